/*
 * Binds FriendNode items to rows with company, name and phone. Each row has two actions: the talk
 * icon opens SendMessageActivity, and the form button opens FriendCompanyQuoteSheet. Both actions
 * pass the clicked node as Gson JSON under "friendNode", and the quote sheet also receives this
 * adapter's isFriend flag as "isMyFriend". Views are recycled through a holder, and refresh swaps
 * the backing list.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.friends.FriendCompanyQuoteSheet;
import com.zalrelia.justinmind.activity.friends.SendMessageActivity;
import com.zalrelia.justinmind.protocols.friends.model.FriendNode;

import java.util.List;

public class FriendAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<FriendNode> mFriend;
	private Context mContext;
	private Gson mGson = new Gson();
	/**
	 * Fixed at construction; the same value goes to every row's quote-sheet intent.
	 */
	private boolean isFriend = false;
	public int friendIndex;

	public FriendAdapter(Context context, List<FriendNode> friend,boolean isFriend) {
		mInflater = LayoutInflater.from(context);
		mFriend = friend;
		mContext = context;
		friendIndex = -999;
		this.isFriend = isFriend;
	}

	@Override
	public int getCount() {
		return mFriend.size();
	}

	@Override
	public Object getItem(int position) {
		return mFriend.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Overwritten on every getView call and used only to fill the texts. The click handlers do not
	 * use it; they look the node up again by position when clicked.
	 */
	FriendNode friendNode;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		friendNode = mFriend.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_list_friends, null);
			
				holder.companyTextView = (TextView) convertView
						.findViewById(R.id.friend_text_company);
				holder.nameTextView = (TextView) convertView
						.findViewById(R.id.friend_text_name);
				holder.phoneTextView = (TextView) convertView
						.findViewById(R.id.friend_text_phone);
				 holder.talkImageView  = (ImageView)convertView.findViewById(R.id.friend_image_talk);
				 holder.formButton = (Button) convertView.findViewById(R.id.friend_button_form);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		holder.companyTextView.setText(friendNode.getCompany());
		holder.nameTextView.setText(friendNode.getName());
		holder.phoneTextView.setText(friendNode.getPhone());
		// A fresh listener is set on each bind and replaces the one a recycled view carried. Each
		// listener captures only the position and reads mFriend when clicked, so after refresh it
		// uses the new list's entry at that index.
		holder.talkImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,SendMessageActivity.class);
				// The node crosses to the next activity as a JSON string, so the receiver must
				// parse it back with a matching model.
				intent.putExtra("friendNode", mGson.toJson(mFriend.get(position)));
				mContext.startActivity(intent);
			}
		});
		holder.formButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,FriendCompanyQuoteSheet.class);
				// putExtra returns the same Intent, so the chained call adds both extras to one
				// intent.
				intent.putExtra("friendNode", mGson.toJson(mFriend.get(position))).putExtra("isMyFriend", isFriend);
				mContext.startActivity(intent);
			}
			
		});
		return convertView;
	}
	
	class ViewHolder{
		protected TextView companyTextView;
		protected TextView nameTextView;
		protected TextView phoneTextView;
		protected ImageView talkImageView;
		protected Button formButton;
		/**
		 * Colours only the three texts; the talk icon and form button keep their look.
		 */
		public void setColor(int color) {
			companyTextView.setTextColor(color);
			nameTextView.setTextColor(color);
			phoneTextView.setTextColor(color);
		}
	}

	public void refresh(List<FriendNode> friend) {
		mFriend = friend;
		notifyDataSetChanged();
	}

}
