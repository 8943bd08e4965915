/*
 * Shows another user's business card as read-only fields loaded from the server, and lets the
 * viewer share it as text. initView binds the views, disables the six fields, shows a loading
 * dialog and starts GetCardTask. The task fills the shared myCardPacket from the intent extras
 * "cellphone" and "userId" and posts it. On success it writes the packet's fields into the edit
 * texts. The share handler reads the same packet, so it shares whatever the packet holds at the
 * moment of the click.
 */
package com.zalrelia.justinmind.activity.supply;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.user.GetMyCardPacket;
import com.zalrelia.justinmind.widget.LoadingDialog;

public class CardDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView reback;
	private TextView titleText;
	private Button editButton;
	private Button saveButton;
	private EditText nameEdit,postEdit,companyEdit,cellphoneEdit,mainEdit,addressEdit;
	private Button shareButton;
	
	protected LoadingDialog mRefreshDialog;
	
	/**
	 * The layout is set before super.onCreate, so the views already exist while the base class
	 * finishes creating the activity.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_card);
		super.onCreate(savedInstanceState);
	}
	
	protected void initView() {
		
		// This packet is built once and shared: GetCardTask fills and sends it, and the share
		// handler reads its fields later.
		myCardPacket=new GetMyCardPacket();
		
		
		reback=(ImageView) findViewById(R.id.image_title_return);
		
		titleText=(TextView) findViewById(R.id.text_title);
		
		editButton=(Button) findViewById(R.id.button_title_edit);
		saveButton=(Button) findViewById(R.id.button_title_save);
		
		nameEdit= (EditText) findViewById(R.id.edittext_card_name);
		postEdit= (EditText) findViewById(R.id.edittext_card_post);
		cellphoneEdit= (EditText) findViewById(R.id.edittext_card_cellphone);
		companyEdit= (EditText) findViewById(R.id.edittext_card_company);
		mainEdit= (EditText) findViewById(R.id.edittext_card_main);
		addressEdit= (EditText) findViewById(R.id.edittext_card_address);
		
		
		shareButton=(Button) findViewById(R.id.button_card_share);
		
		// Both title buttons are hidden because this screen has no edit or save step.
		editButton.setVisibility(View.GONE);
		saveButton.setVisibility(View.GONE);
		shareButton.setText("分享他的名片");
		
		// If the "name" extra is absent, getStringExtra returns null and the title reads
		// "null的名片".
		titleText.setText(getIntent().getStringExtra("name")+"的名片");
		
		// the card of another user is read-only
		switchEnabled(nameEdit,postEdit,cellphoneEdit,companyEdit,mainEdit,addressEdit);
		
		reback.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		mRefreshDialog= new LoadingDialog(this);
		mRefreshDialog.show();
		// The dialog is shown before the task starts, and both exit paths of onPostExecute cancel
		// it.
		new GetCardTask().execute((Void)null);
	}
	
	class GetCardTask extends AsyncTask<Void, Void, String>{
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread before doInBackground, so the packet holds the
			// request fields before it is posted.
			myCardPacket.setCellphone(getIntent().getStringExtra("cellphone"));
			myCardPacket.setUserId(getIntent().getStringExtra("userId"));
			moreController.execute(myCardPacket);
		}

		protected String doInBackground(Void... params) {
			String response = "";
			// Any exception is swallowed, so the result stays "" and is still handed to
			// moreController in onPostExecute.
			try {
				response = httpClient.postRequest("http://phone.example/steelphone",
						myCardPacket);
			} catch (Exception e) {
			}
			return response;
		 }
		protected void onPostExecute(String result) {
                BasePacket basePacket = moreController.execute(result);
                // On failure the server's message is shown and the fields stay empty.
                if(!basePacket.isActionState()){
                	showMessage(basePacket.getActionMessage());
                	mRefreshDialog.cancel();
                	return;
                }
                // The response body is loaded into the packet so its getters return the card
                // values used below and in the share text.
                myCardPacket.setBody(basePacket.getBody());
                nameEdit.setText(myCardPacket.getName());
        		postEdit.setText(myCardPacket.getPost());
        		companyEdit.setText(myCardPacket.getCompany());
        		cellphoneEdit.setText(myCardPacket.getCellphone());
        		mainEdit.setText(myCardPacket.getMain());
        		addressEdit.setText(myCardPacket.getAddress());
                mRefreshDialog.cancel();
		}
	}
	
	GetMyCardPacket myCardPacket;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			finish();
			break;
			
		case R.id.button_card_share:
			OnekeyShare oks = new OnekeyShare();
			// Each card field goes on its own labelled line.
			oks.setText("姓名:"+myCardPacket.getName()+"\n职务:"+myCardPacket.getPost()+"\n手机:"+myCardPacket.getCellphone()+"\n公司:"+myCardPacket.getCompany()+"\n主营:"+myCardPacket.getMain()+"\n地址:"+myCardPacket.getAddress());
			oks.setSilent(false);
			oks.show(this);
			
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Flips each view's enabled state instead of setting it, so a second call with the same views
	 * would re-enable them.
	 */
	protected void switchEnabled(View... viewArray){
		for (View view : viewArray) {
			view.setEnabled(!view.isEnabled());
		}
	}
}
