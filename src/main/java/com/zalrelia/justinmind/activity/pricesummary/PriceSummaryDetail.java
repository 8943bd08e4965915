/*
 * Shows one web page in a WebView, with its URL and title taken from the launching Intent's "url"
 * and "title" extras. A loading dialog opens when a page starts, shows the progress reported by
 * the chrome client and closes when the page finishes. It is also dismissed on pause and destroy.
 */
package com.zalrelia.justinmind.activity.pricesummary;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.widget.LoadingDialog;

public class PriceSummaryDetail extends BaseActivity {

	private WebView mWebView;
	private String mUrl;
	private String title;
	private LoadingDialog mLoadingDialog;

	protected TextView mTitleText;
	protected ProgressBar mTitleProgress;
	protected ImageView mTitleReturnButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pricesummary_detail);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Keeps every followed link inside this WebView; returning true after loadUrl stops the system
	 * from handing the link to another app.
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
			// Reopens the dialog for each navigation, including links followed within the page.
			mLoadingDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mLoadingDialog.dismiss();
		}
	}

	@Override
	protected void initView() {
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleProgress = (ProgressBar) findViewById(R.id.progress_title);
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
		mWebView = (WebView) findViewById(R.id.web_pricesummary_detail);
		mLoadingDialog = new LoadingDialog(PriceSummaryDetail.this);
		// A missing extra yields null, and that value is passed straight to setText and loadUrl.
		mUrl = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		mTitleText.setTextSize(12);
		mTitleText.setText(title);
		// JavaScript is enabled so scripted pages render, and the transparent background lets the
		// activity's layout show behind the page.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setWebViewClient(new webViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mLoadingDialog.setMessage(newProgress);
			}
		});

		mWebView.loadUrl(mUrl);
	}

	public void toReturn(View v) {
		finish();
	}

	@Override
	protected void onPause() {
		// Dismissing here and in onDestroy keeps the dialog from staying attached once the
		// activity leaves the screen.
		mLoadingDialog.dismiss();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mLoadingDialog.dismiss();
		super.onDestroy();
	}
}
