/*
 * Backs a list view with a list of ports, one row for each port, showing its name in a stock
 * single-line text layout. refresh swaps in a new list and tells attached views to redraw.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelia.justinmind.protocols.gangkou.model.GangKou;

import java.util.List;

/**
 * The ports a port listing serves, one name a row. A null list shows no rows.
 */
public class GangkouDetailAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<GangKou> mGangkou;

	public GangkouDetailAdapter(Context context, List<GangKou> gangkou) {
		mInflater = LayoutInflater.from(context);
		mGangkou = gangkou;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no row views.
		return mGangkou == null ? 0 : mGangkou.size();
	}

	@Override
	public Object getItem(int position) {
		return mGangkou.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The stock layout's root is a TextView, which the cast below relies on; recycled rows
			// come from this same inflate.
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView).setText(mGangkou.get(position).getName());
		return convertView;
	}

	public void refresh(List<GangKou> gangkou) {
		mGangkou = gangkou;
		// Without this notification the list view would keep the old count and rows on screen.
		notifyDataSetChanged();
	}
}
