/*
 * Runs the "more" tab screen. On start it shows the saved push setting and launches MoreTask,
 * which posts a request to the server and, on success, stores three page addresses. The software,
 * help and introduction handlers pass those addresses to the matching WebView activity, so they
 * get null until the task has completed. Other handlers toggle push delivery through Baidu
 * PushManager, empty the cache preferences after confirmation, open the share sheet with a cached
 * image, and open the dialer. Both the back key and toReturn switch the parent's TabHost to a
 * different tab instead of finishing.
 */
package com.zalrelia.justinmind.activity.more;

import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.android.pushservice.PushManager;
import com.mob.tools.utils.ResHelper;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.more.MorePacket;
import com.zalrelia.justinmind.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * "我的"主界面
 * 
 */
public class MainActivity extends BaseActivity {

    protected TextView         mTitleText;

    private SharedPreferences  mSharedPreferences;
    protected AlertDialog      mDialog;
    private ImageView          switchImage;

    /**
     * Filled by MoreTask.onPostExecute from the server reply, and null before that or after a
     * failed reply.
     */
    private String help_url;
    
    private String software_url;
    
    private String justinmind_url;

    /**
     * Public and static, set by share() to the cached image path, or to null when writing it
     * threw.
     */
    public static String TEST_IMAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.more_main);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // This file holds isPush and isLogin and is kept separate from the one that clear()
        // empties.
        mSharedPreferences = getSharedPreferences("JustInMindApp", MODE_PRIVATE);
        mTitleText = (TextView) findViewById(R.id.text_title);
        switchImage = (ImageView) findViewById(R.id.image_on_off);

        if (mSharedPreferences.getBoolean("isPush", true)) {
            // The flag defaults to true, so a fresh install shows push as on.
            switchImage.setImageResource(R.drawable.icon_on); // 设置Push开关为打开
        } else {
            switchImage.setImageResource(R.drawable.icon_off);// 设置Push开关为关闭
        }

        mTitleText.setText(R.string.title_about_account);

        new MoreTask().execute((Void) null);
    }

    public void toReturn(View view) {
        // getParent() must be an activity whose layout contains R.id.tabhost; the tab tag is the
        // integer id R.id.info_more turned into a string.
        TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
        tabHost.setCurrentTabByTag(R.id.info_more + "");
    }

    public void switchPush(View view) {
        if (mSharedPreferences.getBoolean("isPush", true)) {
            mSharedPreferences.edit().putBoolean("isPush", false).commit();
            switchImage.setImageResource(R.drawable.icon_off);// 设置Push图标开关为关闭
            // Push is only stopped when Utils.hasBind reports an existing binding, so turning it
            // off while unbound just changes the flag and icon.
            if (Utils.hasBind(this.getApplicationContext())) {
                PushManager.stopWork(this.getApplicationContext());// 停止百度推送
                PushManager.enableLbs(this.getApplicationContext());
            }
   
        } else {
            
            mSharedPreferences.edit().putBoolean("isPush", true).commit();
            switchImage.setImageResource(R.drawable.icon_on);// 设置Push图标开关为打开

            // Push is restarted only for a logged-in user with a non-empty cellPhone and password
            // in BaseConfig; otherwise only the flag and icon change.
            if(mSharedPreferences.getBoolean("isLogin", false) && ( BaseConfig.cellPhone!=null && !"".equals(BaseConfig.cellPhone) && BaseConfig.password!=null && !"".equals(BaseConfig.password))){
             
                if (!Utils.hasBind(this.getApplicationContext())) {
                    PushManager.startWork(this.getApplicationContext(), 0, Utils.getMetaValue(this, "api_key"));// 重启百度推送
                }
            
            }

        }
       
    }

    public void software(View view) {
        startActivity(new Intent(this, AboutSoftwareActivity.class).putExtra("url", software_url));

    }

    public void help(View view) {
        startActivity(new Intent(this, AboutHelpActivity.class).putExtra("url", help_url));
    }

    public void introduction(View view) {
        startActivity(new Intent(this, AboutIntroductionActivity.class).putExtra("url", justinmind_url));
    }

    public void clear(View view) {
        mDialog = new AlertDialog.Builder(this).setTitle("清除缓存")
                .setItems(new String[] { "确定要清除缓存？" }, null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button clears anything; "JustInMind" is a different
                        // file from "JustInMindApp", so the push flag and login state survive.
                        SharedPreferences preferences = getSharedPreferences("JustInMind", MODE_PRIVATE);
                        preferences.edit().clear().commit();
                    }
                }).setNegativeButton("取消", null).show();

    }

    public void share(View view) {
        
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize(); 
        
        // title标题
        oks.setTitle("样例商城-纸张行业资讯和电子商务领导者");

        // titleUrl是标题的网络链接
        oks.setTitleUrl(BaseConfig.version.getLatestVersionUrl());
        // APP下载页面链接
        oks.setText("样例商城\nhttp://www.vendor.example/download.html");

        try {
            // The image is written only when the file is missing, so later shares reuse the same
            // cached PNG.
            final String cacheFilename = ResHelper.getCachePath(this, null) + "share_img2.png";  
            TEST_IMAGE = cacheFilename;
            File f = new File(cacheFilename);      
            if(!f.exists()){              
                 f.createNewFile(); 
                 Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.share);
                 FileOutputStream fos = new FileOutputStream(f);
                 pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                 fos.flush();
                 fos.close();
                 
            }
         } catch (Throwable t) {
             t.printStackTrace();            
             TEST_IMAGE = null;
         }
        
        //要分享的图片
        oks.setImagePath(TEST_IMAGE); 
        
        // url
        oks.setUrl("http://www.vendor.example/download.html");

        // site是分享此内容的网站名称
        oks.setSite("样例商城");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.vendor.example/download.html");

        // 启动分享GUI
        oks.show(this);
     }

    public void callPhone(View source) {

        // ACTION_DIAL opens the dialer with the first number of array_contact_phone filled in, and
        // does not place the call.
        Uri uri = Uri.parse("tel:" + getResources().getStringArray(R.array.array_contact_phone)[0]);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }
    
    class MoreTask extends AsyncTask<Void, Void, String> {

        MorePacket morePacket = new MorePacket();

        @Override
        protected void onPreExecute() {
            // When the packet's action state is false, the message is shown and the request body
            // is not prepared here.
            if (!morePacket.isActionState()) {
                showMessage(morePacket.getActionMessage());
                return;
            }
            moreController.execute(morePacket);

        }

        @Override
        protected String doInBackground(Void... params) {

            String responseStr = "";

            try {
                // Any exception becomes an empty string, which onPostExecute passes to
                // moreController to turn into a packet.
                responseStr = httpClient.postRequest("http://phone.vendor.example/steelphone", morePacket);
            } catch (Exception e) {
                responseStr = "";
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String responseStr) {
            BasePacket basePacket = moreController.execute(responseStr);

            if (!basePacket.isActionState()) {
                showMessage(basePacket.getActionMessage());
                return;
            }

            // Copying the reply body into morePacket is what makes the three address getters
            // return server values.
            morePacket.setBody(basePacket.getBody());
           
            software_url = morePacket.getAbout_software_url();
            help_url = morePacket.getAbout_help_url();
            justinmind_url= morePacket.getAbout_justinmind_url();

        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean state = true;

        switch (keyCode) {

        // Back is consumed (state stays true) and switches tabs just as toReturn does; every other
        // key goes to the superclass.
        case KeyEvent.KEYCODE_BACK:
            TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
            tabHost.setCurrentTabByTag(R.id.info_more + "");
            break;

        default:

            state = super.onKeyUp(keyCode, event);

            break;

        }

        return state;
    }
    
}
