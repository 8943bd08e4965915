/*
 * Shows an introduction page in a WebView, loading the address passed as the "url" string extra.
 * initView wires up the title, enables JavaScript and makes the background transparent so the
 * layout's own background shows through. Link taps are loaded back into the same view. The nested
 * webViewClient shows the LoadingDialog when each page starts and dismisses it when the page
 * finishes, while a WebChromeClient feeds it the progress percentage in between. Pausing or
 * destroying the activity also dismisses the dialog, covering a page that never finished.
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

public class AboutIntroductionActivity extends BaseActivity {

    private WebView     mAboutIntroductionWeb;
    protected TextView  mTitleText;
    protected ImageView mTitleReturnButton;
    protected ProgressBar mTitleProgress;
    private LoadingDialog mLoadingDialog;

    private String      mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so its views are in place when the base class's
        // onCreate runs.
        setContentView(R.layout.about_introduction);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void initView() {
        mTitleText = (TextView) findViewById(R.id.text_title);
        mTitleProgress = (ProgressBar) findViewById(R.id.progress_title);
        mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
        mAboutIntroductionWeb = (WebView) findViewById(R.id.web_about_introduction);
        mLoadingDialog = new LoadingDialog(this);

        Intent intent = getIntent();
        // MainActivity fills this from justinmind_url, which is null until its background request
        // has returned.
        mUrl = intent.getStringExtra("url");

        mTitleText.setText(R.string.about_main_introduction);
        mAboutIntroductionWeb.getSettings().setJavaScriptEnabled(true);
        mAboutIntroductionWeb.setBackgroundColor(Color.TRANSPARENT);      
        mAboutIntroductionWeb.setWebViewClient(new webViewClient());
        mAboutIntroductionWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100 while a page loads, and each value is handed to the
                // dialog unchanged.
                mLoadingDialog.setMessage(newProgress);
            }

        });
        mAboutIntroductionWeb.loadUrl(mUrl);

    }

    public void toReturn(View view) {
        finish();
    }

    class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link into the same view and returning true keeps navigation on this
            // screen instead of handing the address to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
             // Shown at each page start and dismissed at each finish, so the dialog brackets every
             // load, including ones started by tapping a link.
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
        // A page still loading when the user leaves never reaches onPageFinished, so the dialog is
        // closed here instead.
        mLoadingDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mLoadingDialog.dismiss();
        super.onDestroy();
    }

}
