/*
 * Shows the software-information page in a WebView, taking its address from the "url" string extra
 * of the launching intent. After setContentView, initView sets the title, turns on JavaScript,
 * clears the WebView background and starts the load. While pages load, the nested webViewClient
 * shows and hides a LoadingDialog. A WebChromeClient passes the progress value to that dialog in
 * between. Links the page opens are loaded into the same view, and the dialog is also dismissed on
 * pause and on destroy.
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
 * 软件类Activity
 * 
 */
public class AboutSoftwareActivity extends BaseActivity {

    private WebView     mAboutSoftwareWeb;
    protected TextView  mTitleText;
    protected ImageView mTitleReturnButton;
    protected ProgressBar mTitleProgress;
    private LoadingDialog mLoadingDialog;

    private String      mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting the layout first means the views can already be found when super.onCreate runs.
        setContentView(R.layout.about_software);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void initView() {
        mTitleText = (TextView) findViewById(R.id.text_title);
        mTitleProgress = (ProgressBar) findViewById(R.id.progress_title);
        mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
        mAboutSoftwareWeb = (WebView) findViewById(R.id.web_about_software);
        mLoadingDialog = new LoadingDialog(this);

        Intent intent = getIntent();
        // The caller puts MainActivity's software_url here, which remains null if its server
        // request has not completed or failed.
        mUrl = intent.getStringExtra("url");

        mTitleText.setText(R.string.about_main_software);
        // JavaScript is enabled because the page is shown as served, and the transparent
        // background lets the layout behind the WebView show through.
        mAboutSoftwareWeb.getSettings().setJavaScriptEnabled(true);
        mAboutSoftwareWeb.setBackgroundColor(Color.TRANSPARENT);      
        mAboutSoftwareWeb.setWebViewClient(new webViewClient());
        mAboutSoftwareWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports 0 to 100 as a page loads, and each value goes to the dialog as
                // is.
                mLoadingDialog.setMessage(newProgress);
            }

        });
        mAboutSoftwareWeb.loadUrl(mUrl);

    }

    public void toReturn(View view) {
        finish();
    }

    class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The link is loaded into this same WebView, and returning true tells WebView the app
            // has handled it, so no external browser opens.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
             // The dialog appears at every page start and closes at every finish, including pages
             // reached by following a link.
             mLoadingDialog.show();
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
             mLoadingDialog.dismiss();
        }
    }
    
    @Override
    protected void onPause() {
        // If the user leaves mid-load, onPageFinished has not run yet, so the dialog is closed
        // here.
        mLoadingDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mLoadingDialog.dismiss();
        super.onDestroy();
    }

}
