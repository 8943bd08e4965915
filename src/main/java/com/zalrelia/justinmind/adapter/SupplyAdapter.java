/*
 * Shows a list of SupplyNode records as list rows, filling each row's title, company, price and
 * city text from the node at that position. getView inflates the row layout only when no recycled
 * view is passed in, caches the four TextViews in a ViewHolder stored as the view's tag, and
 * rebinds those cached views on later calls. refresh swaps in a new list and tells the list view
 * to redraw.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.protocols.supply.model.SupplyNode;

import java.util.List;

public class SupplyAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	/**
	 * Holds the caller's list by reference, so getCount, getItem and getView all read the same
	 * list; a null list makes getCount throw.
	 */
	private List<SupplyNode> mSupply;
	private Context mContext;
	/**
	 * 供应记录索引
	 */
	public int supplyIndex;
	
	public SupplyAdapter(Context context,List<SupplyNode> Supply){
		mInflater = LayoutInflater.from(context);
		mSupply = Supply;
		mContext = context;
		supplyIndex = -999;
	}
	class ViewHolder{
		protected TextView cityTextView;
		protected TextView titleTextView;
		protected TextView companyTextView;
		protected TextView priceTextView;
		
		/**
		 * Needs all four TextView fields filled in, which only getView does when it builds a new
		 * row.
		 */
		public void setColor(int color){
			cityTextView.setTextColor(color);
			titleTextView.setTextColor(color);
			companyTextView.setTextColor(color);
			priceTextView.setTextColor(color);
		}
		
	}
	@Override
	public int getCount() {
		return mSupply.size();
	}

	@Override
	public Object getItem(int postion) {
		return mSupply.get(postion);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id can point to a different node after refresh.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SupplyNode supply = mSupply.get(position);
		ViewHolder viewHolder = null;
		
		// The view is built only when the list view has no recycled row to reuse; otherwise the
		// cached holder avoids repeating the findViewById lookups.
		if (convertView == null){
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the root's layout parameters from the row layout
			// are not applied.
			convertView=mInflater.inflate(R.layout.item_list_supply, null);
			viewHolder.titleTextView = (TextView)convertView.findViewById(R.id.text_supply_title);
			viewHolder.priceTextView = (TextView)convertView.findViewById(R.id.text_supply_price);
			viewHolder.companyTextView = (TextView)convertView.findViewById(R.id.text_supply_company);
			viewHolder.cityTextView = (TextView)convertView.findViewById(R.id.text_supply_city);
			
			convertView.setTag(viewHolder);
		} else {
			// Assumes every recycled view came from this adapter and carries a ViewHolder tag; any
			// other view would make this cast fail.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.titleTextView.setText(supply.getTitle());
		viewHolder.companyTextView.setText(supply.getCompany());
		viewHolder.priceTextView.setText(supply.getPrice());
		viewHolder.cityTextView.setText(supply.getCity());
		
		return convertView;
	}

	/**
	 * The new list replaces the old reference; notifyDataSetChanged makes the list view call
	 * getCount and getView again.
	 */
	public void refresh(List<SupplyNode> Supply){
		this.mSupply = Supply;
		notifyDataSetChanged();
	}
}
