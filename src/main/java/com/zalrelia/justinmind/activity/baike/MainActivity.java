/*
 * Lists news items in a pull-to-refresh list that is fetched one page at a time by NewsSearchTask.
 * initView and onRefresh request page 1, which replaces the list; onLoadMore requests the next
 * page while page is below total pages, and that result is appended. Tapping an item records its
 * ID in a preferences string capped at the last 100 IDs and marks it in the adapter. It then opens
 * DetailActivity with the whole list as JSON plus the page, page size, position and total item
 * count. The return button and the back key switch the parent TabHost to the index tab, and a
 * touch outside a focused EditText hides the keyboard.
 */
package com.zalrelia.justinmind.activity.baike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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

public class MainActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	protected ImageView mTitleReturnButton;
	protected TextView mTitleText;
	private NewsAdapter mNewsAdapter;
	protected LoadingDialog mRefreshDialog;
	private Gson mGson = new Gson();

	private List<NewsNode> mNewsNodeList;
	private XListView mNewsNodeListView;
	private ImageView searchButton;
	private int page = 1;
	private int size = 20;
	/**
	 * total is the page count from the server; count is the item count, which is what
	 * DetailActivity receives as "total".
	 */
	private int total = 0;
	private int count = 0;
	private int localIndex = 0;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.news_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {

		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleText.setText(R.string.base_index_baike);
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
		mTitleReturnButton.setOnClickListener(this);

		mNewsNodeList = new ArrayList<NewsNode>();
		mNewsAdapter = new NewsAdapter(this, mNewsNodeList);

		mNewsNodeListView = (XListView) findViewById(R.id.list_news_list);
		mNewsNodeListView.setDividerHeight(0);
		mNewsNodeListView.setAdapter(mNewsAdapter);

		searchButton = (ImageView) findViewById(R.id.image_title_search);
		searchButton.setVisibility(View.GONE);

		mNewsNodeListView.setPullLoadEnable(true);
		mNewsNodeListView.setOnItemClickListener(this);
		mNewsNodeListView.setXListViewListener(this);
		mRefreshDialog = new LoadingDialog(this);
		// Shown before the first request; NewsSearchTask cancels it on every path except when
		// onLoadMore finds no further page.
		mRefreshDialog.show();
		new NewsSearchTask().execute((Void) null);

	}

	@Override
	public void onRefresh() {
		// With page reset to 1, onPostExecute clears the list before adding the results.
		page = 1;
		mRefreshDialog.show();
		new NewsSearchTask().execute((Void) null);
	}

	@Override
	public void onLoadMore() {
		// Example: total 3 and page 3 make no request; the load indicator stops and the
		// end-of-list message is shown.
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
		// The list view's header occupies position 0
		position = position - 1;
		String newsIDs;
		SharedPreferences sharedPreferences = getSharedPreferences(
				"JustInMindApp", Context.MODE_PRIVATE);
		newsIDs = sharedPreferences.getString("NewsIDs", "");
		// The ID string is wrapped in leading commas so an ID matches only whole entries: with
		// "5,12," stored, id 2 gives ",2," which is not found in ",5,12,", so "2," is appended.
		newsIDs = hundredItem(newsIDs, 100);
		if (("," + newsIDs).indexOf("," + mNewsNodeList.get(position).getId() + ",") == -1) {
			newsIDs += mNewsNodeList.get(position).getId() + ",";
			sharedPreferences.edit().putString("NewsIDs", newsIDs)
					.commit();
		}
		// Tells the adapter which row was opened before the list is redrawn.
		mNewsAdapter.newsIndex = position;
		mNewsAdapter.refresh(mNewsNodeList);

		// The whole list is serialized so that DetailActivity can page through it by position.
		intent = new Intent(this, DetailActivity.class).putExtra("size", size)
				.putExtra("page", page).putExtra("position", position)
				.putExtra("total", count)
				.putExtra("newsNodeList", mGson.toJson(mNewsNodeList));
		startActivity(intent);

	}

	// Keeps only the last num entries of a comma-separated ID list
	private String hundredItem(String newsIDs, int num) {
		// Counts the characters of the oldest surplus entries plus their commas and cuts them off.
		// Example: "1,2,3," with num 2 splits into three IDs, so one is dropped: length 2 and the
		// result is "2,3,".
		int length = 0;
		if (newsIDs != null) {
			String[] ids = newsIDs.split(",");
			if (ids.length > num) {
				for (int i = 0; i < ids.length - num; i++) {
					length += ids[i].length() + 1;
				}
				newsIDs = newsIDs.substring(length);
			}
		}
		return newsIDs;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image_title_return:
			// The activity runs inside a tab host, so the return button switches tabs instead of
			// finishing.
			TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			break;
		}
	}

	protected void switchVisibility(int visibility, View... viewArray) {
		for (View v : viewArray) {
			v.setVisibility(visibility);
		}
	}

	private void onLoad() {
		mNewsNodeListView.stopRefresh();
		mNewsNodeListView.stopLoadMore();
		// Stops both the refresh and load-more indicators and stamps the refresh time.
		mNewsNodeListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(new Date()));
	}

	class NewsSearchTask extends AsyncTask<Void, Void, String> {
		NewsSearchPacket newsSearchPacket = new NewsSearchPacket("queryBaike");

		@Override
		protected void onPreExecute() {
			// The request uses page as it stands when the task starts.
			newsSearchPacket.setPage(page);
			newsSearchPacket.setSize(size);
			newsController.execute(newsSearchPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseStr = "";
			try {
				responseStr = httpClient.postRequest("http://phone.example/steelphone",
						newsSearchPacket);
			} catch (Exception e) {
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			// Called first so the indicators stop whatever the outcome.
			onLoad();
			BasePacket basePacket = newsController.execute(responseStr);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			} else {
				newsSearchPacket.setBody(basePacket.getBody());
				List<NewsNode> list = newsSearchPacket.getNews_list();
				// A null list sets total to 0, so a later onLoadMore shows the end message instead
				// of requesting.
				if (list == null) {
					mRefreshDialog.cancel();
					total = 0;

					return;
				}
				total = newsSearchPacket.getTotal_pages();
				count = newsSearchPacket.getTotal_counts();
				// Only page 1 replaces the list; later pages append to it.
				if (page == 1) {
					if (mNewsNodeList.size() > 0) {
						mNewsNodeList.clear();
					}
				}
				for (NewsNode newsNode : list) {
					mNewsNodeList.add(newsNode);
				}

				// The list view is hidden when no items remain.
				switchVisibility((mNewsNodeList.isEmpty()) ? View.INVISIBLE
						: View.VISIBLE, mNewsNodeListView);
				mNewsAdapter.refresh(mNewsNodeList);
				mRefreshDialog.cancel();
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			// Returning true consumes the back key, so the activity is not closed.
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and every event is still passed on to super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// True when the touch falls outside the focused EditText
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// The bounds test is strict, so a touch exactly on the edge counts as outside; a null or
		// non-EditText focus never hides the keyboard.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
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
}
