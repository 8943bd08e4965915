/*
 * Registration screen that collects a cellphone number, password, confirmation and verification
 * code, requests the code, and submits the registration. getCheckcode checks the number against
 * PHONE_VERIFY, starts a 60-second countdown and runs CheckcodeTask. The countdown state is shared
 * between a Timer thread and the main-thread handler, and isRun blocks a second request while it
 * runs. register lets userController check a filled RegisterPacket and only then runs
 * RegisterTask. On success that task records the account's valid days and returns the cellphone
 * and password to the caller with result code 101. Both tasks disable the form while their request
 * is in flight.
 */
package com.zalrelia.justinmind.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.user.CheckcodePacket;
import com.zalrelia.justinmind.protocols.user.RegisterPacket;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {

	private RegisterPacket registerPacket = null;

	private EditText mCellphoneEdit, mPasswordEdit, mPassConfirmEdit, mCheckcodeEdit;
	private TextView checkTextView;

	/** 手机号码校验正则 */
	protected static final String PHONE_VERIFY = "^((13[0-9])|14[0-9]|(15[0-9])|(18[0-9]))\\d{8}$";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_register);
		super.onCreate(savedInstanceState);
	}

	protected ImageView mTitleReturnButton;
	protected TextView mTitleText;
	private Button mRegisterButton, mCheckcodeButton;

	/**
	 * One Timer serves every countdown; each request schedules a fresh TimerTask on it.
	 */
	private final Timer timer = new Timer();

	/**
	 * Seconds left in the countdown; the timer thread decrements it and the main-thread handler
	 * reads and resets it.
	 */
	private int time = 60;
	private boolean isRun = false;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the main thread, so the countdown label is updated here rather than from the
			// timer thread.
			if (msg.what == 1) {
				checkTextView.setText("(" + time + ")");

				if (time <= 0) {
					// Once time reaches 0 this stops the ticks and resets time and isRun, so
					// getCheckcode accepts a new request.
					task.cancel();
					mCheckcodeButton.setTextColor(getResources().getColor(R.color.white));
					checkTextView.setText("");
					isRun = false;
					time = 60;
				}
			}
		}
	};
	private TimerTask task;

	@Override
	protected void initView() {

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String tel = tm.getLine1Number();

		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);

		mCellphoneEdit = (EditText) findViewById(R.id.edit_account_register_cellphone);
		// Only values longer than 10 characters prefill the field, minus their first three
		// characters. Example: "+8613812345678" becomes "13812345678".
		if (tel != null && tel.length() > 10) {
			mCellphoneEdit.setText(tel.substring(3));
		}

		mPasswordEdit = (EditText) findViewById(R.id.edit_account_register_password);
		mPassConfirmEdit = (EditText) findViewById(R.id.edit_account_register_password_confirm);
		mCheckcodeEdit = (EditText) findViewById(R.id.edit_account_register_checkcode);

		mRegisterButton = (Button) findViewById(R.id.button_account_register_register);
		mCheckcodeButton = (Button) findViewById(R.id.button_account_register_checkcode);
		checkTextView = (TextView) findViewById(R.id.text_checkcode);

		mTitleText.setText(R.string.title_user_register);
	}

	public void toReturn(View view) {
		finish();
	}

	/** 获取验证码按钮事件 */
	public void getCheckcode(View view) {

		if (!mCellphoneEdit.getText().toString().matches(PHONE_VERIFY)) {
			showMessage("请输入正确的手机号码!");
		} else if (isRun) {
			showMessage("短时间内不可以重复发送!");
		} else {

			// 启动倒计时，并异步请求验证码
			isRun = true;
			// A new TimerTask is built per request because a java.util.TimerTask can be scheduled
			// only once, and the previous one may already be cancelled.
			task = new TimerTask() {

				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					time--;
				}
			};
			// First tick is immediate and then one per second, so the label counts down from about
			// 60 to 0 in roughly a minute.
			timer.schedule(task, 0, 1000);
			mCheckcodeButton.setTextColor(getResources().getColor(R.color.gray));
			new CheckcodeTask().execute((Void) null);
		}
	}

	public void register(View view) {
		
		registerPacket = new RegisterPacket();
		
		String cellphone = mCellphoneEdit.getText().toString();
		String password = mPasswordEdit.getText().toString();
		String passwordConfirm = mPassConfirmEdit.getText().toString();
		String checkcode = mCheckcodeEdit.getText().toString();

		registerPacket.setCellphone(cellphone);
		registerPacket.setPassword(password);
		registerPacket.setCheckcode(checkcode);
		registerPacket.setPasswordConfirm(passwordConfirm);
		registerPacket.setRequestid("register");

		userController.execute(registerPacket);

		// userController.execute sets the packet's action state. A false state shows its message
		// and sends nothing to the server.
		if (!registerPacket.isActionState()) {
			showMessage(registerPacket.getActionMessage());
		} else {
			new RegisterTask().execute((Void) null);
		}
	}

	public void callPhone(View source) {
		// 拨打电话
		Uri uri = Uri.parse("tel:" + getResources().getStringArray(R.array.array_contact_phone)[0]);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	/** 切换控件的可用状态 */
	protected void switchEnabled(View... viewArray) {
		// Toggles rather than sets; each task calls it in onPreExecute and again with the same
		// views in onPostExecute, which restores the form.
		for (View v : viewArray) {
			v.setEnabled(!v.isEnabled());
		}
	}

	/** 可见性设置 */
	protected void switchVisibility(int visibility, View... viewArray) {
		for (View v : viewArray) {
			v.setVisibility(visibility);
		}
	}

	/** 获取本地字符串 */
	protected String mString(int localStringId) {
		return getResources().getString(localStringId);
	}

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
			// Same bounds test as in the card screen: window coordinates, with strict comparisons
			// that put a press on an edge outside.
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

	/** 向服务端申请获取验证码 */
	class CheckcodeTask extends AsyncTask<Void, Void, String> {

		CheckcodePacket checkcodePacket = new CheckcodePacket();

		@Override
		protected void onPreExecute() {
			// Disables the form during the code request; onPostExecute flips the same six views
			// back.
			switchEnabled(mRegisterButton, mCellphoneEdit, mPasswordEdit, mPassConfirmEdit, mCheckcodeEdit,
					mCheckcodeButton);
			String account = mCellphoneEdit.getText().toString();
			checkcodePacket.setCellphone(account);
			checkcodePacket.setRequestid("verification");
			userController.execute(checkcodePacket);

			// A false action state here only shows its message; doInBackground still posts the
			// packet.
			if (!checkcodePacket.isActionState()) {
				showMessage(checkcodePacket.getActionMessage());
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = "";
			try {
				// Exceptions are swallowed, and the empty response goes on to onPostExecute for
				// parsing.
				response = httpClient.postRequest("http://phone.service.example/steelphone", checkcodePacket);
			} catch (Exception e) {
			}
			return response;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			switchEnabled(mRegisterButton, mCellphoneEdit, mPasswordEdit, mPassConfirmEdit, mCheckcodeEdit,
					mCheckcodeButton);
			BasePacket basePacket = userController.execute(responseStr);
			// A failed request ends the countdown at once with the same reset as the handler, so
			// the user can ask again without waiting.
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				task.cancel();
				mCheckcodeButton.setTextColor(getResources().getColor(R.color.white));
				checkTextView.setText("");
				isRun = false;
				time = 60;
			}
		}
	}

	class RegisterTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			switchEnabled(mRegisterButton, mCellphoneEdit, mPasswordEdit, mPassConfirmEdit, mCheckcodeEdit,
					mCheckcodeButton);
		}

		@Override
		protected String doInBackground(Void... params) {

			String response = "";
			try {
				response = httpClient.postRequest("http://phone.service.example/steelphone", registerPacket);
			} catch (Exception e) {
			}

			return response;
		}

		@Override
		protected void onPostExecute(String responseStr) {

			switchEnabled(mRegisterButton, mCellphoneEdit, mPasswordEdit, mPassConfirmEdit, mCheckcodeEdit,
					mCheckcodeButton);
			BasePacket basePacket = userController.execute(responseStr);
			if (!basePacket.isActionState()) {

				showMessage(basePacket.getActionMessage());

			} else {

				String cellphone = mCellphoneEdit.getText().toString();
				String password = mPasswordEdit.getText().toString();

				showMessage(mString(R.string.user_register_register_complete));

				// The entered cellphone and password are added to this activity's own launch
				// intent, which is then returned as the result.
				Intent intent = getIntent().putExtra("cellphone", cellphone).putExtra("password", password);

				registerPacket = new RegisterPacket();
				// A fresh packet receives the response body only so valid_days can be read from
				// it. Integer.valueOf throws NumberFormatException if that value is not a decimal
				// integer.
				registerPacket.setBody(basePacket.getBody());
				
				BaseConfig.account.setValidDays(Integer.valueOf(registerPacket.getValid_days()));
			
				// 101 is the result code the caller receives together with the cellphone and
				// password extras.
				setResult(101, intent);
				finish();
			}
		}
	}
}
