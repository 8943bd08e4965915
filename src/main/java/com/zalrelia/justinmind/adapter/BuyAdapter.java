/*
 * Binds a list of BuyNode items to list rows showing title, breed, price and city. Views are
 * recycled through a holder, and refresh swaps in a new list and redraws.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.protocols.buy.model.BuyNode;

import java.util.List;

public class BuyAdapter extends BaseAdapter  {
	
	private LayoutInflater mInflater;
	private List<BuyNode> mSupply;
	private Context mContext;
	public int supplyIndex;
	
	public BuyAdapter(Context context, List<BuyNode> supply) {
		mInflater = LayoutInflater.from(context);
		mSupply = supply;
		mContext = context;
		supplyIndex = -999;
	}

	@Override
	public int getCount() {
		return mSupply.size();
	}

	@Override
	public Object getItem(int position) {
		return mSupply.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The node is read by position on every call, and all four texts are reset, so a recycled
		// row never shows a previous item's values.
		final BuyNode mBuyNode = mSupply.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_list_supply, null);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.text_supply_title);
			holder.priceTextView = (TextView) convertView
					.findViewById(R.id.text_supply_price);
			holder.companyTextView = (TextView) convertView
					.findViewById(R.id.text_supply_company);
			holder.cityTextView =  (TextView) convertView
					.findViewById(R.id.text_supply_city);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleTextView.setText(mBuyNode.getTitle());
		// The view named for the company is filled from the node's breed field.
		holder.companyTextView.setText(mBuyNode.getBreed());
		holder.priceTextView.setText(mBuyNode.getPrice());
		holder.cityTextView.setText(mBuyNode.getCity());
		return convertView;
	}
	
	class ViewHolder{
		protected TextView titleTextView;
		protected TextView priceTextView;
		protected TextView companyTextView;
		protected TextView cityTextView;
		
		/**
		 * Applies one text colour to all four row texts at once.
		 */
		public void setColor(int color) {
			cityTextView.setTextColor(color);
			titleTextView.setTextColor(color);
			companyTextView.setTextColor(color);
			priceTextView.setTextColor(color);
		}
	}
	
	/**
	 * Keeps the caller's list reference itself rather than a copy, so the adapter's row count and
	 * contents follow that list from now on.
	 */
	public void refresh(List<BuyNode> supply) {
		mSupply = supply;
		notifyDataSetChanged();
	}

}
