/*
 * Shows the user's business card in six text fields, loads it from the server when the screen
 * opens, lets the user edit and save it, and shares it as text. initView makes the fields
 * read-only, shows the loading dialog and starts GetCardTask, whose result fills both the fields
 * and myCardPacket. The edit button makes the fields editable again, and save starts SaveCardTask.
 * That task disables the form while it posts; on success it locks the fields again and copies the
 * saved body into myCardPacket. The share button builds its text from myCardPacket, not from the
 * fields, so it reflects the last loaded or saved card.
 */
package com.zalrelia.justinmind.activity.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.user.GetMyCardPacket;
import com.zalrelia.justinmind.protocols.user.SaveMyCardPacket;
import com.zalrelia.justinmind.widget.LoadingDialog;

public class MyCardActivity extends BaseActivity implements View.OnClickListener{
	private ImageView reback;
	private TextView titleText;
	private Button editButton,saveButton;
	private EditText nameEdit, postEdit, cellphoneEdit, companyEdit, mainEdit, addressEdit;

	private Button shareButton;
	
	/**
	 * Holds the card last loaded from the server or last saved; GetCardTask fills it and the share
	 * text reads from it.
	 */
	GetMyCardPacket myCardPacket;
	
	/**开启对话框*/
	protected LoadingDialog mRefreshDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout is set before the base onCreate runs, so any view lookups made from it, such
		// as initView's findViewById calls, find the inflated views.
		setContentView(R.layout.user_card);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {

		myCardPacket = new GetMyCardPacket();
		
		reback = (ImageView) findViewById(R.id.image_title_return);
		titleText = (TextView) findViewById(R.id.text_title);
		editButton = (Button) findViewById(R.id.button_title_edit);
		saveButton = (Button) findViewById(R.id.button_title_save);
		nameEdit = (EditText) findViewById(R.id.edittext_card_name);
		postEdit = (EditText) findViewById(R.id.edittext_card_post);
		cellphoneEdit = (EditText) findViewById(R.id.edittext_card_cellphone);
		companyEdit = (EditText) findViewById(R.id.edittext_card_company);
		mainEdit = (EditText) findViewById(R.id.edittext_card_main);
		addressEdit = (EditText) findViewById(R.id.edittext_card_address);
		
		shareButton = (Button) findViewById(R.id.button_card_share);
		
		// Fields start enabled by default, so this toggle leaves them read-only until the edit
		// button flips them back.
		switchEnabled(nameEdit, postEdit, cellphoneEdit, companyEdit, mainEdit, addressEdit);
		
		reback.setOnClickListener(this);
		editButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		/**初始化对话框*/
		mRefreshDialog = new LoadingDialog(this);
		// Shown before the load starts; GetCardTask's onPostExecute cancels it whether the load
		// succeeds or fails.
		mRefreshDialog.show();
		
		/**向服务器发送请求*/
		new GetCardTask().execute((Void)null);
	}
	
	/** 监听控件 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			finish();
			break;
		case R.id.button_title_edit:
			// 修改控件状态为可编辑
			switchEnabled(nameEdit, postEdit, cellphoneEdit, companyEdit, mainEdit, addressEdit);
			// 设置修改按键隐藏， 设置保存按钮为显示
			saveButton.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.GONE);
			break;
		case R.id.button_title_save:
			// 保存修改按钮，并发送到服务器端
			mRefreshDialog.show();
			new SaveCardTask().execute((Void)null);
			
			break;
		case R.id.button_card_share:
			// 点击分享，弹出选择列表
			OnekeyShare oks = new OnekeyShare();
			// 分享的文本
			oks.setText("姓名:" + myCardPacket.getName() + 
					"\n职务:" + myCardPacket.getPost() + 
					"\n手机:" + myCardPacket.getCellphone() + 
					"\n公司:" + myCardPacket.getCompany() + 
					"\n主营:" + myCardPacket.getMain() + 
					"\n地址:" + myCardPacket.getAddress());
			oks.setSilent(false);
			
			// 显示分享对话框
			oks.show(this);
			break;
		}
	}
	
	/** 切换控件的可用状态 */
	protected void switchEnabled(View... viewArray) {
		// Flips each view's current state rather than setting one, so callers must pair their
		// calls: two calls with the same views restore the starting state.
		for (View v : viewArray) {
			v.setEnabled(!v.isEnabled());
		}
	}
	
	/**
	 * Sees every touch before any child view does; on a press it may hide the keyboard, then still
	 * passes the event on so the touched view reacts normally.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 判断EditText是否失去焦点
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int location[] = { 0, 0 };
			v.getLocationInWindow(location);
			// Bounds are in window coordinates, as are the event's. Example: an EditText at (100,
			// 200) sized 300x50 gives left 100, right 400, top 200, bottom 250. A press at (50,
			// 220) is outside, so the keyboard hides. The tests are strict, so a press exactly on
			// an edge also counts as outside.
			int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
				// 点击EditText外部，关闭键盘
				return true;
			} else {
				// 点击EditText内部，保留键盘
				return false;
			}
		}
		return false;
	}

	/** 关闭键盘 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/** 保存资料内容到服务器 */
	class SaveCardTask extends AsyncTask<Void, Void, String> {
		
		SaveMyCardPacket saveMyCardPacket = new SaveMyCardPacket();
		
		/** 执行之前 */
		@Override
		protected void onPreExecute() {
			
			// Disables the fields plus the share, save and return controls while the request runs;
			// onPostExecute flips the same set back.
			switchEnabled(nameEdit, postEdit, cellphoneEdit, companyEdit, mainEdit, addressEdit, shareButton, saveButton, reback);
			
			// 发送数据到服务端
			saveMyCardPacket.setName(nameEdit.getText().toString());
			saveMyCardPacket.setPost(postEdit.getText().toString());
			saveMyCardPacket.setCellphone(cellphoneEdit.getText().toString());
			saveMyCardPacket.setCompany(companyEdit.getText().toString());
			saveMyCardPacket.setMain(mainEdit.getText().toString());
			saveMyCardPacket.setAddress(addressEdit.getText().toString());
			saveMyCardPacket.setUserId(BaseConfig.userId);
			
			// Field text is read here on the UI thread, and the filled packet goes to
			// moreController before doInBackground posts it.
			moreController.execute(saveMyCardPacket);
			
		}
		
		/** 执行阻塞功能 */
		@Override
		protected String doInBackground(Void... params) {
			String response = "";
			try {
				// Any exception is swallowed, and the empty response still goes to onPostExecute
				// for parsing.
				response = httpClient.postRequest("http://phone.service.example/steelphone", saveMyCardPacket);
			} catch (Exception e) {
			}
			return response;
		}

		/** 执行后，执行UI更新 */
		@Override
		protected void onPostExecute(String responseStr) {
			// 解析包，判断后执行UI更新
			switchEnabled(nameEdit, postEdit, cellphoneEdit, companyEdit, mainEdit, addressEdit, shareButton,
					saveButton, reback);
			// The toggle just above re-enables everything onPreExecute disabled. On failure the
			// fields stay editable and save stays visible, so the user can retry.
			BasePacket basePacket = moreController.execute(responseStr);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());

				/** 关闭对话框 */
				mRefreshDialog.cancel();
			} else {
				
				// A second toggle on success returns the fields to read-only, matching the state
				// after initView.
				switchEnabled(nameEdit, postEdit, cellphoneEdit, companyEdit, mainEdit, addressEdit);
				
				editButton.setVisibility(View.VISIBLE);
				saveButton.setVisibility(View.GONE);
				
				showMessage("修改成功!");
				// A later share sends the card as saved.
				myCardPacket.setBody(saveMyCardPacket.getBody());

				mRefreshDialog.cancel();
			}
		}
		
	}

	/** 从服务器获取我的名片资料的AsyncTask */
	class GetCardTask extends AsyncTask<Void, Void, String> {

		/** 执行之前 */
		@Override
		protected void onPreExecute() {
			// The request identifies the card by the cellphone and user id held in BaseConfig.
			myCardPacket.setCellphone(BaseConfig.cellPhone);
			myCardPacket.setUserId(BaseConfig.userId);

			moreController.execute(myCardPacket);
		}

		/** 执行阻塞功能 */
		@Override
		protected String doInBackground(Void... params) {

			String response = "";
			try {
				response = httpClient.postRequest("http://phone.service.example/steelphone", myCardPacket);
			} catch (Exception e) {
			}
			return response;
		}

		/** 执行后，执行UI更新 */
		@Override
		protected void onPostExecute(String responseStr) {
			
			// 解析包，判断后执行UI更新
			BasePacket basePacket = moreController.execute(responseStr);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
						
				/** 关闭对话框 */
				mRefreshDialog.cancel();
			} else {
				
				// The response body replaces myCardPacket's body before its getters are read, so
				// the cellphone field shows the server's value.
				myCardPacket.setBody(basePacket.getBody());
				
				nameEdit.setText(myCardPacket.getName());
				postEdit.setText(myCardPacket.getPost());
				companyEdit.setText(myCardPacket.getCompany());
				cellphoneEdit.setText(myCardPacket.getCellphone());
				mainEdit.setText(myCardPacket.getMain());
				addressEdit.setText(myCardPacket.getAddress());
			
				/** 关闭对话框 */
				mRefreshDialog.cancel();
			}
		}
	}
	
}
