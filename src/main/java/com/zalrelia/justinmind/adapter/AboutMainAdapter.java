/*
 * Adapts a fixed array of strings into list rows, each showing one text. Row backgrounds alternate
 * between the first two entries of a resource array, chosen by the parity of the row's position.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelia.justinmind.R;

public class AboutMainAdapter extends BaseAdapter {
	private Context mContext;
	private String[] mAboutItemTexts;
	private LayoutInflater mLayoutInflater;
	public AboutMainAdapter(Context context, String[] aboutItemTexts) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mAboutItemTexts = aboutItemTexts;
	}
	@Override
	public int getCount() {
		return mAboutItemTexts.length;
	}

	@Override
	public Object getItem(int position) {
		return mAboutItemTexts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and then recycled through convertView; the holder stored in the
		// view's tag avoids repeating findViewById.
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.more_item, null);
			holder.mAboutMainText = (TextView) convertView.findViewById(R.id.text_about_main);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The typed array is loaded and recycled on every call. position % 2 picks entry 0 for
		// even rows and entry 1 for odd rows, so row 3 gets entry 1. Recycled views are
		// re-coloured because their position may have changed.
		TypedArray backgrounds = mContext.getResources().obtainTypedArray(R.array.list_item_bg);
		convertView.setBackgroundResource(backgrounds.getResourceId(position % 2, 0));
		backgrounds.recycle();
		holder.mAboutMainText.setText(mAboutItemTexts[position]);
		return convertView;
	}

	public class ViewHolder {
		protected TextView mAboutMainText;
	}
}
