/*
 * Shows either a web page or a plain text message, chosen from the url and content extras of the
 * launching intent, and onNewIntent applies the same choice when a new intent arrives. Leaving
 * through the return icon or the back key finishes this activity. When it is the only tracked
 * activity, leaving also starts LoadingActivity so the app does not simply close.
 */
package com.zalrelia.justinmind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.index.LoadingActivity;

/**
 * 用于显示网页或推送内容的activity。
 */
public class WebActivity extends BaseActivity implements View.OnClickListener{
	private ImageView reback;
	private TextView title;
	private WebView mWeb;
	private String url;
	private String newsTitle;
	private ImageView image;
	private String content;
	private TextView contentTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		newsTitle=getIntent().getStringExtra("title");
		url=getIntent().getStringExtra("url");
		content=getIntent().getStringExtra("content");
		reback=(ImageView)findViewById(R.id.image_title_return);
		image=(ImageView)findViewById(R.id.image_title_search);
		contentTextView=(TextView)findViewById(R.id.text_push_content);
		image.setVisibility(View.GONE);
		title=(TextView)findViewById(R.id.text_title);
		mWeb=(WebView)findViewById(R.id.web_news_details);
		// TextUtils.isEmpty treats null and an empty string alike, so a missing url extra selects
		// the text view and hides the web view.
		if(TextUtils.isEmpty(url)){
			title.setText("示例推送");
			contentTextView.setVisibility(View.VISIBLE);
			mWeb.setVisibility(View.GONE);
			contentTextView.setText(content);
		}else{
		title.setText("资讯");
		contentTextView.setVisibility(View.GONE);
		mWeb.setVisibility(View.VISIBLE);
		mWeb.loadUrl(url);	
		}
		reback.setOnClickListener(this);		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.image_title_return:
			// getTaskActivities includes this activity, so a count above one means another tracked
			// activity is still registered.
			if(getTaskActivities()>1){
				this.finish();
			}else{
			Intent intent=new Intent(this,LoadingActivity.class);
			this.startActivity(intent);
			this.finish();
			}
			break;
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, the getIntent calls below would still return the original intent's
		// extras.
		setIntent(intent);//此方法必须调用
		newsTitle=getIntent().getStringExtra("title");
		url=getIntent().getStringExtra("url");
		content=getIntent().getStringExtra("content");
		if(TextUtils.isEmpty(url)){
			title.setText("示例推送");
			contentTextView.setVisibility(View.VISIBLE);
			mWeb.setVisibility(View.GONE);
			contentTextView.setText(content);
		}else{
		title.setText("资讯");
		contentTextView.setVisibility(View.GONE);
		mWeb.setVisibility(View.VISIBLE);
		mWeb.loadUrl(url);	
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result=true;
		// A back key with no repeats is consumed by returning true, and every other key goes to
		// the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			if(getTaskActivities()>1){
				this.finish();
			}else{
				// Same outcome as the return icon, except that finish is called before
				// LoadingActivity is started.
				this.finish();
				Intent intent=new Intent(this,LoadingActivity.class);
				this.startActivity(intent);
			}
			
		}else{
			result=super.onKeyUp(keyCode, event);
		}
		return result;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
}
