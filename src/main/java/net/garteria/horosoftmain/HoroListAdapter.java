/*
 * Lists saved horoscopes, one HoroscopeData per row, showing its name and date of birth. A new row
 * is inflated only when no view is offered for reuse, and its text views are cached in a
 * HoroListViewHolder kept as the view's tag.
 */
package net.garteria.horosoftmain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class HoroListAdapter extends BaseAdapter
{
	/**
	 * Raw list; every element must be a HoroscopeData, because getView casts each one.
	 */
	private ArrayList           items; 
	private LayoutInflater 		inflater;
	
   	@SuppressWarnings("rawtypes")
	public HoroListAdapter(Context ctx, ArrayList items)
	{
		this.items = items;
		inflater   = LayoutInflater.from(ctx);
	}
	 
	@Override
	public int getCount() 
	{
		return items.size();
	}
	 
	@Override
	public Object getItem(int position) 
	{
		return items.get(position);
	}
	 
	@Override
	public long getItemId(int position) 
	{
		// The position serves as the item ID.
		return position;
	}
   
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HoroListViewHolder holder;
		
		if (convertView == null)
		{
			//Set up a new view
			convertView = inflater.inflate(R.layout.activity_horo_list, null);
		
			//Set up the view holder.
			holder = new HoroListViewHolder();
			holder.nameView     = (TextView) convertView.findViewById(R.id.disp_horoName);
			holder.dobView    = (TextView) convertView.findViewById(R.id.disp_place);
			convertView.setTag(holder);
		} 
		else 
		{
			//View recycled ! no need to inflate
			//just get view holder
			holder = (HoroListViewHolder) convertView.getTag();
		}
		// Both views are used without a null check, so the row layout must contain both IDs.
		holder.nameView.setText (((HoroscopeData) items.get(position)).getName());
		holder.dobView.setText(((HoroscopeData) items.get(position)).getDob());
		return convertView;
	}
}
