/*
 * Shows one supply listing that arrives as JSON in the "supplyNode" intent extra. It fills the
 * text views from that listing and loads the listing's URL in a WebView, with a loading dialog
 * that tracks page progress. Footer actions text or dial the seller, send a friend request through
 * AddFriendTask, or open the quote sheet, passing the same listing on as JSON. The dialog is
 * dismissed on pause and destroy, so it does not stay up after the screen goes.
 */
package com.zalrelia.justinmind.activity.supply;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.AddFriendPacket;
import com.zalrelia.justinmind.protocols.supply.model.SupplyNode;
import com.zalrelia.justinmind.widget.LoadingDialog;

public class SupplyDetail extends BaseActivity implements View.OnClickListener {
	private TextView titleTextView, breedTextView, priceTextView,
			cityTextView, timeTextView, footerNameTextView,
			footerCellphoneTextView;
	private ImageView reback;
	private Button quoteSheetButton, footerAddFriendButton;
	private ImageView footerSmsImageButton, footerPhoneImageButton;
	private SupplyNode supplyNode;
	/**
	 * One-element array holding the seller's phone; the SMS and dial actions both read index 0.
	 */
	private String[] cellphones;
	
	private WebView mWebView;
	private String mUrl;
	private Gson mGson = new Gson();
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.supply_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.text_supply_detail_title);
		breedTextView = (TextView) findViewById(R.id.text_supply_detail_breed);
		priceTextView = (TextView) findViewById(R.id.text_supply_detail_price);
		cityTextView = (TextView) findViewById(R.id.text_supply_detail_city);
		timeTextView = (TextView) findViewById(R.id.text_supply_detail_time);
		footerNameTextView = (TextView) findViewById(R.id.footer_friend_name);
		footerCellphoneTextView = (TextView) findViewById(R.id.footer_friend_cellphone);

		// The intent must carry extras with a "supplyNode" JSON string; every later use of
		// supplyNode depends on this parse.
		supplyNode = mGson.fromJson(getIntent().getExtras().getString(
				"supplyNode"), SupplyNode.class);

		titleTextView.setText(supplyNode.getTitle());
		breedTextView.setText(supplyNode.getBreed());
		priceTextView.setText(supplyNode.getPrice());
		cityTextView.setText(supplyNode.getCity());
		timeTextView.setText(supplyNode.getSupplyTime());
		footerNameTextView.setText(supplyNode.getUserName());
		footerCellphoneTextView.setText(supplyNode.getCellphone());

		cellphones = new String[] { supplyNode.getCellphone() };
		reback = (ImageView) findViewById(R.id.image_title_return);
		quoteSheetButton = (Button) findViewById(R.id.button_supply_detail_quoteSheet);
		footerAddFriendButton = (Button) findViewById(R.id.button_add_friend);
		footerSmsImageButton = (ImageView) findViewById(R.id.image_footer_sms);
		footerPhoneImageButton = (ImageView) findViewById(R.id.image_footer_phone);
		mWebView = (WebView) findViewById(R.id.web_supply_detail);

		reback.setOnClickListener(this);
		quoteSheetButton.setOnClickListener(this);
		footerAddFriendButton.setOnClickListener(this);
		footerSmsImageButton.setOnClickListener(this);
		footerPhoneImageButton.setOnClickListener(this);

		mLoadingDialog = new LoadingDialog(this);
		mUrl = supplyNode.getUrl();
		// JavaScript is enabled so the page can run its scripts; the background is made
		// transparent so the layout shows behind it.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setWebViewClient(new webViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The WebView progress value, from 0 to 100, is passed straight to the dialog.
				mLoadingDialog.setMessage(newProgress);
			}
		});
		mWebView.loadUrl(mUrl);

	}

	/**
	 * Opens the seller's card, passing their phone, their id under "userId" and their name.
	 */
	public void cardDetail(View v) {
		Intent intent = new Intent(this, CardDetailActivity.class);
		intent.putExtra("cellphone", supplyNode.getCellphone())
				.putExtra("userId", supplyNode.getOtherId())
				.putExtra("name", supplyNode.getUserName());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			finish();
			break;

		case R.id.button_add_friend:
			new AddFriendTask().execute();
			break;

		case R.id.image_footer_sms:
			Intent mIntent = new Intent(Intent.ACTION_VIEW);
			// The "address" and "sms_body" extras with the mms-sms type open a messaging screen
			// addressed to the seller, with an empty body.
			mIntent.putExtra("address", cellphones[0]);
			mIntent.putExtra("sms_body", "");
			mIntent.setType("vnd.android-dir/mms-sms");
			startActivity(mIntent);
			break;

		case R.id.image_footer_phone:
			Uri uri = Uri.parse("tel:" + cellphones[0]);
			// ACTION_DIAL only fills in the dialer; the user still has to place the call.
			startActivity(new Intent(Intent.ACTION_DIAL, uri));
			break;

		case R.id.button_supply_detail_quoteSheet:
			Intent intent = new Intent(this, CompanyQuoteSheet.class);
			// The listing is serialized again so the quote sheet receives it the same way this
			// screen did.
			intent.putExtra("supplyNode", mGson.toJson(supplyNode));
			startActivity(intent);
			break;

		}
	}

	@Override
	protected void onPause() {
		mLoadingDialog.dismiss();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mLoadingDialog.dismiss();
		super.onDestroy();
	}

	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded inside this WebView, and returning true stops the system from
			// handling it elsewhere.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The dialog is shown at the start of each page load and dismissed when the load
			// finishes, including for pages reached through links.
			mLoadingDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * 添加朋友
	 * 
	 */
	class AddFriendTask extends AsyncTask<Void, Void, String> {
		AddFriendPacket addFriendPacket = new AddFriendPacket();

		@Override
		protected void onPreExecute() {
			// The request pairs the current user's id and phone from BaseConfig with the seller's
			// id and phone from the listing.
			addFriendPacket.setUserId(BaseConfig.userId);
			addFriendPacket.setCellphone(BaseConfig.cellPhone);
			addFriendPacket.setOtherId(supplyNode.getOtherId());
			addFriendPacket.setAddCellphone(supplyNode.getCellphone());

			// The request goes through buyController rather than supplyController, and its reply
			// is parsed by the same controller.
			buyController.execute(addFriendPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String json = "";
			try {
				json = httpClient.postRequest("http://phone.supply.example/steelphone", addFriendPacket);
			} catch (Exception e) {
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			BasePacket basePacket = buyController.execute(result);

			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
			} else {
				showMessage("添加成功");
			}
		}
	}

}
