/*
 * Shows a help page in a WebView whose address arrives as the "url" string extra of the launching
 * intent. initView finds the views, sets the title, enables JavaScript and loads that address. A
 * WebChromeClient forwards each load-progress value to a LoadingDialog. The nested webViewClient
 * swallows every navigation the page starts, so the view stays on the first address. The dialog is
 * dismissed on pause and on destroy, and toReturn simply finishes the activity.
 */
package com.zalrelia.justinmind.activity.more;

import android.annotation.SuppressLint;
import android.content.Intent;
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

/**
 * 帮助类Activity
 * 
 */
public class AboutHelpActivity extends BaseActivity {

    private WebView     mAboutHelpWeb;
    protected TextView  mTitleText;
    protected ImageView mTitleReturnButton;
    protected ProgressBar mTitleProgress;
    private LoadingDialog mLoadingDialog;

    private String      mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.about_help);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void initView() {
        mTitleText = (TextView) findViewById(R.id.text_title);
        mTitleProgress = (ProgressBar) findViewById(R.id.progress_title);
        mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
        mAboutHelpWeb = (WebView) findViewById(R.id.web_about_help);
        mLoadingDialog = new LoadingDialog(this);

        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");

        mTitleText.setText(R.string.about_main_help);
        mAboutHelpWeb.getSettings().setJavaScriptEnabled(true);
        mAboutHelpWeb.setBackgroundColor(Color.TRANSPARENT);      
        mAboutHelpWeb.setWebViewClient(new webViewClient());
        mAboutHelpWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100, and each value goes straight to the
                // dialog unchanged.
                mLoadingDialog.setMessage(newProgress);
            }

        });
        // MainActivity passes its help_url here, and that field stays null until its MoreTask has
        // finished.
        mAboutHelpWeb.loadUrl(mUrl);
    }

    public void toReturn(View view) {
        finish();
    }

    class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true without loading cancels every navigation the page starts, so tapping
            // a link inside the help page does nothing.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }
    
    @Override
    protected void onPause() {
        // Dismissed before the activity leaves the screen so the dialog is not left attached to a
        // window that is going away.
        mLoadingDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mLoadingDialog.dismiss();
        super.onDestroy();
    }
}
