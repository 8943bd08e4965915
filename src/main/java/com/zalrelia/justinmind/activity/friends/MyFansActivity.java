/*
 * Lists the current user's fans, page by page, in a pull-to-refresh list. initView, onRefresh and
 * onLoadMore set the shared page counter, show the loading dialog and start a MyFansTask. The task
 * reads page, size and the BaseConfig user into its packet on the UI thread, posts it in the
 * background, and on return either replaces or appends to friendNodeList before refreshing the
 * adapter. total keeps the page count from the last good response and decides whether load-more
 * may fetch another page.
 */
package com.zalrelia.justinmind.activity.friends;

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
import com.zalrelia.justinmind.protocols.friends.MyFansPacket;
import com.zalrelia.justinmind.protocols.friends.model.FriendNode;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyFansActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener, AdapterView.OnItemClickListener {
	/** 
     * 我的粉丝页面 
     */ 
    private TextView mTitleText;
    private XListView myListView; 
    private ImageView reback;    
    protected LoadingDialog mRefreshDialog; 
    private FriendAdapter friendAdapter; 
    private List<FriendNode> friendNodeList; 
    
    /**
     * One-based page number; each task reads it in onPreExecute, so it must be set before
     * execute() is called.
     */
    private int page = 1; 
    private int size = 20;
    /**
     * Pages reported by the server; stays 0 until a response carries a list, so load-more cannot
     * advance before then.
     */
    private int total = 0;
    
    private Gson mGson = new Gson();

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.friend_myfans);
        super.onCreate(savedInstanceState);
        
    }
     
    @Override
    protected void initView() {
    	mTitleText = (TextView) findViewById(R.id.text_title);
    	mTitleText.setText("我的粉丝");
		reback = (ImageView) findViewById(R.id.image_title_return);
        myListView = (XListView)findViewById(R.id.list_friend_myfans);
        friendNodeList = new ArrayList<FriendNode>();
        friendAdapter = new FriendAdapter(this, friendNodeList, false);
        myListView.setAdapter(friendAdapter);
        mRefreshDialog = new LoadingDialog(this);
        myListView.setPullLoadEnable(true);
        
        reback.setOnClickListener(this);
        myListView.setOnItemClickListener(this); 
        myListView.setXListViewListener(this);
        mRefreshDialog.show();
        // Starts from page 1 so the first response fills the list from empty.
        page = 1;
        new MyFansTask().execute();
    } 
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 

    } 
    @Override
    public void onRefresh() { 
        // Going back to page 1 makes onPostExecute clear the old rows before adding the new ones.
        page = 1;
        mRefreshDialog.show();
        new MyFansTask().execute();
    } 
    @Override
    public void onLoadMore() { 
        // With total 3, page 2 fetches page 3; at page 3, 3 < 3 fails, so the footer stops and the
        // end-of-list message shows instead.
        if (page < total) {
            page++;
            mRefreshDialog.show();
            new MyFansTask().execute();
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
	
	
	/**
	 * One instance per request; its packet is created with the task and filled in onPreExecute.
	 */
	class MyFansTask extends AsyncTask<Void, Void, String>{
		MyFansPacket myFansPacket = new MyFansPacket();

		@Override
            protected void onPreExecute() {
                myFansPacket.setPage(page);
                myFansPacket.setSize(size);
                myFansPacket.setUserId(BaseConfig.userId);
                myFansPacket.setCellPhone(BaseConfig.cellPhone);
                friendsController.execute(myFansPacket);
            }
		@Override
		protected String doInBackground(Void... params) {
			// Any exception in the post leaves the empty string, which onPostExecute still hands
			// to friendsController.
			String result = "";
            try {
                result = httpClient.postRequest("http://phone.example/steelphone", myFansPacket);
            } catch (Exception e) {
            }
            return result;
		}
		@Override
        protected void onPostExecute(String result) {
            // Stops both list indicators before the result is checked, so they end on failure as
            // well as success.
            onLoad();
            BasePacket basePacket = friendsController.execute(result);
            // On a failed action the server's message is shown and the list is left unchanged.
            if (!basePacket.isActionState()) {
                showMessage(basePacket.getActionMessage());
                mRefreshDialog.cancel();
                return;
            }

            // The response body is put back into the request packet so that it can yield the fans
            // list and the page count.
            myFansPacket.setBody(basePacket.getBody());
            List<FriendNode> friendNodes = myFansPacket.getMyFans_list();
            
            // A missing list sets total to 0, so later load-more attempts stop, but the rows
            // already shown stay.
            if (friendNodes == null) { 
                mRefreshDialog.cancel();
                total = 0;
            } else {
                total = myFansPacket.getTotal_pages();
                // 如果是第一次则清除
                if (page == 1 && friendNodeList.size() > 0) {
                	friendNodeList.clear();
                }
                for (FriendNode friendNode : friendNodes) {
                	friendNodeList.add(friendNode);
                }
                // Hides the list only when nothing at all is left after the merge.
                switchVisibility(friendNodeList.isEmpty() ? View.INVISIBLE : View.VISIBLE, myListView);
                friendAdapter.refresh(friendNodeList);
                mRefreshDialog.cancel();
            }
        }
	}
	
	/**
	 * Applies one visibility to each view passed; with no views it does nothing.
	 */
	protected void switchVisibility(int visibility, View... viewArray) {
        for (View v : viewArray) {
            v.setVisibility(visibility);
        }
    }

	/**
	 * Ends the pull-down and load-more states and stamps the header with the current time as
	 * "yyyy-MM-dd HH:mm".
	 */
	private void onLoad() { 
        myListView.stopRefresh(); 
        myListView.stopLoadMore(); 
        myListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(new Date())); 
    } 
	
}
