/*
 * Shows one news item's web page and lets the user step to the previous or next item with buttons
 * or horizontal swipes. The list screen passes the item list as JSON, along with the position,
 * page number, page size and total item count, as intent extras; initView rebuilds the list and
 * loadWeb shows the item at mNewsPosition. Stepping one past the last loaded item starts NewsTask,
 * which posts a request for the following page, appends the returned items and then loads the new
 * position. The buttons are disabled while a page or a fetch is in progress and are re-enabled by
 * onPageFinished or by the task's completion. The share button opens a share dialog with the
 * item's title, its URL and a cached PNG image.
 */
package com.zalrelia.justinmind.activity.baike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mob.tools.utils.ResHelper;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.news.NewsSearchPacket;
import com.zalrelia.justinmind.protocols.news.model.NewsNode;
import com.zalrelia.justinmind.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DetailActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, GestureDetector.OnGestureListener {

	protected TextView mTitleText;
	protected ImageView mTitleReturnButton;

	private Button mNewsPreButton;
	private Button mNewsNextButton;
	private ImageView mNewsShareButton;
	private WebView mNewsDetailsWeb;
	protected ProgressBar mTitleProgress;
	private GestureDetector myGestureDetector;
	private Gson mGson = new Gson();
	private LoadingDialog mLoadingDialog;

	/**
	 * Index into mNewsNodeList of the item on screen; while NewsTask runs it may equal the list
	 * size, pointing at the first item of the page being fetched.
	 */
	private Integer mNewsPosition;
	private List<NewsNode> mNewsNodeList;
	/**
	 * page is the last page fetched. total is the server's item count and is compared with the
	 * list size to decide whether a next item exists.
	 */
	private int page = 1;
	private int size = 20;
	private int total = 0;
	/**
	 * Starts at the "size" extra and grows by the size of each appended page.
	 */
	private int sumRow = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mLoadingDialog = new LoadingDialog(this);
		myGestureDetector = new GestureDetector(this);
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleText.setText(R.string.detailactivity_news);
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
		mTitleReturnButton.setOnClickListener(this);
		// Navigation stays off until loadWeb has a list and position to work with.
		mTitleReturnButton.setEnabled(false);
		mNewsPreButton = (Button) findViewById(R.id.button_news_pre);
		mNewsPreButton.setEnabled(false);

		mNewsNextButton = (Button) findViewById(R.id.button_news_next);
		mNewsNextButton.setEnabled(false);

		mNewsShareButton = (ImageView) findViewById(R.id.image_title_search);
		mNewsShareButton.setImageResource(R.drawable.share1);
		mNewsShareButton.setOnClickListener(this);

		mNewsPreButton.setOnClickListener(this);
		mNewsNextButton.setOnClickListener(this);
		// The "size" extra seeds both size and sumRow; "total" carries an item count, not a page
		// count.
		mNewsPosition = getIntent().getExtras().getInt("position");
		page = getIntent().getExtras().getInt("page");
		sumRow = getIntent().getExtras().getInt("size");
		size = getIntent().getExtras().getInt("size");
		total = getIntent().getExtras().getInt("total");
		// Must run before loadWeb, which indexes this list by mNewsPosition.
		mNewsNodeList = getNewsNodeList();
		mNewsDetailsWeb = (WebView) findViewById(R.id.web_news_details);
		mNewsDetailsWeb.setOnTouchListener(this);
		mNewsDetailsWeb.setWebViewClient(new webViewClient());
		mNewsDetailsWeb.setWebChromeClient(new webChromeClient());
		loadWeb();
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void loadWeb() {
		mNewsDetailsWeb.getSettings().setJavaScriptEnabled(true);
		mNewsDetailsWeb.setBackgroundColor(Color.TRANSPARENT);
		// Requires 0 <= mNewsPosition < list size; callers adjust the position before calling.
		NewsNode newsNode = mNewsNodeList.get(mNewsPosition);
		mNewsDetailsWeb.loadUrl(newsNode.getUrl());
		// Buttons are enabled as soon as loading starts; the loading dialog shown by onPageStarted
		// covers the page load.
		mNewsPreButton.setEnabled(true);
		mTitleReturnButton.setEnabled(true);
		mNewsNextButton.setEnabled(true);

	}

	// Rebuilds the news list from the JSON array passed in the intent
	private List<NewsNode> getNewsNodeList() {
		String jsonNewsNodeList;
		JsonParser jsonParser = new JsonParser();
		List<NewsNode> newsNodeList = new ArrayList<NewsNode>();

		jsonNewsNodeList = getIntent().getStringExtra("newsNodeList");

		// Each array element is turned back into JSON text and deserialized into a NewsNode, so
		// list order and positions match the list screen.
		JsonElement newsElement = jsonParser.parse(jsonNewsNodeList);
		JsonArray newsArray = newsElement.getAsJsonArray();
		Iterator<JsonElement> newsIt = newsArray.iterator();

		while (newsIt.hasNext()) {
			JsonElement e = newsIt.next();
			jsonNewsNodeList = e.toString();
			NewsNode newsNode = mGson.fromJson(jsonNewsNodeList,
					NewsNode.class);
			newsNodeList.add(newsNode);
		}
		return newsNodeList;
	}

	/**
	 * Path of the image attached to shares; it is set to null when the file cannot be prepared,
	 * and the share then goes out without it.
	 */
	public static String TEST_IMAGE;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image_title_return:
			Intent intent = new Intent(this, MainActivity.class);
			// Returns result code 201 to the caller before closing.
			setResult(201, intent);
			finish();
			break;
		case R.id.image_title_search:
			NewsNode newsNode = mNewsNodeList.get(mNewsPosition);
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle(newsNode.getTitle());
			try {
				String cachePath = ResHelper.getCachePath(this, null);
				TEST_IMAGE = cachePath + "share_img2.png";
				File file = new File(TEST_IMAGE);
				// The PNG is written into the cache directory only once; later shares reuse the
				// existing file.
				if (!file.exists()) {
					file.createNewFile();
					Bitmap pic = BitmapFactory.decodeResource(getResources(),
							R.drawable.share);
					FileOutputStream fos = new FileOutputStream(file);
					pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
				}
			} catch (Throwable t) {
				t.printStackTrace();
				TEST_IMAGE = null;
			}
			oks.setImagePath(TEST_IMAGE);

			oks.setUrl(newsNode.getUrl());
			oks.setTitleUrl(newsNode.getUrl());
			oks.setText(newsNode.getTitle() + "\n");
			oks.setSilent(false);
			oks.show(this);
			break;
		case R.id.button_news_pre:
			// At position 0 there is nothing before, so only a message is shown and the position
			// is left as it is.
			if (mNewsPosition == 0) {
				showMessage(getResources().getString(
						R.string.news_details_no_pre));
				break;
			} else {
				mNewsPosition--;
				if (mNewsPosition < 0)
					mNewsPosition = 0;
			}
			mTitleReturnButton.setEnabled(false);
			mTitleReturnButton.setEnabled(false);
			mNewsNextButton.setEnabled(false);
			loadWeb();
			break;
		case R.id.button_news_next:
			// Next is refused only when the last loaded item is shown and every item is loaded.
			// Example: total 45, 40 loaded, position 39 becomes 40, which equals the list size, so
			// NewsTask fetches the next page instead of loading a page.
			if (mNewsPosition + 1 == mNewsNodeList.size() && mNewsNodeList.size() == total) {
				showMessage(getResources().getString(
						R.string.news_details_no_next));
				break;
			} else {
				mNewsPosition++;
				// Past the last loaded item: fetch the next page first
				if (mNewsPosition == mNewsNodeList.size()) {
					new NewsTask().execute((Void) null);
					break;
				} else
					loadWeb();
				break;
			}
		}

	}

	/**
	 * Loads clicked links in this same WebView by handling them itself and returning true.
	 */
	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each page start shows the dialog and onPageFinished dismisses it, so redirects show
			// it again.
			mLoadingDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mLoadingDialog.dismiss();
			mTitleReturnButton.setEnabled(true);
			mNewsPreButton.setEnabled(true);
			mNewsNextButton.setEnabled(true);
		}
	}

	class webChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The dialog shows the load progress as it arrives.
			mLoadingDialog.setMessage(newProgress);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts as horizontal only when vertical drift is under 100 px. Example: x from
		// 400 to 200 gives 200 > 100, which means next; x from 200 to 400 gives -200 < -100, which
		// means previous.
		if (Math.abs(e1.getY() - e2.getY()) < 100) {
			// While a page is fetched the buttons are off, and a swipe waits the same way.
			if ((e1.getX() - e2.getX()) > 100 && mNewsNextButton.isEnabled()) {
				// Same end-of-list test as the next button.
				if (mNewsPosition + 1 == mNewsNodeList.size() && mNewsNodeList.size() == total) {
					showMessage(getResources().getString(
							R.string.news_details_no_next));
					return false;
				} else {

					mNewsPosition++;
					if (mNewsPosition == mNewsNodeList.size()) {
						new NewsTask().execute((Void) null);
					} else {
						loadWeb();
					}
				}
			}
			if ((e1.getX() - e2.getX()) < -100 && mNewsPreButton.isEnabled()) {
				if (mNewsPosition == 0) {
					showMessage(getResources().getString(
							R.string.news_details_no_pre));
				} else {

					mNewsPosition--;
					if (mNewsPosition < 0)
						mNewsPosition = 0;
					mTitleReturnButton.setEnabled(false);
					mTitleReturnButton.setEnabled(false);
					mNewsNextButton.setEnabled(false);
					loadWeb();
				}
			}
		}
		// Every path returns false.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Every listener callback here returns false, so WebView touches are reported as unhandled
		// and the WebView keeps its own scrolling and taps.
		return myGestureDetector.onTouchEvent(event);
	}

	/**
	 * Fetches the page after page and appends it, then shows the item at the already advanced
	 * mNewsPosition.
	 */
	class NewsTask extends AsyncTask<Void, Void, String> {
		NewsSearchPacket newsPacket = new NewsSearchPacket("queryBaike");

		@Override
		protected void onPreExecute() {
			mTitleReturnButton.setEnabled(false);
			mNewsPreButton.setEnabled(false);
			mNewsNextButton.setEnabled(false);
			// Navigation is disabled for the whole request so no second fetch can start.
			mNewsDetailsWeb.setWebChromeClient(new webChromeClient());

			// Page is incremented before the request; failed outcomes undo it in onPostExecute.
			newsPacket.setPage(++page);
			newsPacket.setSize(size);

			newsController.execute(newsPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseStr = "";
			try {
				// Any exception leaves the response as the empty string, which still goes through
				// the controller in onPostExecute.
				responseStr = httpClient.postRequest("http://phone.example/steelphone",
						newsPacket);
			} catch (Exception e) {
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			mTitleReturnButton.setEnabled(true);
			mNewsPreButton.setEnabled(true);
			mNewsNextButton.setEnabled(true);
			mLoadingDialog.dismiss();
			BasePacket basePacket = newsController.execute(responseStr);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				// Undoes the page increment and the position step, so the position points back at
				// the last loaded item.
				page--; mNewsPosition--;
			} else {
				newsPacket.setBody(basePacket.getBody());
				List<NewsNode> list = newsPacket.getNews_list();
				if (list == null || list.isEmpty()) {
					showMessage(getResources().getString(R.string.news_details_no_next));
					// An empty page is treated like the end of the list and rolled back the same
					// way.
					page--; mNewsPosition--;
					return;
				}
				// total is refreshed from the server, and the appended items make mNewsPosition a
				// valid index for loadWeb.
				total = newsPacket.getTotal_counts();
				sumRow = sumRow + list.size();
				for (NewsNode newsNode : list) {
					mNewsNodeList.add(newsNode);
				}
				loadWeb();
			}
		}
	}

}
