/*
 * Feeds a list view with report rows, one AstroReport per item, showing its order ID, user name,
 * user date and report date. Row widgets are looked up once per inflated view and cached in an
 * AstroReportViewHolder stored as the view's tag.
 */
package net.garteria.horosoftmain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AstroReportAdapter extends BaseAdapter {

	/**
	 * Raw list; every element must be an AstroReport, because getView casts each one.
	 */
	private ArrayList           items; 
	private LayoutInflater 		inflater;
	
   	@SuppressWarnings("rawtypes")
	public AstroReportAdapter(Context ctx, ArrayList items) {
		this.items = items;
		inflater   = LayoutInflater.from(ctx);
	}
	 
	@Override
	public int getCount() {
		return items.size();
	}
	 
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	 
	@Override
	public long getItemId(int position) {
		// The position doubles as the row ID, so IDs change when rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AstroReportViewHolder holder;

	   	// A null convertView means no row is offered for reuse, so a new one is inflated and its
	   	// holder attached. Otherwise the holder stored earlier is read back from the tag.
	   	if(convertView == null)
		{
	   		convertView = inflater.inflate(R.layout.astro_report_item, null);
		
	   		holder = new AstroReportViewHolder();
	   		holder.orderIdView   = (TextView) convertView.findViewById(R.id.lblAstroDispOrderID);
			holder.nameView      = (TextView) convertView.findViewById(R.id.lblAstroDispName);
			holder.dateView      = (TextView) convertView.findViewById(R.id.lblAstroDispDate);
			holder.reportDateView= (TextView) convertView.findViewById(R.id.lblAstroDispReportDate);
			convertView.setTag(holder);
		}
		else
		{
			holder = (AstroReportViewHolder) convertView.getTag();
		}

		// orderId is turned into text with String.valueOf, so an ID of 42 shows as "42".
		String orderID   = String.valueOf(((AstroReport) items.get(position)).orderId);
		String name      = ((AstroReport) items.get(position)).username;
		String date      = ((AstroReport) items.get(position)).userDate;
		String reportDate= ((AstroReport) items.get(position)).getReportDate();
		
		// Each view is set only when the layout supplied it, so a layout without one of these IDs
		// does not stop the binding.
		if(holder.orderIdView!=null)
		holder.orderIdView.setText(orderID);
		
		if(holder.nameView!=null)
		holder.nameView.setText(name);
		
		if(holder.dateView!=null)
		holder.dateView.setText(date);
		
		if(holder.reportDateView!=null)
		holder.reportDateView.setText(reportDate);
		
		return convertView;
	}
}
