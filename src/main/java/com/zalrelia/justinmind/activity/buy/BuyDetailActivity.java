/*
 * Shows one buy request passed in as JSON under the intent extra "buyNode", loads its page URL in
 * a WebView, and offers footer actions to add the poster as a friend, text or dial their number,
 * or open their card. initView fills the text views and wires the buttons from the decoded
 * buyNode, which every later handler reads. A LoadingDialog tracks WebView progress: it shows on
 * each page start, takes progress updates, and is dismissed on page finish, pause and destroy.
 * Adding a friend runs AddFriendTask, which builds the packet on the UI thread, posts it in the
 * background and reports the parsed reply.
 */
package com.zalrelia.justinmind.activity.buy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.supply.CardDetailActivity;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.buy.model.BuyNode;
import com.zalrelia.justinmind.protocols.supply.AddFriendPacket;
import com.zalrelia.justinmind.widget.LoadingDialog;

public class BuyDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private Gson mGson = new Gson();
	private BuyNode buyNode;
	private TextView title;
	private TextView titleTextView;
	private TextView breedTextView;
	private TextView priceTextView;
	private TextView cityTextView;
	private TextView timeTextView;
	private TextView companyTextView;
	private TextView footerNameTextView;
	private TextView footerCellphoneTextView;
	private WebView mWebView;
	private LoadingDialog mLoadingDialog;
	private String mUrl;
	
	private ImageView reback;
	
	private Button footerAddFriendButton;
	private ImageView footerSmsImageButton;
	private ImageView footerPhoneImageButton;

	private String[] cellphones;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookups the base class triggers
		// already find these views.
		setContentView(R.layout.buy_detail);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		title = (TextView)findViewById(R.id.text_title);
		title.setText("求购信息详细");
		titleTextView = (TextView)findViewById(R.id.text_supply_detail_title);
		breedTextView = (TextView)findViewById(R.id.text_supply_detail_breed);
		priceTextView = (TextView)findViewById(R.id.text_supply_detail_price);
		cityTextView = (TextView)findViewById(R.id.text_supply_detail_city);
		timeTextView = (TextView)findViewById(R.id.text_supply_detail_time);
		companyTextView = (TextView)findViewById(R.id.text_buy_detail_company);
		footerNameTextView = (TextView)findViewById(R.id.footer_friend_name);
		footerCellphoneTextView = (TextView)findViewById(R.id.footer_friend_cellphone);
		
		// The launching intent must carry a "buyNode" extra holding the JSON form of a BuyNode;
		// all text fields, the WebView URL and every click handler below read from this decoded
		// object.
		buyNode = mGson.fromJson(this.getIntent().getExtras().getString("buyNode"), BuyNode.class);
		
		titleTextView.setText(buyNode.getTitle());
		breedTextView.setText(buyNode.getBreed());
		priceTextView.setText(buyNode.getPrice());
		cityTextView.setText(buyNode.getCity());
		timeTextView.setText(buyNode.getBuyTime());
		companyTextView.setText(buyNode.getCompany());
		footerNameTextView.setText(buyNode.getUserName());
		footerCellphoneTextView.setText(buyNode.getCellphone());
		
		// One-element array holding the poster's cellphone; the SMS and dial handlers both read
		// index 0.
		cellphones = new String[] { buyNode.getCellphone() };
		
		reback = (ImageView)findViewById(R.id.image_title_return);
		
		footerAddFriendButton = (Button)findViewById(R.id.button_add_friend);
		footerSmsImageButton = (ImageView)findViewById(R.id.image_footer_sms);
		footerPhoneImageButton = (ImageView)findViewById(R.id.image_footer_phone);
		mWebView = (WebView)findViewById(R.id.web_supply_detail);
		reback.setOnClickListener(this);
		footerAddFriendButton.setOnClickListener(this);
		footerSmsImageButton.setOnClickListener(this);
		footerPhoneImageButton.setOnClickListener(this);

		mLoadingDialog = new LoadingDialog(this);
		
		mUrl = buyNode.getUrl();
		mWebView.getSettings().setJavaScriptEnabled(true);  
        // WebView.VISIBLE equals 0, so this passes colour 0, a fully transparent background.
        mWebView.setBackgroundColor(WebView.VISIBLE);
        mWebView.setWebViewClient(new webViewClient());
        // Forwards each progress value, from 0 to 100, to the loading dialog while the page loads.
        mWebView.setWebChromeClient(new WebChromeClient() {
        	public void onProgressChanged(WebView view, int newProgress) {
        		mLoadingDialog.setMessage(newProgress);
        	}
        });
        mWebView.loadUrl(mUrl);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			finish();
			break;
		case R.id.button_add_friend:
			new AddFriendTask().execute(new Void[] { null });
			break;

		case R.id.image_footer_sms:
			Intent mIntent = new Intent(Intent.ACTION_VIEW);
			mIntent.putExtra("address", cellphones[0]);
			mIntent.putExtra("sms_body", "");
			// The mms-sms type with an "address" extra opens a message composer addressed to the
			// poster, with an empty body.
			mIntent.setType("vnd.android-dir/mms-sms");
			startActivity(mIntent);
			break;

		case R.id.image_footer_phone:
			Uri uri = Uri.parse("tel:" + cellphones[0]);
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Takes a View so it can serve as a click handler; opens CardDetailActivity with the poster's
	 * cellphone, id and name from buyNode.
	 */
	public void cardDetail(View v){
		Intent intent = new Intent(this,CardDetailActivity.class);
		intent.putExtra("cellphone", buyNode.getCellphone())
		.putExtra("userId", buyNode.getOtherId())
		.putExtra("name", buyNode.getUserName());
		
		startActivity(intent);
	}

	/**
	 * Returning true after loading the URL itself keeps every followed link inside this WebView
	 * instead of handing it to another app.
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
			mLoadingDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mLoadingDialog.dismiss();
		}
	}
	

	class AddFriendTask extends AsyncTask<Void, Void, String> {

		AddFriendPacket addFriendPacket = new AddFriendPacket();

		/**
		 * Runs on the UI thread before doInBackground: the sender comes from BaseConfig's
		 * logged-in user and the target from buyNode.
		 */
		protected void onPreExecute() {
			addFriendPacket.setUserId(BaseConfig.userId);
			addFriendPacket.setCellphone(BaseConfig.cellPhone);
			addFriendPacket.setOtherId(buyNode.getOtherId());
			addFriendPacket.setAddCellphone(buyNode.getCellphone());
			buyController.execute(addFriendPacket);
		}

		@Override
		protected String doInBackground(Void... params) {

			// If the post throws, this empty string is what onPostExecute receives.
			String result = "";

			try {
				result = httpClient.postRequest("http://api.example/steelphone",
						addFriendPacket);
			} catch (Exception e) {
			}

			return result;

		}

		protected void onPostExecute(String result) {
			// buyController.execute turns the raw reply into a BasePacket; a false action state
			// shows the server's message, otherwise a success notice.
			BasePacket packet = buyController.execute(result);
			if (!packet.isActionState()) {
				showMessage(packet.getActionMessage());
			} else {
				showMessage("添加成功");
			}
		}
	}
	

	@Override
	protected void onPause() {
		// Dismissing here keeps the dialog from staying on screen once the activity leaves the
		// foreground, even if a page load is still running.
		mLoadingDialog.dismiss();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mLoadingDialog.dismiss();
		super.onDestroy();
	}

}
