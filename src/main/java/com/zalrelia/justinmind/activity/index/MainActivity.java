/*
 * Runs the home screen inside a parent TabHost: grid tiles and the search icon switch that host's
 * tabs, and a search also broadcasts an action for the chosen category. On setup it restores the
 * saved login and, when allowed, runs LoginTask; it turns the push service on or off to match a
 * saved preference; and it starts GetVersionTask. GetVersionTask fetches the latest version,
 * checkVersion compares it with the installed one and offers a download, and VersionTask saves the
 * file and opens the installer only if hasSameSignature accepts it. Back must be pressed twice
 * within two seconds to exit, and a touch outside the focused text field hides the keyboard.
 */
package com.zalrelia.justinmind.activity.index;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.baidu.android.pushservice.PushManager;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.user.LoginActivity;
import com.zalrelia.justinmind.adapter.IndexAdapter;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.user.Account;
import com.zalrelia.justinmind.protocols.user.LoginPacket;
import com.zalrelia.justinmind.protocols.version.VersionPacket;
import com.zalrelia.justinmind.util.Tools;
import com.zalrelia.justinmind.util.Utils;
import com.zalrelia.justinmind.widget.DropList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
														  View.OnClickListener{
	
	private GridView mGridView;
	private IndexAdapter mIndexAdapter;
	private DropList mDropList;
	private ImageView mImageView;
	public static EditText mEditText;
	/**
	 * Each counter is bumped whenever its tab is opened from the grid or from a search; in this
	 * class only the news search log reads one back.
	 */
	public int newsIndex = 0;
	public int priceIndex = 0;
	public int supplyIndex = 0;
	public int buyIndex = 0;
	/**
	 * Set to true when a search targets that category and never reset in this class; being public
	 * static, they can be read outside this activity.
	 */
	public static boolean isSearchNews = false;
	public static boolean isSearchPrice = false;
	public static boolean isSearchSupply = false;
	public static boolean isSearchBuy = false;
	private SharedPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.index_main);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		
		mGridView = (GridView)findViewById(R.id.grid_base_index);
		mIndexAdapter = new IndexAdapter(this);
		mGridView.setAdapter(mIndexAdapter);
		mGridView.setOnItemClickListener(this);
		
		mDropList = (DropList) findViewById(R.id.droplist_index);
		mEditText = (EditText) findViewById(R.id.search_keyword_index);
		// Height follows the drop list's height scaled by screen density, less 5 pixels, e.g. 40
		// at density 2 gives 75.
		mEditText.setHeight((int) (DropList.XLkHeight * density - 5));
		mImageView = (ImageView) findViewById(R.id.image_search_index);
		mImageView.setOnClickListener(this);
		
		//判断是否自动登录
		mSharedPreferences = getSharedPreferences("JustInMindApp",MODE_PRIVATE);
		BaseConfig.autologin = mSharedPreferences.getBoolean("autoLogin", false);
		BaseConfig.isLogin = mSharedPreferences.getBoolean("isLogin", false);
		String password = mSharedPreferences.getString("password", "");
		// Auto-login needs all three: the saved login flag, the auto-login flag and a non-empty
		// saved password; otherwise isLogin is forced false, so the gated tiles send the user to
		// the login screen.
		if (BaseConfig.isLogin && !password.equals("") && BaseConfig.autologin) {
			BaseConfig.cellPhone = mSharedPreferences.getString("cellphone", "");
			BaseConfig.password = mSharedPreferences.getString("password", "");
			BaseConfig.userId = mSharedPreferences.getString("userId", "");
			new LoginTask().execute((Void) null);
		} else {
			BaseConfig.isLogin = false;
		}
		
		// Push defaults to on when the preference was never saved; start or stop is only called
		// when the current bound state differs from the wanted one.
		if (mSharedPreferences.getBoolean("isPush", true)) {
			if (!Utils.hasBind(getApplicationContext())) {
				//启用推送
				PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(this, "api_key"));
			}
		} else {
			if (Utils.hasBind(getApplicationContext())) {
				PushManager.stopWork(getApplicationContext());
			}
		}
		
		//检查版本更新
		new GetVersionTask().execute((Void) null);
	}
	
	/**
	 * Dispatches on the tile view's id, not its position, and each tab tag is that id written as a
	 * decimal string, so the parent's tabs must be registered under the same strings.
	 */
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		TabHost mTabHost = (TabHost) getParent().findViewById(R.id.tabhost);
		
		switch (view.getId()) {
		
		case R.id.base_main_tab_news:
			newsIndex ++;
			mTabHost.setCurrentTabByTag(view.getId()+"");
			break;
		case R.id.base_main_tab_price:
			priceIndex ++;
			mTabHost.setCurrentTabByTag(view.getId()+"");
			break;
		case R.id.base_main_tab_supply:
			supplyIndex ++;
			mTabHost.setCurrentTabByTag(view.getId()+"");
			break;
		case R.id.base_main_tab_buy:
			buyIndex ++;
			mTabHost.setCurrentTabByTag(view.getId()+"");
			break;
		case R.id.base_main_tab_dunling:
			mTabHost.setCurrentTabByTag(view.getId()+"");
			break;
		case R.id.base_main_tab_yingkui:
			mTabHost.setCurrentTabByTag(view.getId()+"");
			break;
		case R.id.base_main_tab_gangkou:
			// Without a login the tab stays unchanged; a message is shown and LoginActivity is
			// opened instead.
			if(BaseConfig.isLogin){
				mTabHost.setCurrentTabByTag(view.getId()+"");
			}else{
				showMessage("您还未登录!!");
				startActivity(new Intent(MainActivity.this, LoginActivity.class));
			}
			break;
		case R.id.base_main_tab_priceform:
			if(BaseConfig.isLogin){
				mTabHost.setCurrentTabByTag(view.getId()+"");
			}else{
				showMessage("您还未登录!!");
				startActivity(new Intent(MainActivity.this, LoginActivity.class));
			}
			break;
		case R.id.base_main_tab_pricesummary:
			mTabHost.setCurrentTabByTag(view.getId()+"");
			break;
		case R.id.base_main_tab_user:
			mTabHost.setCurrentTabByTag(view.getId()+"");
			break;
		case R.id.base_main_tab_more:
			mTabHost.setCurrentTabByTag(view.getId()+"");
			break;	
		case R.id.base_main_tab_friends:
			mTabHost.setCurrentTabByTag(view.getId()+"");
			break;	
		default:
			break;
		}
	}

	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.image_search_index:	
			
			TabHost mTabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			// Drop list positions 0 to 3 select news, price, supply and buy; any other position
			// does nothing.
			switch(mDropList.Position){
			case 0:
				isSearchNews = true;
				// Sent before the switch, so only a tab already open receives it; a tab that the switch creates takes the keyword in its own start.
				if (isSearchNews) {
					Log.e("tag", "position" + newsIndex);
					Intent intent = new Intent();
					intent.setAction("com.zalrelia.justinmind.activity.NEWS");
			        sendBroadcast(intent);
				}
				newsIndex ++;
				// The tab tag is the tile id as a string, the same form onItemClick uses, so a
				// search lands on the same tab as tapping that tile.
				mTabHost.setCurrentTabByTag(R.id.base_main_tab_news+"");
				break;
			case 1:
				isSearchPrice = true;
				if (isSearchPrice) {
					Intent intent = new Intent();
					intent.setAction("com.zalrelia.justinmind.activity.PRICE");
			        sendBroadcast(intent);
				} 
				priceIndex ++;
				mTabHost.setCurrentTabByTag(R.id.base_main_tab_price+"");
				break;
			case 2:
				isSearchSupply = true;
				if (isSearchSupply) {
					Intent intent = new Intent();
					intent.setAction("com.zalrelia.justinmind.activity.SUPPLY");
			        sendBroadcast(intent);
				} 
				supplyIndex ++;
				mTabHost.setCurrentTabByTag(R.id.base_main_tab_supply+"");
				break;
			case 3:
				isSearchBuy = true;
				if (isSearchBuy) {
					Intent intent = new Intent();
					intent.setAction("com.zalrelia.justinmind.activity.BUY");
			        sendBroadcast(intent);
				} 
				buyIndex ++;
				mTabHost.setCurrentTabByTag(R.id.base_main_tab_buy+"");
				break;
			default:
				break;
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * onPreExecute passes the packet through indexController before sending, doInBackground posts
	 * it off the main thread, and onPostExecute parses the reply on the main thread.
	 */
	class GetVersionTask extends AsyncTask<Void, Void, String> {
		
		VersionPacket versionPacket = new VersionPacket();
		
		protected void onPreExecute() {
			showMessage("检查更新....");
			indexController.execute(versionPacket);
		}

		protected String doInBackground(Void... params) {
			String responseStr = "";
			try {
				// Any failure is swallowed, leaving an empty string as the response handed to
				// onPostExecute.
				responseStr = httpClient.postRequest("http://phone.app.example/steelphone", versionPacket);
			} catch (Exception e) {
			}
			return responseStr;

		}

		protected void onPostExecute(String responseStr) {
			BasePacket basePacket = indexController.execute(responseStr);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
			} else {
				// Loading the reply body into the same packet lets its getters yield the latest
				// version and download URL, which are kept in BaseConfig for checkVersion and the
				// download.
				versionPacket.setBody(basePacket.getBody());
					BaseConfig.version.setLatestVersion(versionPacket.getLatestVersion());
					BaseConfig.version.setLatestVersionUrl(versionPacket.getLatestVersionUrl());
					checkVersion();
			}

		}
	}

	/**
	 * Receives the download URL as its first argument; it returns false on any exception or
	 * signature mismatch, and the result is not observed.
	 */
	class VersionTask extends AsyncTask<String, Void, Boolean> {

		protected Boolean doInBackground(String... urlStr) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(urlStr[0]);
				HttpResponse response = client.execute(get);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				FileOutputStream fileOutputStream = null;
				if (is != null) {

					// The path is relative to external storage; if the download folder does not
					// exist, FileOutputStream throws and the task returns false.
					File file = new File(Environment.getExternalStorageDirectory(), "/download/justinmind.apk");

					fileOutputStream = new FileOutputStream(file);
					byte[] buf = new byte[8196];
					int ch = -1;
					// read returns the count it filled, or -1 at the end, and only that many bytes
					// are written, so a short last chunk is not padded.
					while ((ch = is.read(buf)) != -1) {
						fileOutputStream.write(buf, 0, ch);
					}

				}
				fileOutputStream.flush();
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				// The installer is opened only when the saved archive has this app's package name
				// and the same signatures as the installed app.
				if (!hasSameSignature(new File(Environment.getExternalStorageDirectory(), "/download/justinmind.apk"))) {
					return false;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/download/justinmind.apk")),
						"application/vnd.android.package-archive");
				startActivity(intent);
			} catch (Exception e) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Returns false for an unreadable or unsigned archive, or if this package is not found.
	 * Arrays.equals needs the same signatures in the same order.
	 */
	private boolean hasSameSignature(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return getPackageName().equals(archiveInfo.packageName)
					&& Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	protected AlertDialog mVersionDialog;

	/**
	 * If either version string is null, nothing is shown at all.
	 */
	protected void checkVersion() {
		
		mVersionDialog = new AlertDialog.Builder(this).create();
		String versionName = null;
		//获得当前客户端版本:
		try {
			versionName = getPackageManager().getPackageInfo("com.zalrelia.justinmind", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("Get CurrentVersion","Failed");
		}
		if (BaseConfig.version.getLatestVersion() != null && versionName != null) {
			String currentVersion = versionName;
			String latestVersion = BaseConfig.version.getLatestVersion();
			// A result of zero or more means the installed version is the same or newer; e.g. 1.2
			// against 1.10 gives -8, so the update dialog opens.
			if (compareVersion(currentVersion, latestVersion) >= 0) {
				showMessage("您的已是最新版本!!!");
			} else {

				mVersionDialog = new AlertDialog.Builder(this)
						.setTitle(R.string.app_new_version)
						.setItems(new String[] { mString(R.string.app_current_version) + currentVersion, mString(R.string.app_lastest_version) + latestVersion }, null)
						.setPositiveButton(mString(R.string.app_update_now), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialogInterface, int i) {
								//后台下载apk
								new VersionTask().execute(BaseConfig.version.getLatestVersionUrl(), null, null);
								showMessage(mString(R.string.app_update_download));
							}
						}).setNegativeButton(mString(R.string.app_update_cancle), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();

			}
		}
	}

	/** Compares dotted versions part by part as numbers, so 1.10 is newer than 1.9 and 1.0.1 than 1.0. */
	private static int compareVersion(String a, String b) {
		// The split pattern escapes the dot, because a bare dot would match every character.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Missing parts count as 0, so "1.0" against "1.0.1" gives 0 - 1 = -1 at index 2. A
			// non-numeric part throws NumberFormatException, which checkVersion does not catch.
			// The raw difference is returned, so callers should test only its sign.
			int d = (i < x.length ? Integer.parseInt(x[i].trim()) : 0) - (i < y.length ? Integer.parseInt(y[i].trim()) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	protected String mString(int localStringId) {
		return getResources().getString(localStringId);
	}
	
	/**
	 * Zero means no first Back press is pending; otherwise it holds that press's time in
	 * milliseconds.
	 */
	private long firstBackKeyDown;
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the release of Back is caught. Returning true keeps the default Back handling from
		// finishing the screen, so exitApplication alone decides.
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return exitApplication();
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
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
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			// The field's rectangle is taken in window coordinates. The strict comparisons count a
			// touch on the edge as outside; e.g. left 10 and width 100 give right 110, so x = 110
			// hides the keyboard.
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
		return false;
	}

	private void hideSoftInput(IBinder token) {
		// A null token, such as from a view no longer attached to a window, is skipped.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	
	/**
	 * A press within 2000 ms of the first exits. A later press resets the time and recurses once;
	 * that call takes the first branch, so it acts as a new first press: presses at 0 s and 3 s
	 * show the hint twice. Returning true consumes the key either way.
	 */
	private boolean exitApplication() {
		if (firstBackKeyDown == 0) {
			firstBackKeyDown = System.currentTimeMillis();
			showMessage(getResources().getString(R.string.return_app));
		} else if (System.currentTimeMillis() - firstBackKeyDown <= 2000) {
			exit();
			finish();
		} else {
			firstBackKeyDown = 0;
			exitApplication();
		}
		return true;
	}
	
	/**
	 * onPreExecute fills the packet from the BaseConfig credentials and passes it through
	 * userController; the reply is parsed by the same controller in onPostExecute.
	 */
	class LoginTask extends AsyncTask<Void, Void, String>{
		
		LoginPacket loginPacket = new LoginPacket();
		
		@Override
		protected void onPreExecute() {
			showMessage("自动登录中....");
			loginPacket.setRequestid("login");
			loginPacket.setCellphone(BaseConfig.cellPhone);
			loginPacket.setPassword(BaseConfig.password);
			userController.execute(loginPacket);
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String responseStr = "";
			try {
				responseStr = httpClient.postRequest("http://phone.app.example/steelphone", loginPacket);
			} catch (Exception e) {

			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String responseStr) {
			
			BasePacket basePacket = userController.execute(responseStr);
			// On failure, the login flags are cleared in memory right away so gated tiles ask for
			// a login.
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				BaseConfig.autologin = false;
				BaseConfig.isLogin = false;
				if ("".equals(responseStr)) {
					// Nothing came back: the saved login stays for the next start.
					return;
				}
				// Only an explicit failure from the server persists the cleared flags and removes
				// all push tags.
				mSharedPreferences.edit()
				.putBoolean("autoLogin", BaseConfig.autologin)
				.putBoolean("isLogin", BaseConfig.isLogin)
				.commit();
				Tools.deleteTags(MainActivity.this, BaseConfig.DELALLTAGS);
			}else{
				loginPacket = new LoginPacket();
				loginPacket.setBody(basePacket.getBody());
				BaseConfig.userId = loginPacket.getUserId();
				BaseConfig.tags = loginPacket.getTags();
				Account account = new Account();
				// valid_days is parsed as a double, then truncated, e.g. "30.0" gives 30 and
				// "29.9" gives 29; a null or non-numeric value throws here.
				account.setValidDays((int)Double.parseDouble(loginPacket.getValid_days()));
				account.setLogin(true);
				BaseConfig.account = account;
				// 获得客服人员的信息
			    mSharedPreferences.edit()
		        .putString("serviceCellphone", loginPacket.getServiceCellphone())
		        .putString("seviceName", loginPacket.getServiceName()).commit();
				showMessage("登录成功!");
				BaseConfig.vip = loginPacket.getVip();
				
				//Tags标签请求
				Tools.setTags(MainActivity.this,BaseConfig.tags);
				
				if (BaseConfig.cellPhone != null && !"".equals(BaseConfig.cellPhone)) {
				}
				
			}
		}
	}
}
