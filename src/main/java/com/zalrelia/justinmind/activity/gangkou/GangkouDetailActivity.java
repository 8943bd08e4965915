/*
 * Shows the details of one port entry whose id arrives as the "id" intent extra: a header with
 * company, contact name and phone, and a list of GangKou rows. initView wires the views and starts
 * GetGangKouTask. That task hands its packet to the shared gangkouController, posts it from a
 * background thread and then gives the raw reply back to the controller. On success the reply body
 * fills the packet, its fields are copied into this activity's strings and list, and updateView
 * pushes them to the views; on failure only a message is shown. Tapping the phone row opens the
 * dialer with the loaded number.
 */
package com.zalrelia.justinmind.activity.gangkou;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.adapter.GangkouDetailAdapter;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.gangkou.GangKouDetailPacket;
import com.zalrelia.justinmind.protocols.gangkou.model.GangKou;

import java.util.ArrayList;
import java.util.List;

public class GangkouDetailActivity extends BaseActivity implements View.OnClickListener {
	protected ImageView mTitleReturnButton;
	private TextView mTitleText;
	private GangkouDetailAdapter mAdapter;
	private ListView mList;
	private List<GangKou> gangkou = new ArrayList<GangKou>();
	private View phoneLLayout;
	private TextView companyTV,mobileTV, nameTV;
	private String id;
	/**
	 * Empty until a successful reply arrives; showTel decides whether the phone row is shown.
	 */
	private String company = "", mobile = "", name = "",showTel="";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gangkou_detail);
		Intent intent = getIntent();
		// May be null if the extra is missing; it is passed unchanged to the request packet.
		id= intent.getStringExtra("id");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleText.setText("港口");  
		mTitleReturnButton =  (ImageView) findViewById(R.id.image_title_return);
		companyTV = (TextView) findViewById(R.id.tv_company);
		nameTV = (TextView) findViewById(R.id.text_name);
		mobileTV = (TextView) findViewById(R.id.text_phone);
		phoneLLayout = findViewById(R.id.layout_phone);
		mList = (ListView) findViewById(R.id.list);
		// The adapter starts with the empty list; later data reaches it through refresh, not by
		// reassigning the gangkou field.
		mAdapter = new GangkouDetailAdapter(this, gangkou);
		mList.setAdapter(mAdapter);
		mTitleReturnButton.setOnClickListener(this);
		phoneLLayout.setOnClickListener(this);
		new GetGangKouTask().execute((Void) null);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			finish();
			break;
		case R.id.layout_phone:
			// Only opens the dialer with the number filled in and does not place a call; before
			// the reply arrives mobile is empty, so the dialer gets just "tel:".
			Intent phoneIntent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + mobile));
			startActivity(phoneIntent);
			break;
		}
	}
	
	class GetGangKouTask extends  AsyncTask<Void, Void, String> {

		GangKouDetailPacket gangkouPacket = new GangKouDetailPacket();
		
		@Override
		protected void onPreExecute() {
			gangkouPacket.setGangkouId(id);
			Log.d("gangkoudetail", "id="+id);
			gangkouController.execute(gangkouPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			try {
				// Runs off the UI thread; if postRequest throws, the exception is dropped and the
				// empty result goes on to onPostExecute, where the controller decides the outcome.
				result = httpClient.postRequest("http://api.example/steelphone", gangkouPacket);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			Log.d("gangkoudetail", "result="+result);
			BasePacket basePacket = gangkouController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
			} else {
				// The body is set on the same packet that was sent, so its getters below return
				// the reply's fields.
				gangkouPacket.setBody(basePacket.getBody());
				company = gangkouPacket.getCompany();
				showTel = gangkouPacket.getShowTel();
				mobile = gangkouPacket.getMobile();
				name = gangkouPacket.getName();
				gangkou = gangkouPacket.getGangKou();
				updateView();
			}
		}

		
		private void updateView() {
			// Only the exact string "1" shows the phone row; any other value, including null,
			// hides it.
			if("1".equals(showTel)){
				phoneLLayout.setVisibility(View.VISIBLE);
			}else {
				phoneLLayout.setVisibility(View.GONE);
			}
			companyTV.setText(company);
			nameTV.setText(name);
			mobileTV.setText(mobile);
			mAdapter.refresh(gangkou);
		}
		
		
	}
}
