/*
 * Shows a web page whose address and title come from the "url" and "title" intent extras, in a
 * WebView with JavaScript enabled. A loading dialog appears when each page starts, shows progress
 * as it loads, and is dismissed when the page finishes or the activity pauses or is destroyed.
 * Links followed inside the page open in the same WebView.
 */
package com.zalrelia.justinmind.activity.priceform;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.widget.LoadingDialog;

public class PriceformDetail extends BaseActivity
{
	protected ImageView mTitleReturnButton;
	private WebView mWebView;
	protected TextView mTitleText;
	private String mUrl;
	private String title;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.priceform_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView()
	{
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
		mWebView = (WebView) findViewById(R.id.web_priceform_detail);
		mLoadingDialog = new LoadingDialog(this);
		mUrl = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		// A float size is read in scaled pixels, so the title uses 12sp.
		mTitleText.setTextSize(12);
		mTitleText.setText(title);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setWebViewClient(new webViewClient());
		mWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// Progress arrives as 0 to 100 and is shown on the dialog while it is up.
				mLoadingDialog.setMessage(newProgress);
			}
		});
		mWebView.loadUrl(mUrl);
	}

	/**
	 * The View parameter gives it the signature of an XML onClick handler; it closes this
	 * activity.
	 */
	public void toReturn(View v)
	{
		finish();
	}

	class webViewClient extends WebViewClient
	{

		/**
		 * Each followed link loads in this same view, and returning true stops the WebView from
		 * handling the URL itself.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			view.loadUrl(url);
			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			mLoadingDialog.show();
		}


		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			mLoadingDialog.dismiss();
		}

	}


	@Override
	protected void onPause()
	{
		// Dismissing here keeps the dialog from staying attached while the window is not in front.
		mLoadingDialog.dismiss();
		super.onPause();

	}

	@Override
	protected void onDestroy()
	{
		mLoadingDialog.dismiss();
		super.onDestroy();

	}

}
