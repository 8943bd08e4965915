/*
 * Serves as the user-centre tab. Each entry opens a screen depending on the login state held in
 * BaseConfig.isLogin: login or account details, card, messages, registration, or a call to the
 * service contact. The return button and the back key both switch the parent's TabHost to the tab
 * tagged with menu_center's id. Logging out here clears the login flag in memory and in
 * preferences, but the screen stays open.
 */
package com.zalrelia.justinmind.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.friends.MyMessageActivity;
import com.zalrelia.justinmind.common.BaseConfig;

/**
 * Class-Description
 * <ul>
 * 帐号管理主页面
 * 
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private TextView loginTextView, registerTextView, cardTextView, messageTextView, servicePersonTextView,
			titleTextView;
	private ImageView reback;
	private Intent intent;
	/**
	 * Static, so it points at the button of the most recent instance that ran initView.
	 */
	public static Button quitLogin;
	private SharedPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.user_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		reback = (ImageView) findViewById(R.id.image_title_return);
		titleTextView = (TextView) findViewById(R.id.text_title);
		loginTextView = (TextView) findViewById(R.id.user_account_login);
		registerTextView = (TextView) findViewById(R.id.user_account_register);
		cardTextView = (TextView) findViewById(R.id.user_my_card);
		messageTextView = (TextView) findViewById(R.id.user_my_message);
		servicePersonTextView = (TextView) findViewById(R.id.user_my_service_person);

		quitLogin = (Button) findViewById(R.id.btn_quit_login);

		titleTextView.setText(R.string.user_center);
		// The quit button shows only when the user is logged in and autologin is on.
		if (BaseConfig.isLogin && BaseConfig.autologin) {
			quitLogin.setVisibility(View.VISIBLE);
		} else {
			quitLogin.setVisibility(View.GONE);
		}
		reback.setOnClickListener(this);
		quitLogin.setOnClickListener(this);
		loginTextView.setOnClickListener(this);
		registerTextView.setOnClickListener(this);
		cardTextView.setOnClickListener(this);
		messageTextView.setOnClickListener(this);
		servicePersonTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			// Expects to be hosted inside a parent activity that holds the TabHost. The tab is
			// chosen by the string form of the menu_center resource id.
			TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			tabHost.setCurrentTabByTag(String.valueOf(R.id.menu_center));
			break;
		// 登录
		case R.id.user_account_login:
			// Login and account details use different request codes, 1002 and 1003.
			if (!BaseConfig.isLogin) {
				intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 1002);
			} else {
				intent = new Intent(this, AboutAccountActivity.class);
				startActivityForResult(intent, 1003);
			}
			break;
		// 我的名片
		case R.id.user_my_card:
			// Without a login, only a message appears; no login screen is opened.
			if (!BaseConfig.isLogin) {
				showMessage("您还未登录!!");
				break;
			}
			intent = new Intent(this, MyCardActivity.class);
			startActivity(intent);
			break;
		// 消息
		case R.id.user_my_message:
			if (!BaseConfig.isLogin) {
				showMessage("您还未登录!!");
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				intent = new Intent(this, MyMessageActivity.class);
				startActivity(intent);
			}
			break;
		// 联系服务人员
		case R.id.user_my_service_person:
			// The service number is read twice. The first read falls back to the app's default
			// number, while the second uses "" only to tell whether any login has ever saved one.
			// If none has, the user is sent to login instead of the dialer.
			SharedPreferences mSharedPreferences = getSharedPreferences("JustInMindApp", MODE_PRIVATE);
			String callphone = mSharedPreferences.getString("serviceCellphone",
					getResources().getString(R.string.phone_number));
			String cellphone = mSharedPreferences.getString("serviceCellphone", "");
			if ("".equals(cellphone)) {
				showMessage("您还未登录过!!");
				startActivity(new Intent(this, LoginActivity.class));
				return;
			} else {
				Uri uri = Uri.parse("tel:" + callphone);
				intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
			break;
		// 注册
		case R.id.user_account_register:
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		// 退出登录
		case R.id.btn_quit_login:
			mSharedPreferences = getSharedPreferences("JustInMindApp", MODE_PRIVATE);
			SharedPreferences.Editor mEditor = mSharedPreferences.edit();
			// Unlike AboutAccountActivity's logout, this case does not finish the activity, so the
			// user stays on the tab.
			BaseConfig.isLogin = false;
			mEditor.putBoolean("isLogin", BaseConfig.isLogin).putBoolean("isNotify", false).commit();

			quitLogin.setVisibility(View.GONE);
			showMessage("退出成功!!!");
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean res = true;
		// Back always returns true, so the key is consumed and only the tab changes. Other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			tabHost.setCurrentTabByTag(String.valueOf(R.id.menu_center));
		} else {
			res = super.onKeyUp(keyCode, event);
		}
		return res;
	}

}
