/*
 * Clickable drawer entry holding an id, a title, a drawable resource id and a selected flag, built
 * only through the create factory.
 */
package net.garteria.horosoftmain;

import android.content.Context;

public class NavItem implements NavDrawerItem
{

	private int id;
	private String title;
	private int iconResId;
	private boolean selected;

	private NavItem() {}

	/**
	 * The drawable is looked up by name in this package; if the name is not found, getIdentifier
	 * returns 0.
	 */
	public static NavItem create(int id, String title, String iconName, boolean selected, Context context) {
		NavItem item = new NavItem();
		item.setId(id);
		item.setTitle(title);
		item.setIconRes(context.getResources().getIdentifier(iconName, "drawable", context.getPackageName()));
		item.setSelected(selected);
		return item;
	}
	@Override
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public void setTitle(String title){ this.title = title; }
	public void setSelected(boolean selected) { this.selected = selected; }
	@Override
	public String getTitle() { return title; }
	public void setIconRes(int iconResId) { this.iconResId = iconResId; }
	@Override
	public int getType() { return TYPE_ITEM; }
	@Override
	public boolean isEnabled() { return true; }
	@Override
	public boolean isSelected() { return selected; }
	public int getIconRes() { return iconResId; }
}
