/*
 * Supplies navigation drawer rows of two kinds, clickable items with an icon and label and
 * non-clickable section headers. getView dispatches on each entry's getType, and that value also
 * serves as the ListView view type, so a recycled view always matches its kind. Each kind keeps
 * its child views in a holder stored as the view's tag.
 */
package net.garteria.horosoftmain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {
	private LayoutInflater inflater;
	public NavDrawerAdapter(Context ctx, int resource, NavDrawerItem[] objects) {
		super(ctx, resource, objects);
		inflater = LayoutInflater.from(ctx);
	}
	/**
	 * A new view is inflated and tagged with its holder only when nothing is recycled; a recycled
	 * view reuses the tag set when it was first inflated.
	 */
	public View getItemView(View convertView, ViewGroup parentView, NavDrawerItem item) {
		NavItem menuItem = (NavItem) item;
		NavItemHolder navItemHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.navdrawer_item, parentView, false);
			TextView labelView = (TextView) convertView .findViewById(R.id.navmenuitem_label);
			ImageView iconView = (ImageView) convertView .findViewById(R.id.navmenuitem_icon);
			navItemHolder = new NavItemHolder();
			navItemHolder.label = labelView;
			navItemHolder.icon = iconView;
			convertView.setTag(navItemHolder);
		}
		if (navItemHolder == null) {
			navItemHolder = (NavItemHolder) convertView.getTag();
		}
		navItemHolder.label.setText( menuItem.getTitle());
		navItemHolder.icon.setImageResource(menuItem.getIconRes());
		return convertView;
	}
	/**
	 * Uses the same recycling pattern as getItemView but with the section layout and a label only.
	 */
	public View getSectionView(View convertView, ViewGroup parentView, NavDrawerItem item) 
	{
		NavSection navSection = (NavSection) item;
		NavSectionHolder sectionHolder = null;
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.navdrawer_section, parentView, false);
			TextView labelView = (TextView) convertView.findViewById(R.id.navmenusection_label);
			sectionHolder = new NavSectionHolder(this);
			sectionHolder.label = labelView;
			convertView.setTag(sectionHolder);
		}
		if (sectionHolder == null) {sectionHolder = (NavSectionHolder) convertView.getTag();}
		sectionHolder.label.setText(navSection.getTitle());
		return convertView;
	}
	/**
	 * The returned types 0 and 1 must stay below getViewTypeCount, which is 2.
	 */
	@Override public int getItemViewType(int position)
	{return getItem(position).getType();}
	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		NavDrawerItem item = getItem(position);
		return item.getType() == NavDrawerItem.TYPE_ITEM ? getItemView(convertView, parent, item) : getSectionView(convertView, parent, item);
	}
	@Override public int getViewTypeCount()
	{return 2;}
	/**
	 * Sections return false, so the ListView treats them as non-clickable.
	 */
	@Override public boolean isEnabled(int position)
	{return getItem(position).isEnabled();}
}
