/*
 * Shows one price-analysis page in a WebView, chosen by index from a JSON list passed in the
 * intent. The user can step to the previous or next entry with the two buttons or with a
 * horizontal swipe, or share the current one through OnekeyShare. All of these share mPosition and
 * mAnalysisList, and each move ends in loadWeb, which loads the URL at mPosition. The
 * WebViewClient shows the loading dialog while a page loads and re-enables the buttons when it
 * finishes. Touches on the WebView go to a GestureDetector, which calls back into onFling.
 */
package com.zalrelia.justinmind.activity.priceform;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.google.gson.reflect.TypeToken;
import com.mob.tools.utils.ResHelper;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.protocols.priceform.model.PriceAnalysis;
import com.zalrelia.justinmind.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 价格分析详情
 * 
 */
public class AnalysisDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {
	
	protected TextView mTitleText;
	protected ImageView mTitleReturnButton;
	protected ProgressBar mTitleProgress;
	/**
	 * Deserialized from the "analyse" extra; mPosition indexes into it for loading, sharing and
	 * navigation.
	 */
	private List<PriceAnalysis> mAnalysisList;
	/**
	 * Next and previous steps keep this within 0 to size-1 by undoing a step that would leave the
	 * list.
	 */
	private Integer mPosition;
	private Button mNewsPreButton;
	private Button mNewsNextButton;
	private WebView mNewsDetailsWeb;
	private ImageView mNewsShareButton;
    /**
     * Built with this activity as its listener and fed from onTouch, so swipes on the WebView
     * arrive in onFling.
     */
    private GestureDetector myGestureDetector;
    private Gson mGson = new Gson();
    private LoadingDialog mLoadingDialog;
    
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
		// Return and navigation stay disabled until loadWeb has started the first page.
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
		// Bundle.getInt gives 0 when the "position" extra is absent, so the first entry is shown
		// by default.
		mPosition = getIntent().getExtras().getInt("position");
		// A TypeToken is needed because List<PriceAnalysis> loses its element type at runtime, and
		// Gson needs it to build PriceAnalysis objects.
		mAnalysisList = mGson.fromJson(getIntent().getExtras().getString("analyse"), new TypeToken<List<PriceAnalysis>>(){}.getType());
		mNewsDetailsWeb = (WebView)findViewById(R.id.web_news_details);
		mNewsDetailsWeb.setOnTouchListener(this);
		mNewsDetailsWeb.setWebViewClient(new webViewClient());
		mNewsDetailsWeb.setWebChromeClient(new webChromeClient());
		loadWeb();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void loadWeb(){
		mNewsDetailsWeb.getSettings().setJavaScriptEnabled(true);
		mNewsDetailsWeb.setBackgroundColor(Color.TRANSPARENT);
		// Throws if mPosition is outside the list, so callers adjust and check the index before
		// calling.
		PriceAnalysis analysis = mAnalysisList.get(mPosition);
		mNewsDetailsWeb.loadUrl(analysis.getUrl());
		// The buttons are re-enabled here, right after the load starts, and again in
		// onPageFinished.
		mNewsPreButton.setEnabled(true);
		mTitleReturnButton.setEnabled(true);
		mNewsNextButton.setEnabled(true);
	}
	
	/**
	 * Path of the cached share image, which onClick writes and hands to OnekeyShare; it is set to
	 * null when preparing the file fails.
	 */
	public static String TEST_IMAGE;

	@Override
	public  void onClick(View v) {
		switch (v.getId()) {
		    case R.id.image_title_return:
		    	Intent nIntent = new Intent(this,com.zalrelia.justinmind.activity.supply.MainActivity.class);
				// Hands the caller result code 201 with an intent that carries no extras.
				setResult(201,nIntent);
		    	finish();
		    	break;
		    case R.id.image_title_search: 
		    	 OnekeyShare oks = new OnekeyShare();
				 PriceAnalysis analysis = mAnalysisList.get(mPosition);
		         oks.setTitle(analysis.getTitle());
		         try {
		   			// The image is cached under a fixed name, so it is written on the first share
		   			// only and reused after that.
		   			String cacheDir = ResHelper.getCachePath(this, null);
		   			TEST_IMAGE = cacheDir + "share_img2.png";
		   			File file = new File(TEST_IMAGE);
		   			if (!file.exists()) {
		   				file.createNewFile();
		   				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.share);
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
		         oks.setUrl(analysis.getUrl());
		         oks.setTitleUrl(analysis.getUrl());
		         oks.setText(analysis.getTitle()+"\n");
		      
		         // 启动分享GUI
		         oks.setSilent(false);
		         oks.show(this);
        	
		    	break;
		    case R.id.button_news_pre:
		    	// At the first entry only a message is shown and the page is left unchanged.
		    	if(mPosition == 0){
		    		showMessage(getResources().getString(R.string.news_details_no_pre));
		    	}else{
		    		mPosition--;
					mPosition = mPosition < 0 ? 0 : mPosition;
					mTitleReturnButton.setEnabled(false);
					mTitleReturnButton.setEnabled(false);
		    		mNewsNextButton.setEnabled(false);
		    		loadWeb();
		    	}
		    	break;
		    case R.id.button_news_next:
		    	// The index is advanced first and moved back if it runs past the end; with 3
		    	// entries and position 2 it becomes 3, fails the size check, and returns to 2.
		    	mPosition++;
		    	if(mPosition >= mAnalysisList.size()){
		    		showMessage(getResources().getString(R.string.news_details_no_next));
		    		mPosition--;
		    		return;
		    	}else{
		    		loadWeb();
		    	}
		    	break;
			     default:
				break;
			}
	 }

	/**
	 * Keeps link navigation inside this WebView and connects page loading to the dialog and the
	 * button states.
	 */
	class webViewClient extends WebViewClient { 
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);// 使用当前WebView 处理跳转
			return true;//true表示此事件在此处被处理，不需要再广播
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Runs on every page start, including links followed inside the page, so the dialog
			// reappears for each one.
			mLoadingDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {// 页面load结束后调用
			super.onPageFinished(view, url);
			mLoadingDialog.dismiss();
			mTitleReturnButton.setEnabled(true);
			mNewsPreButton.setEnabled(true);
			mNewsNextButton.setEnabled(true);
		}
	}

	class webChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress runs from 0 to 100 and is shown in the loading dialog.
			mLoadingDialog.setMessage(newProgress);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling counts only if the vertical drift stays under 100 px. A leftward swipe of more
		// than 100 px goes to the next entry and a rightward one to the previous; for example, a
		// start x of 500 and an end x of 300 give 200, which moves to the next entry.
		if(Math.abs(e1.getY()-e2.getY()) < 100){
			if(((e1.getX()-e2.getX()) > 100)){
				mPosition++;
				if(mPosition >= mAnalysisList.size()){
					showMessage(getResources().getString(R.string.news_details_no_next));
					mPosition--;
				}else{
					loadWeb();
				}
			}
			if(((e1.getX()-e2.getX()) < -100)){
				if(mPosition == 0){
					showMessage(getResources().getString(R.string.news_details_no_pre));
				}else{
					mPosition--;
					mPosition = mPosition < 0 ? 0 : mPosition;
					mTitleReturnButton.setEnabled(false);
					mTitleReturnButton.setEnabled(false);
		    		mNewsNextButton.setEnabled(false);
					loadWeb();
				}
			}
		}
		// Returning false does not consume the fling.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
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
	public boolean onTouch(View v, MotionEvent e) {
		// Every GestureDetector callback here returns false, so the WebView still handles the
		// touch for its own scrolling and taps.
		return  myGestureDetector.onTouchEvent(e);
	}
}
