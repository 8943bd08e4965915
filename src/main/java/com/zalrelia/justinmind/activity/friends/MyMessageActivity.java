/*
 * Shows the user's messages as a paged, pull-to-refresh list fetched from a server, and lets the
 * user open or delete one. Setup, refresh and load-more all start MyMessageTask, which fills a
 * request packet on the UI thread, posts it in the background, and on completion parses the reply
 * into messageList, the list handed to the adapter. The fields page and total drive paging: a
 * refresh sets page to 1 so the result replaces the list, while load-more increments page only
 * while it is below total. Tapping a message records its id in preferences and opens a detail
 * screen; a confirmed long press runs DeleteMessage on the remembered position.
 */
package com.zalrelia.justinmind.activity.friends;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.adapter.MyMessageAdapter;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.friends.DeleteMessagePacket;
import com.zalrelia.justinmind.protocols.friends.HistoryMessagePacket;
import com.zalrelia.justinmind.protocols.friends.model.MessageNode;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;
import com.zalrelia.justinmind.widget.listview.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的消息
 *
 */

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class MyMessageActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, IXListViewListener ,OnItemLongClickListener{

	// Raw list position from the last long press; DeleteMessage reads messageList at pos-1, the
	// same one-off shift onItemClick applies.
	private int pos;
	private TextView mTitleText;
	private ImageView reback;
	private XListView myListView;
	private MyMessageAdapter myMessageAdapter;
	/***消息集合*/
	private List<MessageNode> messageList;	
	/**页数*/
	private int page = 1;
	/**每页大小*/
	private int size = 20;
	/**总页数*/
	private int total = 0;
	// Serializes the tapped MessageNode into the JSON extra passed to MessageDetailActivity.
	private Gson mGson = new Gson();
	protected LoadingDialog mRefreshDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.friend_mymessage);
		super.onCreate(savedInstanceState);
	}

	protected void initView() {
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleText.setText("我的消息");
		reback = (ImageView) findViewById(R.id.image_title_return);
		messageList = new ArrayList<MessageNode>();
		myMessageAdapter = new MyMessageAdapter(MyMessageActivity.this,messageList);
		myListView = (XListView) findViewById(R.id.list_friend_mymessages);
		myListView.setAdapter(myMessageAdapter);
		mRefreshDialog = new LoadingDialog(this);
		myListView.setPullLoadEnable(true);
		reback.setOnClickListener(this);
		myListView.setOnItemClickListener(this);
		myListView.setXListViewListener(this);
		myListView.setOnItemLongClickListener(this);
		
		mRefreshDialog.show();
		// Page 1 makes onPostExecute treat the reply as a fresh list rather than an append.
		page = 1;
		new MyMessageTask().execute((Void) null);
	}

	public void onRefresh() {
		mRefreshDialog.show();
		page = 1;
		new MyMessageTask().execute((Void) null);
	}

	public void onLoadMore() {
		// 如果当前页数小于总页数则序继续加载
		if (page < total) {
			page += 1;
			mRefreshDialog.show();
			new MyMessageTask().execute((Void) null);			
		} else {
			// Even with no page left, the list's load-more indicator still has to be stopped.
			onLoad();
			showMessage(this.getResources().getString(R.string.end_page));
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			finish();
			break;
		default:
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// List positions run one ahead of messageList indexes, so position 1 maps to the first
		// message.
		position = position - 1;
		SharedPreferences mpre = this.getSharedPreferences("JustInMindApp",
				Context.MODE_PRIVATE);
		// The stored value is a comma-terminated id list such as "3,7,"; it is cut to its last 100
		// ids before the new id is appended, so it can hold up to 101.
		String MessagesIDs = mpre.getString("MessagesIDs", "");
		String tempMessagesIDs_Hundred = hundredItem(MessagesIDs, 100);
		// The leading comma lets every id, including the first, match as ",id,", so id 7 is not
		// found inside ",17,3,".
		int curIndex = ("," + tempMessagesIDs_Hundred).indexOf("," + messageList.get(position)
				.getId() + ",");
		if (curIndex == -1) {
			tempMessagesIDs_Hundred = tempMessagesIDs_Hundred
					+ messageList.get(position).getId() + ",";
			mpre.edit().putString("MessagesIDs", tempMessagesIDs_Hundred)
					.commit();
		}
		myMessageAdapter.messageIndex = position;
		myMessageAdapter.refresh(messageList);
		Intent goMessageDetailIntent = new Intent(this,
				MessageDetailActivity.class);
		goMessageDetailIntent.putExtra("message",
				mGson.toJson(messageList.get(position)));
		startActivity(goMessageDetailIntent);
	}
	
	/**
	 * 
	 * 只保留逗号分隔字符串中的最后num个ID
	 * @param MessagesIDs  逗号分隔的消息ID
	 * @param num  保留的个数
	 * @return 截取后的字符串
	 */
	private String hundredItem(String MessagesIDs, int num) {
		if (MessagesIDs == null) {
			return MessagesIDs;
		}
		// split drops the trailing empty piece, so "1,2,3,4," gives four items; an empty string
		// gives one empty item and is returned as is.
		String[] item = MessagesIDs.split(",");
		if (item.length > num) {
			int len = 0;
			// Sums each dropped id plus its comma: with "1,2,3,4," and num 2, len becomes 2+2=4
			// and substring(4) leaves "3,4,".
			for (int i = 0; i < item.length - num; i++) {
				len = len + item[i].length() + 1;
			}
			MessagesIDs = MessagesIDs.substring(len);
		}
		return MessagesIDs;
	}

	// Ends both the refresh and the load-more indicators and shows the current time, to the
	// minute, as the last refresh time.
	private void onLoad() {
		myListView.stopRefresh();
		myListView.stopLoadMore();
		@SuppressWarnings("deprecation")
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINESE);
		Date date = new Date();
		myListView.setRefreshTime(dateFormat.format(date));
	}
	

	/**
	 * 改变view的隐藏和可见性
	 * @param vVisibility
	 * @param args
	 */
	
	protected void switchVisibility(int vVisibility, View ... args){
		for (View v : args) {
			v.setVisibility(vVisibility);
		}
	}
	
	
	/**
	 * 
	 *我的消息列表任务类
	 *
	 */
	class MyMessageTask extends AsyncTask<Void, Void, String> {
		/**
		 * One packet serves the whole task: filled before the request, posted in the background,
		 * then reused to parse the reply body.
		 */
		HistoryMessagePacket historyMessagePacket=new HistoryMessagePacket();
		@Override
		protected void onPreExecute() {
			historyMessagePacket.setPage(page);
			historyMessagePacket.setSize(size);
			historyMessagePacket.setCellPhone(BaseConfig.cellPhone);
			friendsController.execute(historyMessagePacket);
		}
		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			// Any exception leaves result as the empty string, which onPostExecute still passes to
			// friendsController.execute.
			try {
				result = httpClient.postRequest("http://server.example/steelphone", historyMessagePacket);
			} catch (Exception e) {
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			onLoad();
			BasePacket basePacket = friendsController.execute(result);
				if(!basePacket.isActionState()){
					showMessage(basePacket.getActionMessage());
					mRefreshDialog.cancel();
				}else{
					// Loading the reply body into the request packet is what makes
					// getMessages_list and getTotal_pages return the server's data.
					historyMessagePacket.setBody(basePacket.getBody());
					List<MessageNode> messages = historyMessagePacket.getMessages_list();
					if (messages == null) {
						mRefreshDialog.cancel();
						// With total at 0, the next load-more takes the end-of-list branch.
						total = 0;
					} else {
						total = historyMessagePacket.getTotal_pages();
						// Page 1 means a first load or refresh, so old items are replaced; later
						// pages append to the end.
						if (page == 1 && messageList.size() > 0) {
							messageList.clear();
						}
						for (MessageNode message : messages) {
							messageList.add(message);
						}
						// The list is hidden when no messages remain, and shown again once any
						// arrive.
						switchVisibility(messageList.isEmpty()?View.INVISIBLE:View.VISIBLE, myListView);
						myMessageAdapter.refresh(messageList);
						mRefreshDialog.cancel();
					}
				
			}
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		pos = position;
		Builder builder = new AlertDialog.Builder(MyMessageActivity.this)
				.setMessage("确定删除?")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}})
				.setPositiveButton("确定", 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
										new DeleteMessage().execute((Void) null);
							}
						});
		builder.show();
		return true;
	}
	
	
	
	
	class DeleteMessage extends AsyncTask<Void, Void, String> {
			DeleteMessagePacket mPacket = new DeleteMessagePacket();
			/**
			 * The node is picked when the task is created, on confirmation, and onPostExecute
			 * removes it by object rather than index, so the right entry goes even if the list
			 * changed meanwhile.
			 */
			MessageNode message = messageList.get(pos-1);

			@Override
			protected void onPreExecute() {
				mPacket.setUserId(BaseConfig.userId);
				mPacket.setId(message.getId());
				friendsController.execute(mPacket);
			}
			@Override
			protected String doInBackground(Void... params) {
				String result = "";
				try {
					result = httpClient.postRequest("http://server.example/steelphone",
							mPacket);
				} catch (Exception e) {
				}
				return result;
			}
			@Override
			protected void onPostExecute(String result) {

				BasePacket basePacket = friendsController.execute(result);

				if (!basePacket.isActionState()) {
					showMessage(basePacket.getActionMessage());
				} else {
					messageList.remove(message);
					myMessageAdapter.refresh(messageList);
					showMessage("删除成功!");
				}
			}

		}
}
