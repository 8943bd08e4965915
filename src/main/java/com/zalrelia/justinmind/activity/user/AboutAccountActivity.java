/*
 * Shows the signed-in account's details: the app version read from the package manager, the stored
 * phone number and an expiry date worked out from the account's valid days. From here the user can
 * open the password change screen, dial the contact number or log out. Logging out clears the
 * login flag both in memory and in the "JustInMindApp" preferences, then hides the quit button on
 * the "more" screen.
 */
package com.zalrelia.justinmind.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.more.MainActivityMoreNew;
import com.zalrelia.justinmind.common.BaseConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AboutAccountActivity extends BaseActivity {
	/**
	 * Filled once in initView and not changed afterwards.
	 */
	private TextView versionTextView, phoneTextView, dateTextView;
	protected TextView mTitleText;
	protected ProgressBar mTitleProgress;
	protected ImageView mTitleReturnButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_information);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleProgress = (ProgressBar) findViewById(R.id.progress_title);
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);

		versionTextView = (TextView) findViewById(R.id.info_version);
		phoneTextView = (TextView) findViewById(R.id.info_phone);
		dateTextView = (TextView) findViewById(R.id.info_date);

		mTitleText.setText(R.string.about_account_info);
		try {
			String pName = "com.zalrelia.justinmind";
			// Looks up this package's own version name by its fixed package id.
			String versionName = getPackageManager().getPackageInfo(pName, 0).versionName;
			versionTextView.setText(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, only a log line is written and the version field keeps its
			// layout text.
			Log.i("Get CurrentVersion", "Failed");
		}
		phoneTextView.setText(BaseConfig.cellPhone);
		// Reads BaseConfig.account, which the login task sets, so this screen expects a completed
		// login.
		dateTextView.setText(overdueDate());
	}

	public void toReturn(View view) {
		finish();
	}

	/**
	 * 修改密码
	 * 
	 * @param view
	 */
	public void modifyPassword(View view) {
		startActivity(new Intent(this, ModifyPasswordActivity.class));
	}

	/**
	 * 退出登录
	 * 
	 * @param view
	 */
	public void logout(View view) {
		// The same preferences file and keys that LoginActivity writes, so the next start sees the
		// user as logged out. Notification is turned off at the same time.
		SharedPreferences mSharedPreferences = getSharedPreferences("JustInMindApp", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		BaseConfig.isLogin = false;
		mEditor.putBoolean("isLogin", BaseConfig.isLogin).putBoolean("isNotify", false).commit();
		MainActivityMoreNew.quitLogin.setVisibility(View.GONE);
		finish();
	}

	public void callPhone(View source) {
		// ACTION_DIAL opens the dialer with the first number of the contact array filled in; it
		// does not place the call.
		Uri uri = Uri.parse("tel:" + getResources().getStringArray(R.array.array_contact_phone)[0]);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	/**
	 * Flips each view's enabled state on its own, so views that start out of step stay out of
	 * step.
	 */
	protected void switchEnabled(View... viewArray) {
		for (View view : viewArray) {
			view.setEnabled(!view.isEnabled());
		}
	}

	protected void switchVisibility(int visibility, View... viewArray) {
		for (View view : viewArray) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * The expiry date is the current time plus validDays whole days, formatted as yyyy-MM-dd. For
	 * example, 30 days gives 30 × 86,400,000 = 2,592,000,000 ms, which is more than int can hold
	 * (2,147,483,647). The product is therefore kept in BigDecimal and read back as a long.
	 */
	String overdueDate() {
		int validDays = BaseConfig.account.getValidDays();

		// milliseconds in one day
		BigDecimal bDays = new BigDecimal(Integer.toString(validDays));
		BigDecimal bMillis = new BigDecimal("86400000");
		BigDecimal bMillisNew = bDays.multiply(bMillis).setScale(0, BigDecimal.ROUND_HALF_UP);
		long currentTime = new Date().getTime();
		Long futureTime = bMillisNew.longValue() + currentTime;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
		return format.format(futureTime);
	}

}
