/*
 * Shows one news article at a time in a WebView, stepping through a list passed in as JSON along
 * with its paging state. The previous and next buttons and horizontal swipes change mNewsPosition
 * and call loadWeb. Stepping one past the loaded end starts NewsTask, which fetches the next page,
 * appends it and loads the first new item, or rolls page and position back on failure. NewsTask
 * turns the buttons off for the fetch and back on when it returns, and loadWeb and the
 * page-finished callback also turn them on. The share icon sends the current article's title and
 * address with a cached image.
 */
package com.zalrelia.justinmind.activity.news;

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

public class DetailActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener,GestureDetector.OnGestureListener{
	
	private LoadingDialog mLoadingDialog;
	private Gson mGson = new Gson();
	protected TextView mTitleText;
	protected ImageView mTitleReturnButton;
	private Button mNewsPreButton,mNewsNextButton;
	private ImageView mNewsShareButton;
	private WebView mNewsDetailsWeb;
	private List<NewsNode> mNewsNodeList;
	/**
	 * Zero-based index into mNewsNodeList of the article on screen.
	 */
	private Integer mNewsPosition;
	/**
	 * page is the last page number fetched, size its page size, and total the item count reported
	 * for the whole list; sumRow starts at the incoming size and grows by each appended page.
	 */
	private int page = 1; 
	private int size = 20;
	private int total = 0;
	private int sumRow = 0; 
	protected ProgressBar mTitleProgress;
	private GestureDetector myGestureDetector;
	
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_detail);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initView() {
		mLoadingDialog = new LoadingDialog(this);
		// This activity is the gesture listener; onTouch feeds it the WebView's touches.
		myGestureDetector = new GestureDetector(this);
		
		mTitleText = (TextView)findViewById(R.id.text_title);
		mTitleText.setText(R.string.detailactivity_news);
		mTitleReturnButton = (ImageView)findViewById(R.id.image_title_return);
		mTitleReturnButton.setOnClickListener(this);
		// The return and navigation buttons start disabled; loadWeb turns them on.
		mTitleReturnButton.setEnabled(false);
		mNewsPreButton = (Button)findViewById(R.id.button_news_pre);
		mNewsPreButton.setEnabled(false);

		mNewsNextButton = (Button) findViewById(R.id.button_news_next);
		mNewsNextButton.setEnabled(false);
		mNewsShareButton = (ImageView)findViewById(R.id.image_title_search);
		mNewsShareButton.setImageResource(R.drawable.share1);
		mNewsShareButton.setOnClickListener(this);
		
		mNewsPreButton.setOnClickListener(this);
		mNewsNextButton.setOnClickListener(this);
		
		// The extras must be present; a missing int key reads as 0, and the "size" extra seeds
		// both size and sumRow.
		Bundle extras = getIntent().getExtras();
		mNewsPosition = extras.getInt("position");
		page = extras.getInt("page");
		sumRow = extras.getInt("size");
		size = extras.getInt("size");
		total = extras.getInt("total");

		// Parsed before loadWeb, which indexes into this list.
		mNewsNodeList = getNewsNodeList();


		mNewsDetailsWeb = (WebView)findViewById(R.id.web_news_details);
		mNewsDetailsWeb.setOnTouchListener(this);

		// These clients keep followed links inside the view and drive the loading dialog.
		mNewsDetailsWeb.setWebViewClient(new webViewClient());
		mNewsDetailsWeb.setWebChromeClient(new webChromeClient());

		loadWeb();

	}
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void loadWeb(){

		mNewsDetailsWeb.getSettings().setJavaScriptEnabled(true);
		mNewsDetailsWeb.setBackgroundColor(Color.TRANSPARENT);
		// mNewsPosition must index into mNewsNodeList; the navigation paths below fetch before
		// moving past the loaded end.
		NewsNode newsNode = mNewsNodeList.get(mNewsPosition);
		mNewsDetailsWeb.loadUrl(newsNode.getUrl());
		mNewsPreButton.setEnabled(true);
		mTitleReturnButton.setEnabled(true);
		mNewsNextButton.setEnabled(true);
		
	}
	
	class NewsTask extends AsyncTask<Void, Void, String>{

		NewsSearchPacket newsPacket = new NewsSearchPacket();
		
		@Override
		protected void onPreExecute() {
			mTitleReturnButton.setEnabled(false);
			mNewsPreButton.setEnabled(false);
			mNewsNextButton.setEnabled(false);
			// A fresh chrome client with the same progress behaviour.
			mNewsDetailsWeb.setWebChromeClient(new webChromeClient());
			// The page is incremented before the request; a failed fetch puts it and the position back.
			newsPacket.setPage(++ page);
			newsPacket.setSize(size);
			newsPacket.setNewscode("5,6,7,8,9,10,240,248");
			newsController.execute(newsPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseStr = "";
			try {         
				// On an exception the empty string is returned, and the controller's parse of it
				// decides the outcome.
				responseStr = httpClient.postRequest("http://phone.paper-news.example/steelphone", newsPacket);
			} catch (Exception e) {}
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
				// Rollback example: with 20 items and position 19, next moves to position 20 and
				// page 2 to 3; a failure returns them to page 2 and position 19, the item still on
				// screen.
				page --; mNewsPosition --;
			}else {
				newsPacket.setBody(basePacket.getBody());
				List<NewsNode> newsNodeList = newsPacket.getNews_list();
				if (newsNodeList == null || newsNodeList.isEmpty()) {
					showMessage(getResources().getString(R.string.news_details_no_next));
					page --; mNewsPosition --;
					return;
				}
				
				// The refreshed total feeds the end-of-list check in the next button and the fling
				// handler.
				total = newsPacket.getTotal_counts();
				sumRow = sumRow + newsNodeList.size();
				for (NewsNode newsNode : newsNodeList) {
					mNewsNodeList.add(newsNode);
				}
				// mNewsPosition already points one past the old end, which is the first appended
				// item.
				loadWeb();
				
			}
		}
	}

	/**
	 * Reads the "newsNodeList" extra as a JSON array and maps each element to a NewsNode with
	 * Gson; an empty array yields an empty list, and a value that is not an array throws from
	 * getAsJsonArray.
	 */
	private List<NewsNode> getNewsNodeList() {
		JsonParser jsonParser = new JsonParser();
		List<NewsNode> newsNodeList = new ArrayList<NewsNode>();

		String jsonNewsNodeList = getIntent().getStringExtra("newsNodeList");
		JsonElement newsElement = jsonParser.parse(jsonNewsNodeList);
		JsonArray newsArray = newsElement.getAsJsonArray();
		Iterator<JsonElement> newsIt = newsArray.iterator();
		while (newsIt.hasNext()) {
			newsElement = newsIt.next();
			jsonNewsNodeList = newsElement.toString();
			NewsNode newsNode = mGson.fromJson(jsonNewsNodeList, NewsNode.class);
			newsNodeList.add(newsNode);
		}
		return newsNodeList;
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			Intent intent = new Intent(this, MainActivity.class);
			// Returns result code 201 and closes this screen.
			setResult(201, intent);
			finish();
			break;
			
		case R.id.image_title_search:
			// Shares whichever article mNewsPosition points at.
			NewsNode newsNode = mNewsNodeList.get(mNewsPosition);
			 OnekeyShare oks = new OnekeyShare();
				 oks.setTitle(newsNode.getTitle());
								
				try {
					String cachePath = ResHelper.getCachePath(this, null);
					// Same cache file name as the share in MainActivityMoreNew; an existing file
					// is reused, and a failure leaves a null image path.
					TEST_IMAGE = cachePath + "share_img2.png";	
					File file = new File(TEST_IMAGE);
					if(!file.exists()) {
						file.createNewFile();
						Bitmap pic = BitmapFactory.decodeResource(this.getResources(),R.drawable.share);
						FileOutputStream fos = new FileOutputStream(file);
						pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
					}
				} catch(Throwable t) {
					t.printStackTrace();
					TEST_IMAGE = null;
				}
				
				oks.setImagePath(TEST_IMAGE);
				
				 oks.setUrl(newsNode.getUrl()); 
				 oks.setTitleUrl(newsNode.getUrl());
				 oks.setText(newsNode.getTitle()+"\n");
				 
				// 启动分享GUI
				oks.setSilent(false);
				oks.show(this);
			break;
			
		case R.id.button_news_pre:
			// At the first item only a message is shown; the clamp below keeps the index
			// non-negative.
			if(mNewsPosition == 0){
				showMessage(getResources().getString(R.string.news_details_no_pre));
			}else{
				mNewsPosition --  ;
				mNewsPosition = mNewsPosition < 0 ? 0 : mNewsPosition;
				mTitleReturnButton.setEnabled(false);
				mTitleReturnButton.setEnabled(false);
				mNewsNextButton.setEnabled(false);
				loadWeb();
			}
			break;
			
		case R.id.button_news_next:

			// The end is reached only when the last loaded item shows and every reported item is
			// loaded: with total 25, 25 loaded and position 24 a message shows; with 20 loaded and
			// position 19 the position becomes 20, equal to the size, so a fetch starts; otherwise
			// the next loaded item is shown.
			if(mNewsPosition + 1 == mNewsNodeList.size() && mNewsNodeList.size() == total){
				showMessage(getResources().getString(R.string.news_details_no_next));
				
			}else{
				mNewsPosition ++;
				if(mNewsPosition == mNewsNodeList.size()){
					new NewsTask().execute((Void)null);
				}else{
					loadWeb();
				}
			}
			break;
		}
	}
	class webViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads in this same view; returning true stops the system from handling it
			// elsewhere.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown on each page start and dismissed on finish, so redirects and followed links
			// also show it.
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
	
	class webChromeClient extends WebChromeClient{

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Passes the 0 to 100 load progress to the dialog.
			mLoadingDialog.setMessage(newProgress);
		
		}
		
	}

	@Override
	public boolean onDown(MotionEvent e) {
		
		return false;
	}

	// 滑屏后执行：由右向左是下一篇，由左向右是上一篇
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		// 纵向移动小于100时才判断左右手势
		if(Math.abs(e1.getY()-e2.getY())<100){
			//滑屏幅度大于100时，判读是从哪个方向滑屏，手势方向是由  右 向  左，实现下一遍
			// While a page is fetched the buttons are off, and a swipe waits the same way.
			if(e1.getX()-e2.getX()>100 && mNewsNextButton.isEnabled()){
				// Same end check and fetch rule as the next button.
				if(mNewsPosition + 1 == mNewsNodeList.size() && mNewsNodeList.size() == total){
					showMessage(getResources().getString(R.string.news_details_no_next));
				}else{
					mNewsPosition ++;
					if(mNewsPosition == mNewsNodeList.size()){
						new NewsTask().execute((Void)null);
					}else{
						loadWeb();
					}
				}
			}
			
			//滑屏幅度大于100时，判读是从哪个方向滑屏，手势方向是由  左 向  右，实现上一遍
			if(e1.getX()-e2.getX()<-100 && mNewsPreButton.isEnabled())
			{
				if(mNewsPosition == 0){
					showMessage(getResources().getString(R.string.news_details_no_pre));
				}else{
					mNewsPosition --  ;
					mNewsPosition = mNewsPosition < 0 ? 0 : mNewsPosition;
					mTitleReturnButton.setEnabled(false);
					mTitleReturnButton.setEnabled(false);
					mNewsNextButton.setEnabled(false);
					loadWeb();
				}
			}
		}
		// Returning false leaves the fling unconsumed by the detector.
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
		
		// Each listener method here that returns a value returns false, so a false result lets the
		// touch also reach the WebView, which keeps scrolling normally.
		return myGestureDetector.onTouchEvent(event);
	}
	/**
	 * A separate static from the one in MainActivityMoreNew, though both point to the same file
	 * name in the cache path.
	 */
	public static String TEST_IMAGE ;

}
