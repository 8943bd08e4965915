/*
 * Builds grid cells from three parallel sources: a string array for labels, a typed array for top
 * icons, and a fixed array of nine tab view ids. The count comes from the label array, so the icon
 * array must have at least as many entries and the label array at most nine. getItemId and each
 * cell's view id both return the matching tab id, so a click handler can tell which tab was chosen
 * from either.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelia.justinmind.R;

public class IndexAdapter extends BaseAdapter {
	
	private Context mContext;
	private String[] mTexts; 
	/**
	 * Held open for the adapter's lifetime because getView reads an icon from it on every call.
	 */
	private TypedArray mIcons;
	private int[] mIds;
	

	public IndexAdapter(Context context) {
		mContext = context;
		mTexts = mContext.getResources().getStringArray(R.array.base_index_item_text);
		mIcons = mContext.getResources().obtainTypedArray(R.array.base_index_item_icon);
		mIds = new int[]{R.id.base_main_tab_news, R.id.base_main_tab_price, R.id.base_main_tab_priceform,
				R.id.base_main_tab_supply, R.id.base_main_tab_buy,R.id.base_main_tab_gangkou, R.id.base_main_tab_yingkui,R.id.base_main_tab_dunling,R.id.base_main_tab_more};
	}
	
	@Override
	public int getCount() {
		return mTexts.length;
	}

	@Override
	public Object getItem(int position) {
		return mTexts[position];
	}

	@Override
	public long getItemId(int position) {
		// Returns the tab's resource id rather than the position, so position 0 yields
		// base_main_tab_news.
		return mIds[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_index, null);
			holder = new ViewHolder();
			holder.mItemText = (TextView) convertView.findViewById(R.id.text_base_index_item);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mItemText.setText(mTexts[position]);
		Drawable d = mIcons.getDrawable(position);
		// setCompoundDrawables draws using the drawable's existing bounds, so the bounds are set
		// to its intrinsic minimum size first; without this the icon could be drawn at zero size.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		holder.mItemText.setCompoundDrawables(null, d, null, null);
		// Set on every bind, because a recycled cell may still carry the id of the position it
		// showed before.
		convertView.setId(mIds[position]);
		return convertView;
	}
	
	class ViewHolder {
		protected TextView mItemText;
	}

}
