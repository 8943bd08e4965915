/*
 * Shows a paged, searchable news list. Each load builds a NewsSearchPacket from the current page,
 * the page size and the search box text, posts it on a background thread, and merges the returned
 * nodes into mNewsNodeList, which NewsAdapter shows in the XListView. Pull-to-refresh, load-more,
 * the search button and a broadcast from the index screen each reset or advance page and then
 * start a new NewsSearchTask. The task's result sets total and count, and total gates further
 * paging. Tapping an item records its ID in shared preferences and opens DetailActivity with the
 * whole list serialized as JSON.
 */
package com.zalrelia.justinmind.activity.news;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.adapter.NewsAdapter;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.news.NewsSearchPacket;
import com.zalrelia.justinmind.protocols.news.model.NewsNode;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 新闻列表
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	protected LoadingDialog mRefreshDialog;

	protected TextView mTitleText;
	protected ImageView mTitleReturnButton;

	/**
	 * Backing list shared with mNewsAdapter; it is cleared and refilled in place, and each change
	 * is followed by mNewsAdapter.refresh.
	 */
	private List<NewsNode> mNewsNodeList;
	private BroadcastReceiver mSearchReceiver;
	//自定义XListView
	private XListView mNewsNodeListView;

	private NewsAdapter mNewsAdapter;
	private Gson mGson = new Gson();

	private int displayWidth = 0;
	/**
	 * One-based page number sent with the next request; it is reset to 1 for every new search or
	 * refresh.
	 */
	private int page = 1;
	private int size = 20;
	/**
	 * total holds the total page count from the last response, and count holds the total item
	 * count.
	 */
	private int total = 0;
	private int count = 0;

	private int localIndex = 0;

	private ImageView searchButton;
	private Button cancleButton;
	private RelativeLayout titleView;
	private RelativeLayout searchView;
	private ImageView searchContentButton;
	private EditText mEditText;
	private Intent intent;
	//动画构造参数
	private TranslateAnimation trDownAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleText.setText(R.string.base_index_news);
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
		mTitleReturnButton.setOnClickListener(this);

		mNewsNodeList = new ArrayList<NewsNode>();
		mNewsAdapter = new NewsAdapter(this, mNewsNodeList);

		mNewsNodeListView = (XListView) findViewById(R.id.list_news_list);
		mNewsNodeListView.setDividerHeight(0);
		mNewsNodeListView.setAdapter(mNewsAdapter);

		searchButton = (ImageView) findViewById(R.id.image_title_search);
		cancleButton = (Button) findViewById(R.id.button_cancle);
		titleView = (RelativeLayout) findViewById(R.id.include_title);
		searchView = (RelativeLayout) findViewById(R.id.top_search);
		searchContentButton = (ImageView) findViewById(R.id.image_search);
		mEditText = (EditText) findViewById(R.id.edit_search_keyword);

		// Y runs from -1.0 to 0.0 of the view's own height, so a 48 px bar starts 48 px above its
		// place and slides down into it over 500 ms.
		trDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		/*
		 * 参数说明：fromXType: X坐标的初始值 fromXValue: X坐标移动的初始位置 toXType: X坐标移动的结束值
		 * toXValue: X坐标移动的结束位置 fromYType: Y坐标移动的初始值 fromYValue: Y坐标移动的初始位置
		 * toYType: Y坐标移动的结束值，比如10%，10%p toYValue: Y坐标移动的结束位置
		 */
		trDownAnimation.setDuration(500);//设置动画的执行时间

		mNewsNodeListView.setPullLoadEnable(true);
		mNewsNodeListView.setOnItemClickListener(this);
		mNewsNodeListView.setXListViewListener(this);

		mRefreshDialog = new LoadingDialog(this);

		searchButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		searchContentButton.setOnClickListener(this);
		
		mRefreshDialog.show();

		// 收到搜索新闻的广播时，按首页输入的关键字重新搜索
		registerReceiver(mSearchReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Takes the keyword typed on the index screen, swaps the title bar for the search
				// bar, clears the list and the selection (newsIndex -1), then searches from page
				// 1.
				mEditText.setText(com.zalrelia.justinmind.activity.index.MainActivity.mEditText.getText().toString());
				titleView.setVisibility(View.GONE);
				searchView.setVisibility(View.VISIBLE);

				if (!mRefreshDialog.isShowing()) {
					mRefreshDialog.show();
				}

				page = 1;
				mNewsNodeList.clear();
				mNewsAdapter.newsIndex = -1;
				mNewsAdapter.refresh(mNewsNodeList);

				new NewsSearchTask().execute((Void) null);
				// Clearing the flag and the index text afterwards stops the same search from
				// running again; the task has already read the keyword in onPreExecute, which
				// execute runs on this thread.
				com.zalrelia.justinmind.activity.index.MainActivity.isSearchNews = false;
				com.zalrelia.justinmind.activity.index.MainActivity.mEditText.setText("");
			}
		}, new IntentFilter(
				"com.zalrelia.justinmind.activity.NEWS"));
		
		page = 1;

		// When the index screen asked for a news search before this screen existed, the same
		// search flow runs here at start; otherwise page 1 is loaded with whatever the search box
		// holds.
		if (com.zalrelia.justinmind.activity.index.MainActivity.isSearchNews) {
			mEditText.setText(com.zalrelia.justinmind.activity.index.MainActivity.mEditText.getText().toString());
			titleView.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);

			if (!mRefreshDialog.isShowing()) {
				mRefreshDialog.show();
			}

			mNewsNodeList.clear();
			mNewsAdapter.newsIndex = -1;
			mNewsAdapter.refresh(mNewsNodeList);
			
			new NewsSearchTask().execute((Void) null);
			com.zalrelia.justinmind.activity.index.MainActivity.isSearchNews = false;
			com.zalrelia.justinmind.activity.index.MainActivity.mEditText.setText("");
		} else {
			new NewsSearchTask().execute((Void) null);
		}
	}

	@Override
	public void onRefresh() {
		// The list is not cleared here; onPostExecute clears it when page is 1, so the refreshed
		// results replace the old ones.
		page = 1;
		mRefreshDialog.show();
		new NewsSearchTask().execute((Void) null);
	}

	@Override
	public void onLoadMore() {
		// With total 3 and page 2 this requests page 3; at page 3 no request is made, and onLoad
		// only stops the indicators. If total is 0 after an empty result, load-more never fetches.
		if (page < total) {
			page++;
			mRefreshDialog.show();
			new NewsSearchTask().execute((Void) null);
		} else {
			onLoad();
			showMessage(getResources().getString(R.string.end_page));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The code treats list positions as one ahead of mNewsNodeList indices, so the first news
		// row, delivered as 1, maps to index 0.
		position = position - 1;
		
		// 记录已读新闻的ID
		SharedPreferences sharedPreferences = getSharedPreferences("JustInMindApp", Context.MODE_PRIVATE);
		// NewsIDs is a comma-terminated string such as "12,34,"; it is trimmed to its last 100 IDs
		// before the check.
		String newsIDS = sharedPreferences.getString("NewsIDs", "");
		newsIDS = hundredItem(newsIDS, 100);
		
		// Wrapping in commas makes the match exact: ",12,34," does not contain ",4,", so ID 4 is
		// not mistaken for part of 34. An ID already present is not stored again.
		if (("," + newsIDS).indexOf("," + mNewsNodeList.get(position).getId() + ",") == -1) {
			newsIDS = newsIDS + mNewsNodeList.get(position).getId() + ",";
			SharedPreferences.Editor editor = sharedPreferences.edit();
	        editor.putString("NewsIDs", newsIDS);
	        editor.commit();
		}
	
		// Hands the tapped index to the adapter and redraws the list with it.
		mNewsAdapter.newsIndex = position;
		mNewsAdapter.refresh(mNewsNodeList);
		
		// The "total" extra carries count, the total number of items, not the page count; the full
		// list goes along as JSON together with page, size and position.
		intent = new Intent(this, DetailActivity.class).putExtra(
                "size", size).putExtra(
                "page", page).putExtra(
                "position", position).putExtra(
                "total", count).putExtra(
                "newsNodeList", mGson.toJson(mNewsNodeList));
		
		startActivityForResult(intent, 201);
	}

	/**
	 * 只保留最后num个ID
	 */
	private String hundredItem(String newsIDs, int num) {
		// Example with "a,b,c,d," and num 2: split drops the trailing empty part, giving 4 items;
		// the first 2 plus their commas add up to 4 characters, so "c,d," remains. Null, or a
		// string with at most num items, comes back unchanged.
		if (newsIDs != null) {
			String[] arrayNewsIDs = newsIDs.split(",");
			if (arrayNewsIDs.length > num) {
				int i, length = 0;
				for (i = 0; i < arrayNewsIDs.length - num; i++) {
					length = length + arrayNewsIDs[i].length() + 1;
				}
				newsIDs = newsIDs.substring(length);
			}
		}
		return newsIDs;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The return button, like the back key in onKeyUp, switches the parent TabHost to the
		// index tab by tag, so this activity must be hosted in a parent that has that tab host.
		case R.id.image_title_return:
			TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			break;
		case R.id.image_title_search:
			titleView.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
			// 启动动画
			searchView.setAnimation(trDownAnimation);
			searchView.startAnimation(trDownAnimation);
			break;
		// Cancel restores the title bar and empties the keyword but does not reload the list.
		case R.id.button_cancle:
			searchView.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);

			titleView.setAnimation(trDownAnimation);
			titleView.startAnimation(trDownAnimation);
			//搜索内容置空
			mEditText.setText("");
			break;
		// Starts a fresh search from page 1 with the current keyword, clearing the old results and
		// selection first.
		case R.id.image_search:
			if (!mRefreshDialog.isShowing()) {
				mRefreshDialog.show();
			}

			page = 1;
			mNewsNodeList.clear();
			mNewsAdapter.newsIndex = -1;
			mNewsAdapter.refresh(mNewsNodeList);
			
			new NewsSearchTask().execute((Void) null);
			break;
		}
	}

	protected void switchVisibility(int visibility, View... viewArray) {
		for (View view : viewArray) {
			view.setVisibility(visibility);
		}
	}

	@TargetApi(13)
	protected int getDisplayWidth() {
		Display display = getWindowManager().getDefaultDisplay();
		// Uses Display.getSize on newer platforms and the older getWidth otherwise.
		if (android.os.Build.VERSION.SDK_INT > 11) {
			Point point = new Point();
			display.getSize(point);

			return point.x;
		} else {
			return display.getWidth();
		}
	}

	private void onLoad() {
		// Stops both the pull-refresh and the load-more indicators and stamps the refresh time as
		// yyyy-MM-dd HH:mm.
		mNewsNodeListView.stopRefresh();
		mNewsNodeListView.stopLoadMore();
		mNewsNodeListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(new Date()));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 点击输入框以外的位置时隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press (ACTION_DOWN) is checked, and the event is always passed on to super, so
		// touches still reach their views.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断点击位置是否在输入框以外
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Compares the touch point with the focused EditText's bounds in window coordinates;
		// because the comparisons are strict, a touch exactly on an edge counts as outside. Focus
		// on any other view, or no focus, returns false.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取新闻.
	 */
	class NewsSearchTask extends AsyncTask<Void, Void, String> {

		/**
		 * Each task builds its own packet, and an AsyncTask can run only once, so every load
		 * creates a new task.
		 */
		NewsSearchPacket newsSearchPacket = new NewsSearchPacket();

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread, so page and the search text are read here, at
			// the moment the task starts.
			newsSearchPacket.setPage(page);
			newsSearchPacket.setSize(size);
			newsSearchPacket.setNewscode("5,6,7,8,9,10,240,248");
			
			//获取搜索内容.
			String keyWords = mEditText.getText().toString();
			newsSearchPacket.setKeyWords(keyWords);
			newsController.execute(newsSearchPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Any exception becomes an empty response string, which still goes to newsController
			// in onPostExecute.
			try {
				return httpClient.postRequest("http://phone.example/steelphone",
						newsSearchPacket);
			} catch (Exception e) {
				return "";
			}
		}

		@Override
		protected void onPostExecute(String responseStr) {
			// The list indicators are stopped first, whatever the outcome of the request.
			onLoad();
			BasePacket basePacket = newsController.execute(responseStr);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			} else {
				newsSearchPacket.setBody(basePacket.getBody());
				List<NewsNode> newsNodeList = newsSearchPacket.getNews_list();
				
				// A missing list sets total to 0, which stops load-more, and leaves the shown
				// items and count as they were.
				if (newsNodeList == null) {
					mRefreshDialog.cancel();
					total = 0;
				} else {
					total = newsSearchPacket.getTotal_pages();
					count = newsSearchPacket.getTotal_counts();
					// On page 1 the old entries are dropped, so a refresh replaces them; later
					// pages are appended.
					if (page == 1 && mNewsNodeList.size() > 0) {
						mNewsNodeList.clear();
					}
					for (NewsNode newsnode : newsNodeList) {
						mNewsNodeList.add(newsnode);
					}
					// Hides the list view when no items remain.
					switchVisibility(mNewsNodeList.isEmpty() ? View.INVISIBLE
							: View.VISIBLE, mNewsNodeListView);
					mNewsAdapter.refresh(mNewsNodeList);
					mRefreshDialog.cancel();
				}
			}
		}
		
		class NewsReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.i("tag", "NewsReceiver");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the search receiver registered in initView.
		unregisterReceiver(mSearchReceiver);
		super.onDestroy();
	}
}
