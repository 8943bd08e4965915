/*
 * Base for the app's activities: each one adds itself to a shared static list on create and
 * removes itself on destroy, so getTaskActivities and clearTask see every live subclass instance.
 * onCreate also copies the screen density into a static field and into BaseConfig, then calls the
 * subclass's initView. Subclasses inherit shared controller and HTTP client references and a toast
 * helper.
 */
package com.zalrelia.justinmind.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.controllers.BuyController;
import com.zalrelia.justinmind.controllers.FriendsController;
import com.zalrelia.justinmind.controllers.GangkouController;
import com.zalrelia.justinmind.controllers.IndexController;
import com.zalrelia.justinmind.controllers.MoreController;
import com.zalrelia.justinmind.controllers.NewsController;
import com.zalrelia.justinmind.controllers.PriceController;
import com.zalrelia.justinmind.controllers.PriceformController;
import com.zalrelia.justinmind.controllers.PricesummaryController;
import com.zalrelia.justinmind.controllers.SupplyController;
import com.zalrelia.justinmind.controllers.UserController;
import com.zalrelia.justinmind.net.HttpClient;

import java.util.LinkedList;

public abstract class BaseActivity extends Activity {
	/*this is a activity of the task manage in here,we can set or get something for the task in here*/
	protected static float density;	//screen density of the display
	/**
	 * Ordered registry of live activities, oldest first, shared by all subclasses.
	 */
	private static LinkedList<Activity>mActivityStack=new LinkedList<Activity>();
	protected HttpClient httpClient=HttpClient.getInstance();
	
	/**
	 * Each controller comes from its own getInstance, so subclasses use these without constructing
	 * them.
	 */
	protected BuyController buyController=BuyController.getInstance();
	protected FriendsController friendsController=FriendsController.getInstance();
	protected NewsController newsController=NewsController.getInstance();
	protected PriceController priceController=PriceController.getInstance();
	protected PriceformController priceformController=PriceformController.getInstance();
	protected PricesummaryController pricesummaryController=PricesummaryController.getInstance();
	protected SupplyController supplyController=SupplyController.getInstance();
	protected UserController userController=UserController.getInstance();
	protected MoreController moreController=MoreController.getInstance();
	protected IndexController indexController=IndexController.getInstance();
	protected GangkouController gangkouController=GangkouController.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before initView, so a subclass already counts itself when initView
		// runs.
		addToTask(this);
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		BaseActivity.density=dm.density;
		// Each new activity overwrites both density copies with the current display's value.
		BaseConfig.density=dm.density;
		// initView runs inside super.onCreate, so it comes before any setContentView a subclass
		// calls after super.onCreate returns.
		initView();
	}
	protected abstract void initView();
	protected void showMessage(String message){
		// Uses the application context so the short toast does not reference this activity.
		Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onDestroy() {
		removeFromTask(this);
		super.onDestroy();
		
	}
	/*添加一个Activity到栈,在activity 的oncreat()和destroy时进行添加和删除。*/
	public static synchronized void addToTask(Activity act){
		// Removing first keeps each activity in the list at most once and moves a re-added one to
		// the end.
		mActivityStack.remove(act);
		mActivityStack.add(act);
	}
	/*返回栈中的Activity数量*/
	public static int getTaskActivities(){
		return mActivityStack.size();
	}
	/*从stact中删除当前的*/
	public static synchronized void removeFromTask(Activity act){
		mActivityStack.remove(act);
	}
	/*结束栈中所有的Activity*/
	public static synchronized void clearTask(){
		// Only finishes each activity; entries leave the list later through their own onDestroy.
		for(Activity take:mActivityStack){
			take.finish();
		}
	}
	protected void exit() {
		// Empties the registry without finishing any activity, so getTaskActivities reports zero
		// until new activities register.
		mActivityStack.clear();
	}	

}
