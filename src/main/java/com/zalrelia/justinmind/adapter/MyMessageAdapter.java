/*
 * Binds MessageNode items to rows with company, name, date and content. The read state comes from
 * a comma-separated id string in the "JustInMindApp" shared preferences: read messages use the
 * text_news_isread colour and the rest use black. Messages of type "1" show a fixed sender label
 * with an empty name.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.protocols.friends.model.MessageNode;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MessageNode> mMessage;
	private Context mContext;
	public int messageIndex;

	public MyMessageAdapter(Context context, List<MessageNode> message) {
		mInflater = LayoutInflater.from(context);
		mMessage = message;
		mContext = context;
		messageIndex = -999;
	}

	@Override
	public int getCount() {
		return mMessage.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessage.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Read on every bind, so ids saved elsewhere take effect at the next redraw. A missing key
		// yields "", which marks every message as unread.
		String str = mContext.getSharedPreferences("JustInMindApp",
				Context.MODE_PRIVATE).getString("MessagesIDs",
				"");
		MessageNode messageNode = mMessage.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_list_messages, null);
			holder.companyTextView = (TextView) convertView
					.findViewById(R.id.text_message_company);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.text_message_name);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.text_message_date);
			holder.contentTextView = (TextView) convertView
					.findViewById(R.id.text_message_content);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Resets to black first, so a recycled row that was coloured as read does not keep that
		// colour for an unread message.
		holder.setColor(Color.BLACK);
		// A message counts as read when its whole id is in the stored comma-terminated string.
		if(("," + str).indexOf("," + messageNode.getId() + ",")!=-1){
			holder.setColor(mContext.getResources().getColor(R.color.text_news_isread));
		}
		holder.timeTextView.setText(messageNode.getCreateTime());
		holder.contentTextView.setText(messageNode.getContent());
		// Any type other than "1", null included, shows the sender's own name and company.
		if (!"1".equals(messageNode.getType())) {
			holder.nameTextView.setText(messageNode.getName());
			holder.companyTextView.setText(messageNode.getCompany());
		}else{
			holder.nameTextView.setText("");
			holder.companyTextView.setText("中纸在线");
		}
		return convertView;
	}

	class ViewHolder {
		protected TextView companyTextView;
		protected TextView nameTextView;
		protected TextView timeTextView;
		protected TextView contentTextView;

		public void setColor(int color) {
			companyTextView.setTextColor(color);
			nameTextView.setTextColor(color);
			timeTextView.setTextColor(color);
			contentTextView.setTextColor(color);
		}
	}

	/**
	 * Swaps in the given list reference and triggers a full redraw, which also re-reads the read
	 * ids for every visible row.
	 */
	public void refresh(List<MessageNode> message) {
		mMessage = message;
		notifyDataSetChanged();
	}

}
