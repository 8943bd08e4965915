/*
 * Shows the paged quote list of one supplier's company, taken from a SupplyNode passed as JSON in
 * the "supplyNode" intent extra, with footer actions to contact or befriend that supplier.
 * Pull-to-refresh and load-more on the XListView both start a CompanyQuoteTask. They share the
 * page and total fields: onRefresh resets page to 1, and onLoadMore advances page only while it is
 * below total. The task's onPostExecute updates total from the response and either replaces the
 * list (page 1) or appends to it. The SMS and phone icons open a chooser over the single-entry
 * cellphones array, and the add-friend button posts an AddFriendTask.
 */
package com.zalrelia.justinmind.activity.supply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.adapter.SupplyAdapter;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.AddFriendPacket;
import com.zalrelia.justinmind.protocols.supply.MySupplyPacket;
import com.zalrelia.justinmind.protocols.supply.model.SupplyNode;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CompanyQuoteSheet extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private TextView titleTextView;
	private ImageView reback;

	private Button share;
	private TextView companyTextView;

	private Gson mGson = new Gson();
	private List<SupplyNode> mSupplyNodeList;
	private SupplyAdapter mSupplyAdapter;

	private TextView footerNameTextView;
	private TextView footerCellphoneTextView;

	private Button footerAddFriendButton;

	private ImageView footerSmsImageButton;
	private ImageView footerPhoneImageButton;

	private SupplyNode supplyNode;
	private String[] cellphones;

	private XListView myListView;

	protected LoadingDialog mRefreshDialog;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.supply_company_quotesheet);
		super.onCreate(savedInstanceState);
	}

	protected void initView() {
		// Every later step reads supplyNode, so this activity requires the "supplyNode" extra to
		// hold valid SupplyNode JSON.
		supplyNode = mGson.fromJson(getIntent().getExtras().getString(
				"supplyNode"), SupplyNode.class);

		titleTextView = (TextView) findViewById(R.id.text_title);
		titleTextView.setText("报价表");
		reback = (ImageView) findViewById(R.id.image_title_return);
		share = (Button) findViewById(R.id.button_share);
		
		companyTextView = (TextView) findViewById(R.id.supply_detail_company);
		companyTextView.setText(supplyNode.getCompany());

		footerNameTextView = (TextView) findViewById(R.id.footer_friend_name);
		footerNameTextView.setText(supplyNode.getUserName());
		footerCellphoneTextView = (TextView) findViewById(R.id.footer_friend_cellphone);
		footerCellphoneTextView.setText(supplyNode.getCellphone());

		footerAddFriendButton = (Button) findViewById(R.id.button_add_friend);

		footerSmsImageButton = (ImageView) findViewById(R.id.image_footer_sms);
		footerPhoneImageButton = (ImageView) findViewById(R.id.image_footer_phone);
		
		// A one-element array is used so the number can serve as the item list of the SMS and
		// phone chooser dialogs.
		cellphones = new String[1];
		cellphones[0]=supplyNode.getCellphone();
		
		myListView = (XListView) findViewById(R.id.list_supply_company_quotesheet);
		myListView.setDividerHeight(0);
		
		mSupplyNodeList = new ArrayList<SupplyNode>();
		mSupplyAdapter = new SupplyAdapter(CompanyQuoteSheet.this, mSupplyNodeList);
		
		mRefreshDialog = new LoadingDialog(this);
		myListView.setAdapter(mSupplyAdapter);
		// Turning on pull-load makes the list call onLoadMore; onRefresh is called through the
		// same listener.
		myListView.setPullLoadEnable(true);
		myListView.setXListViewListener(this);

		reback.setOnClickListener(this);
		share.setOnClickListener(this);

		footerAddFriendButton.setOnClickListener(this);

		footerSmsImageButton.setOnClickListener(this);
		footerPhoneImageButton.setOnClickListener(this);
		
		// The share button is hidden, so the share case in onClick is not reached through it on
		// this screen.
		share.setVisibility(View.GONE);
		
		mRefreshDialog.show();
		// Starting at page 1 makes the first response replace the list rather than append to it.
		page=1;
		new CompanyQuoteTask().execute((Void) null);
	}

	/**
	 * page is the 1-based page to request, size is the number of rows per page, and total is the
	 * server's page count, which stays 0 until a page is loaded.
	 */
	private int page = 1;
	private int size = 20;
	private int total = 0;
	
	public void onRefresh() {
		page = 1;
		mRefreshDialog.show();
		new CompanyQuoteTask().execute((Void) null);
	}

	/**
	 * For example, with total 3 and page 2, page becomes 3 and is fetched. With page 3 the loaders
	 * stop and the end-of-list message is shown.
	 */
	public void onLoadMore() {
		if (page < total) {
			page++;
			mRefreshDialog.show();
			new CompanyQuoteTask().execute((Void) null);
		} else {
			onLoad();
			showMessage(getResources().getString(R.string.end_page));
		}
	}
	/**
	 * Sends the three extras CardDetailActivity reads: cellphone, userId (taken from the node's
	 * otherId) and name.
	 */
	public void cardDetail(View v) {
		Intent intent=new Intent(this,CardDetailActivity.class);
		intent.putExtra("cellphone", supplyNode.getCellphone()).putExtra("userId", supplyNode.getOtherId()).putExtra("name", supplyNode.getUserName());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			finish();
			break;
		case R.id.button_share:
			
			OnekeyShare oks = new OnekeyShare();
			oks.setTitleUrl(supplyNode.getUrl());
			oks.setText(supplyNode.getTitle()+"\n"+supplyNode.getCompany());
			oks.setSilent(false);
			oks.show(this);

			break;
		case R.id.button_add_friend:

			new AddFriendTask().execute((Void) null);

			break;
		case R.id.image_footer_sms:
			// Picking the number opens the messaging app addressed to it, with an empty body.
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.contact_phone))
			.setItems(cellphones, new DialogInterface.OnClickListener() { 
		          public void onClick(DialogInterface dialog, int which) {
		            // The 'which' argument contains the index position
		            // of the selected item
		              Intent mIntent = new Intent(Intent.ACTION_VIEW);
		              mIntent.putExtra("address", cellphones[which]);
		              mIntent.putExtra("sms_body", "");
		              mIntent.setType("vnd.android-dir/mms-sms");
		              startActivity(mIntent);
		          }
			 })
			.setNegativeButton(getResources().getString(R.string.app_cancle), new DialogInterface.OnClickListener() {     
		              public void onClick(DialogInterface dialog, int whichButton){
		                 dialog.dismiss();
		              }
		          }).show();
			break;
		case R.id.image_footer_phone:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.contact_phone))
			.setItems(cellphones, new DialogInterface.OnClickListener() { 
		          public void onClick(DialogInterface dialog, int which) {
		            // The 'which' argument contains the index position
		            // of the selected item
		        	  Uri uri = Uri.parse("tel:"+cellphones[which]);
		      		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		      		startActivity(intent);
		          }
			 })
			.setNegativeButton(getResources().getString(R.string.app_cancle), new DialogInterface.OnClickListener() {     
		              public void onClick(DialogInterface dialog, int whichButton){
		                 dialog.dismiss();
		              }
		          }).show();
			break;
		default:
			break;
		}
	}

	class CompanyQuoteTask extends AsyncTask<Void, Void, String> {
		/**
		 * Each task owns its packet, and onPreExecute copies the page value into it, so later
		 * changes to page do not alter a request already in flight.
		 */
		MySupplyPacket companyQuotePacket = new MySupplyPacket();

		protected void onPreExecute() {
			companyQuotePacket.setPage(page);
			companyQuotePacket.setSize(size);
			companyQuotePacket.setCellPhone(BaseConfig.cellPhone);
			companyQuotePacket.setCompanyId(supplyNode.getCompanyId());
			companyQuotePacket.setUserId(supplyNode.getOtherId());
			
			// The packet goes to buyController on the UI thread before doInBackground posts it.
			buyController.execute(companyQuotePacket);
		}

		protected String doInBackground(Void... params) {
			String response = "";
			try {
				// Any exception is swallowed and "" is returned, which then reaches
				// buyController.execute in onPostExecute.
				response = httpClient.postRequest("http://phone.example/steelphone",
						companyQuotePacket);
			} catch (Exception e) {
			}
			return response;
		}

		protected void onPostExecute(String result) {
			// onLoad runs first, so the refresh and load-more indicators stop on every outcome.
			onLoad();
			BasePacket basePacket = buyController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			} else {
				companyQuotePacket.setBody(basePacket.getBody());
				List<SupplyNode> tempSupplyNodeList = companyQuotePacket
						.getSupply_list();
				// A missing supply list sets total to 0, so the next onLoadMore shows the end
				// message. The current rows are kept.
				if (tempSupplyNodeList==null) {
					mRefreshDialog.cancel();
					total = 0;
				} else {
					total = companyQuotePacket.getTotal_pages();
					// Page 1 replaces the current rows and later pages append. For example, a
					// refresh after loading two pages of 20 rows leaves only the new first page.
					if (page == 1 && mSupplyNodeList.size() > 0) {
						mSupplyNodeList.clear();
					}

					for (SupplyNode companyQuoteNode : tempSupplyNodeList) {
						mSupplyNodeList.add(companyQuoteNode);
					}

					// The list is hidden when no rows remain after merging, and shown otherwise.
					switchVisibility(
							mSupplyNodeList.isEmpty() ? View.INVISIBLE
									: View.VISIBLE, myListView);
					
					mSupplyAdapter.refresh(mSupplyNodeList);
					mRefreshDialog.cancel();
				}
			}
		}
	}

	/**
	 * Stops both list indicators and stamps the refresh time in yyyy-MM-dd HH:mm format.
	 */
	private void onLoad() {
		myListView.stopRefresh();
		myListView.stopLoadMore();
		// 刷新完成后刷新时间
		myListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINESE).format(new Date()));
	}

	class AddFriendTask extends AsyncTask<Void, Void, String> {
		/**
		 * The request pairs the logged-in user's id and phone from BaseConfig with the supplier's
		 * otherId and cellphone.
		 */
		AddFriendPacket addFriendPacket = new AddFriendPacket();

		protected void onPreExecute() {
			addFriendPacket.setUserId(BaseConfig.userId);
			addFriendPacket.setCellphone(BaseConfig.cellPhone);
			addFriendPacket.setOtherId(supplyNode.getOtherId());
			addFriendPacket.setAddCellphone(supplyNode.getCellphone());
			buyController.execute(addFriendPacket);
		}

		protected String doInBackground(Void... params) {
			String response = "";
			try {
				response = httpClient.postRequest("http://phone.example/steelphone",
						addFriendPacket);
			} catch (Exception e) {
			}
			return response;
		}

		/**
		 * Shows the server's message on failure, or a fixed success text; no loading dialog is
		 * involved.
		 */
		protected void onPostExecute(String result) {
			BasePacket basePacket = buyController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
			} else {
				showMessage("添加成功");
			}
		}
	}
	
	/**
	 * Applies the same visibility value to every given view.
	 */
	protected void switchVisibility(int visibility,View... viewArray){
		for (View view : viewArray) {
			view.setVisibility(visibility);
		}
	}
}
