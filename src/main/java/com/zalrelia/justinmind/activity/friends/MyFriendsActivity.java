/*
 * Lists the users the current user follows, with the same paging as the fans screen, and deletes
 * one on a confirmed long press. initView, onRefresh and onLoadMore set the shared page counter
 * and start a MyFriendTask, which posts a MyFriendsPacket and replaces or appends to
 * friendNodeList. A long press stores the row position in pos and asks for confirmation.
 * Confirming builds a DeleteFriend, which resolves the friend from pos, posts the delete, and on
 * success removes that entry and refreshes the adapter. The layout and list id are the same ones
 * the fans screen uses.
 */
package com.zalrelia.justinmind.activity.friends;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.adapter.FriendAdapter;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.friends.DeleteFriendPacket;
import com.zalrelia.justinmind.protocols.friends.MyFriendsPacket;
import com.zalrelia.justinmind.protocols.friends.model.FriendNode;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyFriendsActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	/** 
     * 我的关注页面 
     */ 
    private TextView mTitleText;
    private XListView myListView; 
    private ImageView reback;    
    protected LoadingDialog mRefreshDialog; 
    private FriendAdapter friendAdapter; 
    private List<FriendNode> friendNodeList; 
    
    /**
     * One-based page number; each MyFriendTask reads it in onPreExecute, so it is set before
     * execute() is called.
     */
    private int page = 1; 
    private int size = 20;
    /**
     * Pages reported by the server; it stays 0 until a response carries a list, which keeps
     * load-more from advancing.
     */
    private int total = 0;
    
    /**
     * List position of the last long press; DeleteFriend reads it when it is constructed.
     */
    private int pos;
    
    private Gson mGson = new Gson();

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.friend_myfans);
        super.onCreate(savedInstanceState);
        
    }
     
    @Override
    protected void initView() {
    	mTitleText = (TextView) findViewById(R.id.text_title);
    	mTitleText.setText("我的关注");
		reback = (ImageView) findViewById(R.id.image_title_return);
        myListView = (XListView)findViewById(R.id.list_friend_myfans);
        friendNodeList = new ArrayList<FriendNode>();
        friendAdapter = new FriendAdapter(this, friendNodeList, true);
        myListView.setAdapter(friendAdapter);
        mRefreshDialog = new LoadingDialog(this);
        myListView.setPullLoadEnable(true);
        
        myListView.setOnItemClickListener(this);
        myListView.setOnItemLongClickListener(this);
        myListView.setXListViewListener(this);
        reback.setOnClickListener(this);
        mRefreshDialog.show();
        page = 1;
        new MyFriendTask().execute();
    } 
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 

    } 
    @Override
    public void onRefresh() { 
        // Page 1 makes onPostExecute clear the old rows before adding the fresh ones.
        page = 1;
        mRefreshDialog.show();
        new MyFriendTask().execute();
    } 
    @Override
    public void onLoadMore() { 
        // With total 2 and page 1, page 2 is fetched; a further call at page 2 stops the footer
        // and shows the end-of-list message.
        if (page < total) {
            page++;
            mRefreshDialog.show();
            new MyFriendTask().execute();
        } else { 
        	onLoad();
        	showMessage(getResources().getString(R.string.end_page));
        } 
    }

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.image_title_return){
			finish();
	}
}
	
	
	
	protected void switchVisibility(int visibility, View... viewArray) {
        for (View v : viewArray) {
            v.setVisibility(visibility);
        }
    }

	private void onLoad() { 
        myListView.stopRefresh(); 
        myListView.stopLoadMore(); 
        myListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(new Date())); 
    } 
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// DeleteFriend looks up pos - 1, so a long press at position 3 targets friendNodeList
		// index 2.
		pos = position;
		// Cancel does nothing; only the confirm button starts the delete.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
		.setMessage("确定删除?") 
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		})
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                             // The task is constructed here, so its friend is resolved from pos as
                             // it stands when the button is pressed.
                             new DeleteFriend().execute();
                        }
                });
        
        dialog.show();
		// Returning true consumes the long press, so the item click listener does not also fire.
		return true;
	}
	
	
	/**
	 * Posts a delete for one followed user; the friend is fixed at construction, before any
	 * network work starts.
	 */
	class DeleteFriend extends AsyncTask<Void, Void, String>{
		DeleteFriendPacket mPacket = new DeleteFriendPacket();
		FriendNode friend = friendNodeList.get(pos-1);

		@Override
            protected void onPreExecute() {
                // The request carries the current user's phone and id together with the target's
                // phone and id.
                mPacket.setCellphone(BaseConfig.cellPhone);
                mPacket.setUserId(BaseConfig.userId);
                mPacket.setDeleteCellphone(friend.getPhone());
                mPacket.setOtherID(friend.getUserId());
                friendsController.execute(mPacket);
            }
		@Override
		protected String doInBackground(Void... params) {
			String result = "";
            try {
                // An exception leaves the empty string, which onPostExecute still passes to
                // friendsController.
                result = httpClient.postRequest("http://phone.example/steelphone", mPacket);
            } catch (Exception e) {
            }
            return result;
		}
		@Override
        protected void onPostExecute(String result) {
            // No loading dialog is used here; a failed action only shows the server's message and
            // keeps the row.
            BasePacket basePacket = friendsController.execute(result);
            if (!basePacket.isActionState()) {
                showMessage(basePacket.getActionMessage());
                return;
            }
            // Removes the entry chosen at construction and redraws the list without a reload; page
            // and total stay unchanged.
            friendNodeList.remove(friend);
            friendAdapter.refresh(friendNodeList);
            showMessage("删除成功!");
        }
	}
	
	/**
	 * Fetches one page of followed users; it fills its packet from page, size and the BaseConfig
	 * user in onPreExecute, on the UI thread.
	 */
	class MyFriendTask extends AsyncTask<Void, Void, String>{
		MyFriendsPacket myFriendPacket = new MyFriendsPacket();

		@Override
            protected void onPreExecute() {
                myFriendPacket.setPage(page);
                myFriendPacket.setSize(size);
                myFriendPacket.setUserId(BaseConfig.userId);
                myFriendPacket.setCellPhone(BaseConfig.cellPhone);
                friendsController.execute(myFriendPacket);
            }
		@Override
		protected String doInBackground(Void... params) {
			String result = "";
            try {
                result = httpClient.postRequest("http://phone.example/steelphone", myFriendPacket);
            } catch (Exception e) {
            }
            return result;
		}
		@Override
        protected void onPostExecute(String result) {
            // Both list indicators stop before the result is checked, so they also end when the
            // request fails.
            onLoad();
            BasePacket basePacket = friendsController.execute(result);
            if (!basePacket.isActionState()) {
                showMessage(basePacket.getActionMessage());
                mRefreshDialog.cancel();
                return;
            }

            // The body goes back into the request packet so it can yield the friends list and the
            // page count.
            myFriendPacket.setBody(basePacket.getBody());
            List<FriendNode> friendNodes = myFriendPacket.getMyFriends_list();
            
            // A missing list sets total to 0, which blocks further load-more, while the rows
            // already shown stay.
            if (friendNodes == null) { 
                mRefreshDialog.cancel();
                total = 0;
            } else {
                total = myFriendPacket.getTotal_pages();
                // 如果是第一次则清除
                if (page == 1 && friendNodeList.size() > 0) {
                	friendNodeList.clear();
                }
                for (FriendNode friendNode : friendNodes) {
                	friendNodeList.add(friendNode);
                }
                // The list is hidden only when no rows remain after the merge.
                switchVisibility(friendNodeList.isEmpty() ? View.INVISIBLE : View.VISIBLE, myListView);
                friendAdapter.refresh(friendNodeList);
                mRefreshDialog.cancel();
            }
        }
	}
	
}
