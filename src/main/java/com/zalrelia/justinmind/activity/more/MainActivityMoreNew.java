/*
 * Builds the "more" tab page: it reads push and login state from the "JustInMindApp" preference
 * file, routes its rows through one click handler and fetches the introduction page address in the
 * background with MoreTask. The account, card, fans, friends and message rows check the static
 * BaseConfig.isLogin flag and open a feature screen or the login screen. Methods bound from the
 * layout toggle push delivery, clear a preference file, open the introduction page with the
 * fetched address and open a share panel. Back, the title return icon and toReturn all switch the
 * parent tab host to the main tab rather than finishing this activity.
 */
package com.zalrelia.justinmind.activity.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.android.pushservice.PushManager;
import com.mob.tools.utils.ResHelper;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.friends.MyFansActivity;
import com.zalrelia.justinmind.activity.friends.MyFriendsActivity;
import com.zalrelia.justinmind.activity.friends.MyMessageActivity;
import com.zalrelia.justinmind.activity.user.AboutAccountActivity;
import com.zalrelia.justinmind.activity.user.LoginActivity;
import com.zalrelia.justinmind.activity.user.MyCardActivity;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.more.MorePacket;
import com.zalrelia.justinmind.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivityMoreNew extends BaseActivity implements View.OnClickListener {
	private TextView titleTextView, loginTextView, fansTextView,
			friendsTextView, cardTextView, messageTextView,
			servicePersonTextView;
	private ImageView reback;
	/**
	 * Stays null until MoreTask succeeds; introduction passes whatever it holds at tap time, so a
	 * tap before the reply sends a null "url" extra.
	 */
	private String justinmind_url;
	private ImageView switchImage;
	private SharedPreferences mSharedPreferences;
	/**
	 * Holder for the last intent built in onClick, reused between cases.
	 */
	private Intent intent;
	/**
	 * Being static, it holds the button from the most recently built screen; initView rebinds it
	 * and sets its visibility every time.
	 */
	public static Button quitLogin;
	protected AlertDialog mDialog;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.more_main_new);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mSharedPreferences = getSharedPreferences("JustInMindApp",
				Context.MODE_PRIVATE);

		switchImage = (ImageView) findViewById(R.id.image_on_off);

		// The default of true means push counts as on until the user turns it off.
		if (mSharedPreferences.getBoolean("isPush", true)) {
			switchImage.setImageResource(R.drawable.icon_on);
		} else {
			switchImage.setImageResource(R.drawable.icon_off);
		}

		reback = (ImageView) findViewById(R.id.image_title_return);
		titleTextView = (TextView) findViewById(R.id.text_title);
		loginTextView = (TextView) findViewById(R.id.user_account_login);
		fansTextView = (TextView) findViewById(R.id.user_my_fans);
		friendsTextView = (TextView) findViewById(R.id.user_my_friend);
		cardTextView = (TextView) findViewById(R.id.user_my_card);
		messageTextView = (TextView) findViewById(R.id.user_my_message);
		servicePersonTextView = (TextView) findViewById(R.id.user_my_service_person);
		quitLogin = (Button) findViewById(R.id.btn_quit_login);
		
		titleTextView.setText(R.string.user_center);
		// The quit button shows only when both the login flag and the auto-login flag are set.
		if(BaseConfig.isLogin && BaseConfig.autologin){
			quitLogin.setVisibility(View.VISIBLE);
		}else{
			quitLogin.setVisibility(View.GONE);
		}
		
		// This literal replaces the resource title set a few lines up, so the literal is what
		// shows.
		titleTextView.setText("更多");
		
		reback.setOnClickListener(this);
		
		quitLogin.setOnClickListener(this);
		loginTextView.setOnClickListener(this);
		fansTextView.setOnClickListener(this);
		friendsTextView.setOnClickListener(this);
		cardTextView.setOnClickListener(this);
		messageTextView.setOnClickListener(this);
		servicePersonTextView.setOnClickListener(this);

		// A fresh request runs each time initView runs; the reply only updates justinmind_url.
		new MoreTask().execute((Void) null);
	}

	/** Fetches the introduction page's address from the "more" reply, as the older More screen does. */
	class MoreTask extends AsyncTask<Void, Void, String> {
		/**
		 * One packet per task: it is built for the request and later filled with the reply body.
		 */
		MorePacket morePacket = new MorePacket();

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the packet is prepared before it is
			// posted.
			moreController.execute(morePacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				return httpClient.postRequest("http://phone.vendor.example/steelphone", morePacket);
			} catch (Exception e) {
				// A failed post yields "", which onPostExecute hands to the controller like any
				// reply; the resulting action state decides whether a message is shown.
				return "";
			}
		}

		@Override
		protected void onPostExecute(String responseStr) {
			BasePacket basePacket = moreController.execute(responseStr);
			// On failure only the server message is shown, and justinmind_url keeps its earlier
			// value.
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				return;
			}
			morePacket.setBody(basePacket.getBody());
			justinmind_url = morePacket.getAbout_justinmind_url();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			// getParent must be the activity that holds the tab host; the tag is the string form
			// of the main tab's id.
			TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			break;

		case R.id.user_account_login:
			// Logged-out users go to login with request code 1002, logged-in users to account
			// details with request code 1003.
			if (!BaseConfig.isLogin) {
				intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 1002);
			} else {
				intent = new Intent(this, AboutAccountActivity.class);
				startActivityForResult(intent, 1003);
			}
			break;
		case R.id.user_my_card:
			// Unlike the fans, friends and message rows, a logged-out tap here only shows the
			// message and does not open the login screen.
			if (BaseConfig.isLogin) {
				intent = new Intent(this, MyCardActivity.class);
				startActivity(intent);
			}else {
				showMessage("您还未登录!!");
			}
			
			break;
		case R.id.user_my_fans:
			if (BaseConfig.isLogin) {
				intent = new Intent(this, MyFansActivity.class);
				startActivity(intent);
				}else {
					showMessage("您还未登录!!");
					startActivity(new Intent(this, LoginActivity.class));
				}
			
			break;
		case R.id.user_my_friend:
			if (BaseConfig.isLogin) {
				intent = new Intent(this, MyFriendsActivity.class);
				startActivity(intent);
				}else {
					showMessage("您还未登录!!");
					startActivity(new Intent(this, LoginActivity.class));
				}
			
			break;
		case R.id.user_my_message:
			if (BaseConfig.isLogin) {
				intent = new Intent(this, MyMessageActivity.class);
				startActivity(intent);
				}else {
					showMessage("您还未登录!!");
					startActivity(new Intent(this, LoginActivity.class));
				}
			
			break;
		case R.id.user_my_service_person:
			SharedPreferences shared = getSharedPreferences("JustInMindApp",
					Context.MODE_PRIVATE);
			// The number falls back to a resource default, but the check below reads the stored
			// value with an empty default, so a number is dialled only when one was saved: nothing
			// saved gives "" and opens login, while a saved "12345" opens the dialer with
			// tel:12345.
			String phone = shared.getString("serviceCellphone", this.getResources().getString(R.string.phone_number));
			if("" .equals(shared.getString("serviceCellphone", ""))){
				showMessage("您还未登录过!!");
				startActivity(new Intent(this, LoginActivity.class));
			}else{
				Uri uri = Uri.parse("tel:" + phone);
				// ACTION_DIAL fills in the dialer without placing the call.
				startActivity(new Intent(Intent.ACTION_DIAL, uri));
			}
			break;
		case R.id.btn_quit_login:
			SharedPreferences preferences = getSharedPreferences("JustInMindApp",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// Logout writes only the static flag and the isLogin and isNotify keys; commit writes
			// synchronously before the button is hidden.
			BaseConfig.isLogin = false;
		    editor.putBoolean("isLogin", BaseConfig.isLogin).putBoolean("isNotify", false).commit();
		    quitLogin.setVisibility(View.GONE);
		    showMessage("退出成功!!!");
		    break;
		}
	}

	/**
	 * Same tab switch as the title return icon in onClick.
	 */
	public void toReturn(View view) {
		TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
		tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
	}

	public void switchPush(View view) {

		// Turning push off stops work only if Utils.hasBind reports a binding; turning it on
		// starts work only when isLogin is stored as true, both saved credentials are non-empty
		// and no binding exists, so a logged-out user only changes the stored flag and the icon.
		if (mSharedPreferences.getBoolean("isPush", true)) {
			mSharedPreferences.edit().putBoolean("isPush", false).commit();
			switchImage.setImageResource(R.drawable.icon_off);
			if (Utils.hasBind(getApplicationContext())) {
				PushManager.stopWork(getApplicationContext());
				PushManager.enableLbs(getApplicationContext());
			}
		} else {
			mSharedPreferences.edit().putBoolean("isPush", true).commit();
			switchImage.setImageResource(R.drawable.icon_on);
			if (mSharedPreferences.getBoolean("isLogin", false)
					&& BaseConfig.cellPhone != null
					&& !"".equals(BaseConfig.cellPhone)
					&& BaseConfig.password != null
					&& !"".equals(BaseConfig.password)
					&& !Utils.hasBind(getApplicationContext())) {
				// Starts with mode 0 and the key read by Utils.getMetaValue under "api_key".
				PushManager.startWork(getApplicationContext(),
						0,
						Utils.getMetaValue(MainActivityMoreNew.this, "api_key"));
			}
		}
	}

	public void introduction(View view) {
		startActivity(new Intent(this, AboutIntroductionActivity.class).putExtra("url", justinmind_url));
	}

	/**
	 * The positive button empties every key in the "JustInMind" preference file; the negative
	 * button has no listener and only dismisses.
	 */
	public void clear(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("清除缓存")
				.setItems(
						new String[] { "确定要清除缓存？" }

						, null)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								SharedPreferences sharedPreferences = getSharedPreferences(
										"JustInMind", Context.MODE_PRIVATE);
								sharedPreferences.edit().clear().commit();
							}
						}).setNegativeButton("取消", null);
		// The shown dialog is kept in mDialog.
		mDialog = builder.show();
	}

	/**
	 * Path of the cached share image, or null when writing it failed.
	 */
	public static String TEST_IMAGE;

	public void share(View view) {
		
		OnekeyShare oks = new OnekeyShare();
		// The setTitleUrl call further down replaces this value before show.
		oks.setTitleUrl(BaseConfig.version.getLatestVersionUrl());
		oks.setText("示例应用\nhttp://www.paper-news.example/download.html");
		oks.setTitle("示例应用-纸张行业资讯和电子商务领导者");
		
			try {
				
				String cachePath = ResHelper.getCachePath(this, null);
				TEST_IMAGE = cachePath + "share_img2.png";	
				
				File file = new File(TEST_IMAGE);
				// The image is written once and reused; an existing file is not rewritten.
				if(!file.exists()) {
					file.createNewFile();
					Bitmap pic = BitmapFactory.decodeResource(this.getResources(),R.drawable.share);
					FileOutputStream fos = new FileOutputStream(file);
					pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
				}
			} catch(Throwable t) {
				t.printStackTrace();
				// On any failure the panel still opens, with a null image path.
				TEST_IMAGE = null;
			}
			
			oks.setImagePath(TEST_IMAGE);
			
		oks.setUrl("http://www.paper-news.example/download.html");
		oks.setTitleUrl("http://www.paper-news.example/download.html");

		// 启动分享GUI
		oks.setSilent(false);
		oks.show(this);
	    
	}

	

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed on key up and switches tabs instead of finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
