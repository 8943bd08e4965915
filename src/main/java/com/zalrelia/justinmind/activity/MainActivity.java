/*
 * Hosts the main screen as a TabHost whose twelve tabs each embed another activity through a
 * LocalActivityManager. setView builds the tabs from an icon array, sizes six indicators to a
 * sixth of the screen width, collapses four to zero size, and tags each tab with its view id so
 * that onClick can select a tab by the clicked view's id. The device ID is stored in BaseConfig
 * before the tabs are set up. A touch that lands outside the focused EditText hides the soft
 * keyboard.
 */
package com.zalrelia.justinmind.activity;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.more.MainActivityMoreNew;
import com.zalrelia.justinmind.common.BaseConfig;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener{
	private TabHost mTabHost;
	private List<BaseMainTab>mTabs;
	private TypedArray mTabIcons;
	private Context mContext;
	private RadioGroup mRadioGroup;
	/**
	 * Owns the embedded tab activities; it is created in setView and told to destroy them in
	 * onDestroy.
	 */
	private LocalActivityManager mLocalActivityManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mTabHost=(TabHost)findViewById(R.id.tabhost);
		mContext=getApplicationContext();
		// Icon index i here must match the order in which setView adds tabs, from 0 for index to
		// 11 for gangkou.
		mTabIcons=getResources().obtainTypedArray(R.array.base_main_tab_ic);
		setView(savedInstanceState);
	}

	@Override
	protected void initView() {
		
	}

	protected void setView(Bundle savedInstanceState) {
		// The manager must exist and receive dispatchCreate before mTabHost.setup uses it, because
		// tabs with intent content are launched through it.
		mLocalActivityManager=new LocalActivityManager(this, false);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		
		initBaseConfig();
		mTabHost.setup(mLocalActivityManager);
		mTabs=new ArrayList<BaseMainTab>();
		mTabs.add(new BaseMainTab(new Intent(this,com.zalrelia.justinmind.activity.index.MainActivity.class), R.id.base_main_tab_index, mTabIcons.getDrawable(0)));
		mTabs.add(new BaseMainTab(new Intent(this,com.zalrelia.justinmind.activity.news.MainActivity.class), R.id.base_main_tab_news, mTabIcons.getDrawable(1)));
		mTabs.add(new BaseMainTab(new Intent(this,com.zalrelia.justinmind.activity.price.MainActivity.class), R.id.base_main_tab_price, mTabIcons.getDrawable(2)));
		mTabs.add(new BaseMainTab(new Intent(this,com.zalrelia.justinmind.activity.priceform.MainActivity.class), R.id.base_main_tab_priceform, mTabIcons.getDrawable(3)));
		mTabs.add(new BaseMainTab(new Intent(this,com.zalrelia.justinmind.activity.supply.MainActivity.class), R.id.base_main_tab_supply, mTabIcons.getDrawable(4)));
		mTabs.add(new BaseMainTab(new Intent(this,com.zalrelia.justinmind.activity.buy.MainActivity.class), R.id.base_main_tab_buy, mTabIcons.getDrawable(5)));	
		mTabs.add(new BaseMainTab(new Intent(this,com.zalrelia.justinmind.activity.pricesummary.MainActivity.class), R.id.base_main_tab_pricesummary, mTabIcons.getDrawable(6)));
		mTabs.add(new BaseMainTab(new Intent(this,com.zalrelia.justinmind.activity.friends.MainActivity.class), R.id.base_main_tab_friends, mTabIcons.getDrawable(7)));
		mTabs.add(new BaseMainTab(new Intent(this,com.zalrelia.justinmind.activity.yingkui.MainActivity.class), R.id.base_main_tab_yingkui, mTabIcons.getDrawable(8)));
		mTabs.add(new BaseMainTab(new Intent(this,com.zalrelia.justinmind.activity.dunling.MainActivity.class), R.id.base_main_tab_dunling, mTabIcons.getDrawable(9)));
		mTabs.add(new BaseMainTab(new Intent(this,MainActivityMoreNew.class), R.id.base_main_tab_more, mTabIcons.getDrawable(10)));	
		mTabs.add(new BaseMainTab(new Intent(this,com.zalrelia.justinmind.activity.gangkou.MainActivity.class), R.id.base_main_tab_gangkou, mTabIcons.getDrawable(11)));
		for(int i=0;i<mTabs.size();i++){
			BaseMainTab tab=mTabs.get(i);
			// Inflated without a parent, so the size comes from the switch below, or from the tab
			// widget's defaults for yingkui and dunling, which no case names.
			View view=LayoutInflater.from(this).inflate(R.layout.tab_base_main, null);
			view.setId(tab.id);
			((ImageView)view.findViewById(R.id.ic_base_main_tab)).setImageDrawable(tab.icon);
			switch(tab.id){
			case R.id.base_main_tab_buy:
			case R.id.base_main_tab_news:
			case R.id.base_main_tab_index:
			case R.id.base_main_tab_price:
			case R.id.base_main_tab_supply:
			case R.id.base_main_tab_friends:
				//需要显示的tab在系统中显示，同时将其长度缩小。
				LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth()/6,LinearLayout.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(parms);break;
			case R.id.base_main_tab_more:
			case R.id.base_main_tab_gangkou:
			case R.id.base_main_tab_priceform:
			case R.id.base_main_tab_user:
			case R.id.base_main_tab_pricesummary:
				//隐藏的tab，宽高为0
				LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(0, 0);
				view.setLayoutParams(param);break;
				default:break;
			}
			// The tag is the tab's id as a string, the same value onClick rebuilds from the
			// clicked view's id.
			mTabHost.addTab(mTabHost.newTabSpec(""+tab.id).setIndicator(view).setContent(tab.intent));
			// The child at i is the indicator just added, so its clicks go to onClick.
			mTabHost.getTabWidget().getChildAt(i).setOnClickListener(this);
		}
		mTabHost.setCurrentTabByTag(""+R.id.base_main_tab_index);
	}
	@Override
	protected void onDestroy() {
		// The tab activities end with the host.
		mLocalActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
	private void initBaseConfig(){
		try{
			final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception from the telephony call, such as a missing permission, is swallowed
			// and leaves BaseConfig.udid unchanged.
			BaseConfig.udid=tm.getDeviceId();
			
		}catch(Exception e){
			e.getMessage();
		}
	}
	@Override
	public void onClick(View v) {
		mTabHost.setCurrentTabByTag(v.getId()+"");
	}
	
	/**
	 * Pairs an embedded activity's intent with an id that serves as both indicator view id and tab
	 * tag, plus the indicator icon.
	 */
	public class BaseMainTab {
		protected Intent intent;
		protected int id;
		protected Drawable icon;
		public BaseMainTab(Intent intent,int id,Drawable icon){
			this.intent=intent;
			this.id=id;
			this.icon=icon;
		}
	}
	/**
     * 点击空白位置 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event always continues to super, so the tapped view
        // still receives it.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件等会动态方式弹出输入法的View）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
  
    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict: for a field at left 100, top 200, 300 wide and 80 high, only taps
            // with 100<x<400 and 200<y<280 keep the keyboard, and a tap at (50, 250) or exactly on
            // an edge hides it.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
  
    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // Skips a null token, which is returned when the focused view is not attached to a window.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	
}
