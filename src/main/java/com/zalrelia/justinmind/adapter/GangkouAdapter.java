/*
 * Binds GangKouSH records to rows showing company, user name, mobile number and update time. A
 * row's phone section is shown or hidden from the record's showtel flag. Views are recycled
 * through a holder, and refresh swaps the list.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.protocols.gangkou.model.GangKouSH;

import java.util.List;

public class GangkouAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<GangKouSH> mGangkou;
	private Context mContext;
	
	public GangkouAdapter(Context context, List<GangKouSH> gangkou) {
		mInflater = LayoutInflater.from(context);
		mGangkou = gangkou;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mGangkou.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_list_gangkou, null);
			holder.mCompany = (TextView) convertView
					.findViewById(R.id.text_company);
			holder.mName = (TextView) convertView
					.findViewById(R.id.text_name);
			holder.mTime = (TextView) convertView
					.findViewById(R.id.text_time);
			holder.mPhone = (TextView) convertView
					.findViewById(R.id.text_phone);
			holder.mLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mCompany.setText(mGangkou.get(position).getCompany());
		holder.mName.setText(mGangkou.get(position).getUserName());
		holder.mPhone.setText(mGangkou.get(position).getMobile());
		holder.mTime.setText(mGangkou.get(position).getUpdtime());
		// Only the exact string "1" shows the phone section. Any other value, null included since
		// the constant is the receiver, makes it INVISIBLE, which keeps its space in the row
		// unlike GONE. Both branches set visibility, so recycled rows cannot keep a stale state.
		if("1".equals(mGangkou.get(position).getShowtel())){
			holder.mLayout.setVisibility(View.VISIBLE);
		}else {
			holder.mLayout.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	
	class ViewHolder{
		protected TextView mCompany;
		protected TextView mName;
		protected TextView mTime;
		protected TextView mPhone;
		protected LinearLayout mLayout;
	}
	
	/**
	 * Replaces the list reference and asks the attached view to redraw every row from it.
	 */
	public void refresh(List<GangKouSH> gangkou) {
		mGangkou = gangkou;
		notifyDataSetChanged();
	}
}
