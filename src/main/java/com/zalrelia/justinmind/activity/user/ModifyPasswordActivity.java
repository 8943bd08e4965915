/*
 * Changes the logged-in user's password. The old, new and confirm values go into a packet along
 * with BaseConfig.cellPhone, and the user controller checks it locally. Only if that check passes
 * is it posted in a background task. On success the new password goes to preferences,
 * BaseConfig.account and BaseConfig.password, then the screen closes. A touch outside the focused
 * text field hides the keyboard, the same way as in the login screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.user.ModifyPasswordPacket;

/**
 * Class-Description
 * <ul>
 * 修改密码
 * 
 */
public class ModifyPasswordActivity extends BaseActivity {
	private EditText mOldPasswordEdit, newPasswordEdit, mConfirmPasswordEdit;
	private Button mSubmitButton;
	private ModifyPasswordPacket modifyPasswordPacket = null;
	protected TextView mTitleText;
	protected ImageView mTitleReturnButton;
	private ImageView mImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_modify_password);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
		mOldPasswordEdit = (EditText) findViewById(R.id.edit_about_modify_password_old);
		newPasswordEdit = (EditText) findViewById(R.id.edit_about_modify_password_new);
		mConfirmPasswordEdit = (EditText) findViewById(R.id.edit_about_modify_password_confirm);
		mSubmitButton = (Button) findViewById(R.id.button_about_modify_password_submit);
		mTitleText.setText(R.string.title_about_modify_password);
	}

	public void toReturn(View view) {
		finish();
	}

	public void modify(View view) {
		modifyPasswordPacket = new ModifyPasswordPacket();
		String oldPassword = mOldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		String passwordConfirm = mConfirmPasswordEdit.getText().toString();
		modifyPasswordPacket.setRequestid("modifyPassword");
		// The phone number comes from the global set at login, not from a field on this screen.
		modifyPasswordPacket.setCellphone(BaseConfig.cellPhone);
		modifyPasswordPacket.setPasswordOld(oldPassword);
		modifyPasswordPacket.setPassword(newPassword);
		modifyPasswordPacket.setPasswordConfirm(passwordConfirm);
		userController.execute(modifyPasswordPacket);
		// If the local check leaves the action state false, its message is shown and nothing is
		// sent.
		if (!modifyPasswordPacket.isActionState()) {
			showMessage(modifyPasswordPacket.getActionMessage());
		} else {
			new ModifyPasswordTask().execute((Void) null);
		}
	}

	public void callPhone(View source) {
		Uri uri = Uri.parse("tel:" + getResources().getStringArray(R.array.array_contact_phone)[0]);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	class ModifyPasswordTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... params) {
			String responseStr = "";
			try {
				// Any exception leaves an empty response, which the controller then processes in
				// onPostExecute.
				responseStr = httpClient.postRequest("http://server.example/steelphone", modifyPasswordPacket);
			} catch (Exception e) {
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			BasePacket basePacket = userController.execute(responseStr);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
			} else {
				// The new password is read again from the field when the reply arrives, not taken
				// from the sent packet. Edits made while the request is running are therefore what
				// gets saved.
				String newPassword = newPasswordEdit.getText().toString();
				SharedPreferences mSharedPreferences = getSharedPreferences("JustInMindApp", MODE_PRIVATE);
				// Saved whether or not autologin is on.
				mSharedPreferences.edit().putString("password", newPassword).commit();
				// BaseConfig.account is created by the login task, so this relies on an earlier
				// successful login.
				BaseConfig.account.setPassword(newPassword);
				BaseConfig.password = newPassword;

				// Two messages appear one after the other, the localized completion text and then
				// a fixed text.
				showMessage(mString(R.string.about_modify_password_complete));
				showMessage("修改成功");
				finish();
			}
		}

		protected String mString(int localStringId) {
			return getResources().getString(localStringId);
		}
	}

	// -------------------------可触摸输入框以外的组件 隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Acts only on ACTION_DOWN and always passes the event on, so the touch still reaches its
		// target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only for a focused EditText touched strictly outside its window rectangle. A
	 * null focus or a view of another type never hides the keyboard.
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
		// A null window token leaves the keyboard as it is.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
