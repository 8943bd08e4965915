/*
 * Handles sign-in. The form is pre-filled from saved preferences, and each request is first
 * checked locally by the user controller. Only a packet that passes is posted to the server in a
 * background task. A successful response fills the BaseConfig globals and the account's valid
 * days, sets the push tags and starts or stops push work. The account is then saved to preferences
 * and the quit button is shown on the "more" screen. A failed response deletes all push tags.
 * Values returned from registration arrive through onActivityResult and are only copied into the
 * fields.
 */
package com.zalrelia.justinmind.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.android.pushservice.PushManager;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.more.MainActivityMoreNew;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.user.Account;
import com.zalrelia.justinmind.protocols.user.LoginPacket;
import com.zalrelia.justinmind.util.Tools;
import com.zalrelia.justinmind.util.Utils;

/**
 * Class-Description
 * <ul>
 * 登录
 * 
 */
public class LoginActivity extends BaseActivity {
	protected ProgressBar mTitleProgress;
	protected ImageView mTitleReturnButton;
	protected Button mBtnLogin;
	protected Button mBtnRegist;
	protected EditText mEdtCallphone;
	protected EditText mEdtPassword;
	private CheckBox mCheckAutoLogin;
	private SharedPreferences mSharedPreferences;
	/**
	 * Holds the outgoing request until the task finishes. After a successful login it is replaced
	 * by a packet built from the response body.
	 */
	private LoginPacket loginPacket = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_login);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleProgress = (ProgressBar) findViewById(R.id.progress_title);
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mBtnRegist = (Button) findViewById(R.id.btn_register);
		mEdtCallphone = (EditText) findViewById(R.id.edtCallphone);
		mEdtPassword = (EditText) findViewById(R.id.edtPassword);
		mCheckAutoLogin = (CheckBox) findViewById(R.id.check_account_login_remember);
		mSharedPreferences = getSharedPreferences("JustInMindApp", MODE_PRIVATE);

		// The phone number is always restored when one is stored. The password is restored, and
		// the box ticked, only when autologin is on.
		String cellphone = mSharedPreferences.getString("cellphone", "");
		String password = mSharedPreferences.getString("password", "");
		if (cellphone != null && !"".equals(cellphone)) {
			mEdtCallphone.setText(cellphone);
		}
		if (BaseConfig.autologin && password != null && !"".equals(password)) {
			mEdtPassword.setText(password);
			mCheckAutoLogin.setChecked(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Switches on the result code, not the request code. A registration that returns 101
			// with data hands back a phone number and password, which are put in the fields
			// without logging in.
			switch (resultCode) {
			// returned from registration
			case 101:
				String accountCallphone = data.getExtras().get("cellphone").toString();
				String accountPassword = data.getExtras().get("password").toString();
				mEdtCallphone.setText(accountCallphone);
				mEdtPassword.setText(accountPassword);
				break;
			}
		}
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void toReturn(View view) {
		finish();
	}

	public void login(View view) {
		loginPacket = new LoginPacket();
		String callphone = mEdtCallphone.getText().toString();
		String password = mEdtPassword.getText().toString();
		loginPacket.setRequestid("login");
		loginPacket.setCellphone(callphone);
		loginPacket.setPassword(password);
		// The controller call is made for its effect on the packet. If the action state is still
		// false afterwards, the packet's message is shown and no request is sent.
		userController.execute(loginPacket);
		if (!loginPacket.isActionState()) {
			showMessage(loginPacket.getActionMessage());
		} else {
			new LoginTask().execute((Void) null);
		}
	}

	/**
	 * 注册
	 * 
	 * @param view
	 */
	public void register(View view) {
		startActivityForResult(new Intent(this, RegisterActivity.class), 101);
	}

	/**
	 * 记住密码
	 * 
	 * @param view
	 */
	public void rememberPassword(View view) {
		// Turns autologin on or off, then saves at once so the choice outlives the screen.
		if (BaseConfig.autologin) {
			BaseConfig.autologin = false;
		} else {
			BaseConfig.autologin = true;
		}
		saveAccount();
	}

	public void callPhone(View source) {
		Uri uri = Uri.parse("tel:" + getResources().getStringArray(R.array.array_contact_phone)[0]);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	void saveAccount() {
		// Writes the login flag and the server-supplied user and service values from BaseConfig,
		// and sets isNotify to true. The password is written only while autologin is on, so
		// turning it off does not overwrite a password saved earlier.
		mSharedPreferences.edit().putBoolean("autoLogin", BaseConfig.autologin)
				.putBoolean("isLogin", BaseConfig.isLogin).putString("cellphone", mEdtCallphone.getText().toString())
				.putString("userId", BaseConfig.userId).putString("serviceCellphone", BaseConfig.serviceCellphone)
				.putString("seviceName", BaseConfig.serviceName).putBoolean("isNotify", true).commit();
		if (BaseConfig.autologin) {
			mSharedPreferences.edit().putString("password", mEdtPassword.getText().toString()).commit();
		}
	}

	protected String mString(int localStringId) {
		return getResources().getString(localStringId);
	}

	// -------------------------可触摸输入框以外的组件 隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Reacts only to ACTION_DOWN. The event is always passed on to super, so hiding the
		// keyboard never swallows the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * rectangle in window coordinates. The bounds are strict, so for a field with left 20 and
	 * width 300, a touch at x = 320 counts as outside and hides the keyboard.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		boolean shouldHide = false;
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 保留不隐藏的
				shouldHide = false;
			} else {
				shouldHide = true;
			}
		}
		return shouldHide;
	}

	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	class LoginTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... params) {
			// Any exception leaves the response empty, and onPostExecute hands that empty string
			// to the controller like any other reply.
			String responseStr = "";
			try {
				responseStr = httpClient.postRequest("http://server.example/steelphone", loginPacket);
			} catch (Exception e) {
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			// Runs on the UI thread, so touching views and globals here needs no locking.
			BasePacket basePacket = userController.execute(responseStr);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				Tools.deleteTags(LoginActivity.this, BaseConfig.DELALLTAGS);
			} else {
				BaseConfig.cellPhone = mEdtCallphone.getText().toString();
				BaseConfig.password = mEdtPassword.getText().toString();
				loginPacket = new LoginPacket();
				// A new packet is wrapped around the response body so that its getters can read
				// the user id, service contact, vip status, tags and valid days.
				loginPacket.setBody(basePacket.getBody());

				BaseConfig.userId = loginPacket.getUserId();
				BaseConfig.serviceCellphone = loginPacket.getServiceCellphone();
				BaseConfig.serviceName = loginPacket.getServiceName();
				BaseConfig.vip = loginPacket.getVip();
				BaseConfig.tags = loginPacket.getTags();

				Account account = new Account();
				// The valid days come as text and are parsed as a double, then cut toward zero:
				// "30.0" becomes 30 and "29.9" becomes 29.
				account.setValidDays((int) Double.parseDouble(loginPacket.getValid_days()));
				account.setLogin(true);
				BaseConfig.account = account;
				Tools.setTags(LoginActivity.this, BaseConfig.tags);
				// Push is on unless "isPush" was saved as false. Work starts only if the app is
				// not already bound, and stops only if it is.
				if (mSharedPreferences.getBoolean("isPush", true)) {
					if (!Utils.hasBind(getApplicationContext())) {
						PushManager.startWork(getApplicationContext(), 0,
								Utils.getMetaValue(LoginActivity.this, "api_key"));
					}
				} else {
					if (Utils.hasBind(getApplicationContext())) {
						PushManager.stopWork(getApplicationContext());
					}
				}
				// Set before saveAccount so that the saved "isLogin" value is true.
				BaseConfig.isLogin = true;
				saveAccount();
				// The "more" screen's button is static and may not exist yet, so it is checked for
				// null first.
				if (MainActivityMoreNew.quitLogin != null) {
					MainActivityMoreNew.quitLogin.setVisibility(View.VISIBLE);
				}
				showMessage("登录成功!");
				finish();
			}
		}

	}

}
