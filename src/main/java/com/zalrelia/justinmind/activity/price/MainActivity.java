/*
 * Shows a paged list of price news for one of four channel tabs, with keyword search, filtering,
 * swipe navigation between channels and a detail screen. The channel list is cached in
 * priceController; if it is absent, PriceChannelTask fetches it and then calls initTab, which
 * builds the tabs and runs the first PriceSearchTask. Every new query follows the same order:
 * reset page to 1, clear mPriceNodeList, reset the adapter's newsIndex, then start a
 * PriceSearchTask. That task reads the shared fields page, size, channelNode, the keyword box and
 * breedId, and it updates total and count. Two broadcast receivers registered in initView start
 * searches from outside this activity and are unregistered in onDestroy.
 */
package com.zalrelia.justinmind.activity.price;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.user.LoginActivity;
import com.zalrelia.justinmind.adapter.PriceAdapter;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.price.PriceChannelPacket;
import com.zalrelia.justinmind.protocols.price.PriceSearchPacket;
import com.zalrelia.justinmind.protocols.price.model.ChannelNode;
import com.zalrelia.justinmind.protocols.price.model.PriceNewsNode;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener,View.OnTouchListener, GestureDetector.OnGestureListener{

	protected ImageView mTitleReturnButton;
	protected TextView mTitleText;
	private RadioGroup mPriceCategoryGroup;
	private BroadcastReceiver mSearchReceiver;
	private BroadcastReceiver mFilterReceiver;
	private XListView mPriceListView;
	private PriceAdapter mPriceAdapter;
	private List<PriceNewsNode> mPriceNodeList;
	private ImageView searchButton;
	private Button cancleButton;
	private RelativeLayout titleView;
	private RelativeLayout searchView;
	private ImageView searchContentButton;
	private Button mFilterButton;
	private EditText mEditText;
	protected LoadingDialog mRefreshDialog;

	/**
	 * Holds the detail-screen intent last built in onItemClick.
	 */
	private Intent intent;
	private Gson mGson = new Gson();
	private int displayWidth = 0;
	private Animation trDownAnimation;
	/**
	 * One-based page number of the last page requested; the search task sends it, and onLoadMore
	 * compares it with total.
	 */
	private int page = 1;
	//size每页显示大小
	private int size = 20;
    /**
     * Total page count from the last successful search, used by onLoadMore to detect the last
     * page; set to 0 when a response has no list.
     */
    private int total = 0;
    /**
     * Total item count from the last search, passed to the detail screen as "total".
     */
    private int count = 0;
    /**
     * Channel whose prices are listed; its id is sent as the price code in every search.
     */
    private ChannelNode channelNode;
    /**
     * Public and static so it can be set from outside this activity; every search sends its
     * current value.
     */
    public static String breedId = "";
    
	private RadioButton radioButton1,radioButton2,radioButton3;
	private RadioButton radioButton4;

	private GestureDetector myGestureDetector;
	/**
	 * Index of the selected channel tab; tab ids are 0 to 3, so this is also the index into
	 * priceController.channelNodeList.
	 */
	private int channelIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate.
		setContentView(R.layout.price_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleText.setText(R.string.base_index_price);
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
		mTitleReturnButton.setOnClickListener(this);
		mPriceCategoryGroup = (RadioGroup) findViewById(R.id.radios_news_list);
		// No listener is attached yet, so no search can start before the tabs exist; initTab
		// attaches this activity after its first check(0).
		mPriceCategoryGroup.setOnCheckedChangeListener(null);
		mPriceListView = (XListView) findViewById(R.id.list_news_list);
		mPriceListView.setDividerHeight(0);//去除行间分隔线
		mPriceNodeList = new ArrayList<PriceNewsNode>();
		mPriceAdapter = new PriceAdapter(this, mPriceNodeList);
		mPriceListView.setAdapter(mPriceAdapter);
		searchButton = (ImageView) findViewById(R.id.image_title_search);
		cancleButton = (Button) findViewById(R.id.button_cancle);
		titleView = (RelativeLayout) findViewById(R.id.include_title);
		searchView = (RelativeLayout) findViewById(R.id.top_search);
		searchContentButton = (ImageView) findViewById(R.id.image_search);
		mFilterButton = (Button) findViewById(R.id.button_publish);
		mFilterButton.setText("筛选");
		mEditText = (EditText) findViewById(R.id.edit_search_keyword);
		myGestureDetector = new GestureDetector(this);
		// Slides a view down from one full height above its position to its normal place over 500
		// ms, for the search bar and title bar swaps.
		trDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);
		trDownAnimation.setDuration(500);
		mPriceListView.setPullLoadEnable(true);

		mPriceListView.setOnItemClickListener(this);
		mPriceListView.setXListViewListener(this);
		mRefreshDialog=new LoadingDialog(this);
		
		searchButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		searchContentButton.setOnClickListener(this);
		mFilterButton.setOnClickListener(this);
		mPriceListView.setOnTouchListener(this);
		mRefreshDialog.show();
		//搜索
		registerReceiver(mSearchReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				mEditText.setText(com.zalrelia.justinmind.activity.index.MainActivity.mEditText.getText().toString());
				titleView.setVisibility(View.GONE);
				searchView.setVisibility(View.VISIBLE);
				if(!mRefreshDialog.isShowing()){
					mRefreshDialog.show();
				}
				page = 1;
				mPriceNodeList.clear();
				mPriceAdapter.newsIndex = -1;
				mPriceAdapter.refresh(mPriceNodeList);
				new PriceSearchTask().execute((Void)null);
				com.zalrelia.justinmind.activity.index.MainActivity.isSearchPrice = false;
				com.zalrelia.justinmind.activity.index.MainActivity.mEditText.setText("");
			}
		}, new IntentFilter("com.zalrelia.justinmind.activity.PRICE"));
		//筛选
		registerReceiver(mFilterReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if(!mRefreshDialog.isShowing()){
					mRefreshDialog.show();
				}
				page = 1;
				mPriceNodeList.clear();
				mPriceAdapter.newsIndex = -1;
				mPriceAdapter.refresh(mPriceNodeList);
				new PriceSearchTask().execute((Void)null);
			}
		}, new IntentFilter("com.zalrelia.justinmind.activity.PRICEFILTER"));
		
		// The channel list is kept on priceController, so it is fetched from the server only when
		// it has not been loaded yet.
		if (priceController.channelNodeList == null) {
			new PriceChannelTask().execute((Void) null);
		} else {
			initTab();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tab ids were assigned 0 to 3 in initTab, so checkedId can be used directly as a list
		// index.
		channelIndex = checkedId;
		channelNode = priceController.channelNodeList.get(checkedId);
		if(!mRefreshDialog.isShowing()){
			mRefreshDialog.show();
		}
		// Highlights the selected tab in blue and greys out the other three.
		switch (checkedId) {
		case 0:
			radioButton1.setTextColor(getResources().getColor(R.color.blue));
			radioButton2.setTextColor(getResources().getColor(R.color.gray));
			radioButton3.setTextColor(getResources().getColor(R.color.gray));
			radioButton4.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 1:
			radioButton1.setTextColor(getResources().getColor(R.color.gray));
			radioButton2.setTextColor(getResources().getColor(R.color.blue));
			radioButton3.setTextColor(getResources().getColor(R.color.gray));
			radioButton4.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 2:
			radioButton1.setTextColor(getResources().getColor(R.color.gray));
			radioButton2.setTextColor(getResources().getColor(R.color.gray));
			radioButton3.setTextColor(getResources().getColor(R.color.blue));
			radioButton4.setTextColor(getResources().getColor(R.color.gray));
			break;
		case 3:
			radioButton1.setTextColor(getResources().getColor(R.color.gray));
			radioButton2.setTextColor(getResources().getColor(R.color.gray));
			radioButton3.setTextColor(getResources().getColor(R.color.gray));
			radioButton4.setTextColor(getResources().getColor(R.color.blue));
			break;
		default:
			break;
		} 
		// A channel change restarts paging: the list is emptied and page 1 of the new channel is
		// requested.
		page = 1;
		mPriceNodeList.clear();
		mPriceAdapter.newsIndex = -1;
		mPriceAdapter.refresh(mPriceNodeList);
		new PriceSearchTask().execute((Void)null);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page 1; the search task's onPostExecute clears the old rows when
		// page is 1, so they are replaced rather than duplicated.
		page = 1;
		mRefreshDialog.show();
		new PriceSearchTask().execute((Void)null);
	}

	@Override
	public void onLoadMore() {
		// total counts pages, so with page 3 and total 3 no request is sent; the footer is stopped
		// and the end-of-list message is shown instead.
		if (page < total) {
			page++;
			mRefreshDialog.show();
			new PriceSearchTask().execute((Void)null);
		} else {
			onLoad();
			showMessage(getResources().getString(R.string.end_page));
		}
        
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Users who are not logged in are sent to the login screen and never reach the detail
		// screen.
		if(!BaseConfig.isLogin){
			showMessage("您还未登录!!");	
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
		}else{
			// List positions are one ahead of mPriceNodeList indexes, so position 1 maps to
			// element 0.
			int currentPosition = position - 1;
			SharedPreferences mSharedPreferences=getSharedPreferences("JustInMindApp",MODE_PRIVATE);
			// Read IDs are stored as one comma-terminated string, trimmed to the latest 100 before
			// a new ID is appended.
			String newsIDS = hundredItem(mSharedPreferences.getString("PricesIDs", ""),100);
			// The leading comma lets the first stored ID match too, and the surrounding commas
			// stop ID 12 from matching inside "112,".
			if (("," + newsIDS).indexOf("," + mPriceNodeList.get(currentPosition).getId() + ",") == -1)
			{
				newsIDS = newsIDS + mPriceNodeList.get(currentPosition).getId() + ",";
				mSharedPreferences.edit().putString("PricesIDs", newsIDS).commit();
			}
			
			// The adapter marks the tapped row through newsIndex, which the query resets set back
			// to -1.
			mPriceAdapter.newsIndex = currentPosition;
			mPriceAdapter.refresh(mPriceNodeList);
			// The detail screen gets the paging state, the current channel and the whole loaded
			// list as JSON, so it can show the item at the given position.
			intent = new Intent(MainActivity.this, DetailActivity.class)
					.putExtra("size", size)
					.putExtra("page", page)
					.putExtra("position", currentPosition)
					.putExtra("total", count)
					.putExtra("channelNode", mGson.toJson(channelNode))
					.putExtra("priceNodeList", mGson.toJson(mPriceNodeList));
			startActivityForResult(intent, 201);
		}
	}
    
	/*
	 * 保持记录最新的100条
	 */
	private String hundredItem(String newsIDs,int num){
		// Drops the oldest IDs from the front so at most num remain. Example with num 2: "a,b,c,"
		// splits into three IDs, one ID must go, idLength becomes 1 + 1 = 2, and substring(2)
		// leaves "b,c,".
		if(newsIDs!=null){
			String[] arrayNewsIDs=newsIDs.split(",");
			if(arrayNewsIDs.length>num){
				int idLength=0;
				for(int i=0;i<(arrayNewsIDs.length-num);i++){
					idLength+=arrayNewsIDs[i].length()+1;
				}
				newsIDs=newsIDs.substring(idLength);
			}
		}
		return newsIDs;
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.image_title_return:
			// The back arrow switches the parent TabHost to the index tab instead of finishing
			// this activity; onKeyUp does the same for the back key.
			TabHost tabhost = (TabHost)getParent().findViewById(R.id.tabhost);
			tabhost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			break;

		case R.id.button_publish:
			startActivity(new Intent(MainActivity.this, FilterActivity.class));
			break;

		case R.id.image_title_search://搜索
			// Swaps the title bar for the search bar and slides the search bar in from above.
			titleView.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
			searchView.setAnimation(trDownAnimation);
			searchView.startAnimation(trDownAnimation);
			break;
		case R.id.button_cancle:  //取消
			searchView.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			titleView.setAnimation(trDownAnimation);
			titleView.startAnimation(trDownAnimation);
			// Cancelling empties the keyword, so later searches are sent without a keyword.
			mEditText.setText("");
			break;
		case R.id.image_search: //搜索
			if(!mRefreshDialog.isShowing()){
    			mRefreshDialog.show();
    		}
			// Runs a fresh search with the typed keyword from page 1 of the current channel.
			page = 1;
			mPriceNodeList.clear();
			mPriceAdapter.newsIndex = -1;
			mPriceAdapter.refresh(mPriceNodeList);
			new PriceSearchTask().execute((Void)null);
			break;

		default:
			break;
		}
	}

	protected void switchVisibility(int visibility, View...viewArray) {
		
		for (View v : viewArray) {
			v.setVisibility(visibility);
		}
	}

	@TargetApi(13)
	@SuppressWarnings("deprecation")
	protected int getDisplayWidth() {
		
		Display display = getWindowManager().getDefaultDisplay();
		int width = 0;
		// Newer API levels read the width through Point; older ones use the deprecated getWidth.
		if (Build.VERSION.SDK_INT > 11) {
			Point point = new Point();
			display.getSize(point);
			width = point.x;
		} else {
			width = display.getWidth();
		}
		return width;
	}

	
	@SuppressLint("ResourceAsColor")
	void initTab()
	{
		// Needs at least four channels, since entries 0 to 3 are read. Each tab's text width is
		// the screen width divided by the channel count, and its layout width leaves 20 px for
		// margins; with 1080 px and 4 channels that is 270 and 265.
		displayWidth = getDisplayWidth();
		radioButton1 = new RadioButton(this);
		radioButton1.setButtonDrawable(android.R.color.transparent);
		radioButton1.setBackgroundResource(R.drawable.bg_tab_news_list);
		radioButton1.setTextColor(getResources().getColor(R.color.blue
				));
		radioButton1.setText(priceController.channelNodeList.get(0).getName());
		radioButton1.setTextSize(20);
		radioButton1.setPadding(0, 0, 0, 0);
		radioButton1.setGravity(Gravity.CENTER);
		radioButton1.setWidth(displayWidth /priceController.channelNodeList.size());
		radioButton1.setId(0);
		RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams((displayWidth - 20) / priceController.channelNodeList.size(), RadioGroup.LayoutParams.WRAP_CONTENT);
		params1.setMargins(3, 3, 3, 3);
		mPriceCategoryGroup.addView(radioButton1,params1);

		radioButton2 = new RadioButton(this);
		radioButton2.setButtonDrawable(android.R.color.transparent);
		radioButton2.setBackgroundResource(R.drawable.bg_tab_news_list);
		radioButton2.setTextColor(getResources().getColor(R.color.gray));
		radioButton2.setText(priceController.channelNodeList.get(1).getName());
		radioButton2.setTextSize(20);
		radioButton2.setPadding(0, 0, 0, 0);
		radioButton2.setGravity(Gravity.CENTER);
		radioButton2.setWidth(displayWidth /priceController.channelNodeList.size());
		radioButton2.setId(1);
		RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams((displayWidth - 20) / priceController.channelNodeList.size(), RadioGroup.LayoutParams.WRAP_CONTENT);
		params2.setMargins(3, 3, 3, 3);
		mPriceCategoryGroup.addView(radioButton2, params2);
		radioButton3 = new RadioButton(this);
		radioButton3.setButtonDrawable(android.R.color.transparent);
		radioButton3.setBackgroundResource(R.drawable.bg_tab_news_list);
		radioButton3.setTextColor(getResources().getColor(R.color.gray));
		radioButton3.setText(priceController.channelNodeList.get(2).getName());
		radioButton3.setTextSize(20);
		radioButton3.setPadding(0, 0, 0, 0);
		radioButton3.setGravity(Gravity.CENTER);
		radioButton3.setWidth(displayWidth /priceController.channelNodeList.size());
		radioButton3.setId(2);
		RadioGroup.LayoutParams params3 = new RadioGroup.LayoutParams((displayWidth - 20) / priceController.channelNodeList.size(), RadioGroup.LayoutParams.WRAP_CONTENT);
		params3.setMargins(3, 3, 3, 3);
		mPriceCategoryGroup.addView(radioButton3, params3);
		
		radioButton4 = new RadioButton(this);
		radioButton4.setButtonDrawable(android.R.color.transparent);
		radioButton4.setBackgroundResource(R.drawable.bg_tab_news_list);
		radioButton4.setTextColor(getResources().getColor(R.color.gray));
		radioButton4.setText(priceController.channelNodeList.get(3).getName());
		radioButton4.setTextSize(20);
		radioButton4.setPadding(0, 0, 0, 0);
		radioButton4.setGravity(Gravity.CENTER);
		radioButton4.setWidth(displayWidth /priceController.channelNodeList.size());
		radioButton4.setId(3);
		RadioGroup.LayoutParams params4 = new RadioGroup.LayoutParams((displayWidth - 20) / priceController.channelNodeList.size(), RadioGroup.LayoutParams.WRAP_CONTENT);
		params4.setMargins(3, 3, 3, 3);
		mPriceCategoryGroup.addView(radioButton4, params4);
		
		
		// The first tab is checked before the listener is attached, so onCheckedChanged does not
		// run here; the first search is started below instead.
		mPriceCategoryGroup.check(0);
		mPriceCategoryGroup.setOnCheckedChangeListener(this);
		page = 1;
		channelNode = priceController.channelNodeList.get(0);
		// If the index screen asked for a price search before the tabs existed, that search runs
		// now with its keyword and the flag and text are cleared; otherwise page 1 of the first
		// channel is loaded with no filter reset.
		if(com.zalrelia.justinmind.activity.index.MainActivity.isSearchPrice){
			mEditText.setText(com.zalrelia.justinmind.activity.index.MainActivity.mEditText.getText().toString());
			titleView.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
			if(!mRefreshDialog.isShowing()){
				mRefreshDialog.show();
			}
			mPriceNodeList.clear();
			mPriceAdapter.newsIndex = -1;
			mPriceAdapter.refresh(mPriceNodeList);
			new PriceSearchTask().execute((Void)null);
			com.zalrelia.justinmind.activity.index.MainActivity.isSearchPrice = false;
			com.zalrelia.justinmind.activity.index.MainActivity.mEditText.setText("");
		}else{
			new PriceSearchTask().execute((Void)null);
		}
	}
	/**
	 * 价格列表查询
	 */
	class PriceSearchTask extends AsyncTask<Void, Void, String> {
		/**
		 * Each task builds its own request packet, which is later filled with the response body so
		 * the price list and totals can be read from it.
		 */
		PriceSearchPacket priceSearchPacket = new PriceSearchPacket();

		protected void onPreExecute() {
			// Without a channel the channel list is requested first; only when a channel is set is
			// the packet filled from the shared page, size, keyword and breedId values and passed
			// to the controller.
			if (channelNode == null) {
				new PriceChannelTask().execute((Void) null);
			} else {
				
				priceSearchPacket.setPage(page);
				priceSearchPacket.setSize(size);
				priceSearchPacket.setPricecode(channelNode.getId());
				String keyWords=mEditText.getText().toString();
				priceSearchPacket.setKeyWords(keyWords);
				priceSearchPacket.setBreedId(breedId);
				priceController.execute(priceSearchPacket);
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			String responseStr = "";
			// Any request failure is swallowed and leaves an empty string, which onPostExecute
			// hands to the controller like any other response.
			try {
				responseStr = httpClient.postRequest(
						"http://phone.example/steelphone", priceSearchPacket);
			} catch (Exception e) {

			}
			return responseStr;
		}

		protected void onPostExecute(String responseStr) {
			// The pull-refresh and load-more indicators are stopped before the response is
			// checked, whatever the outcome.
			onLoad();
			BasePacket basePacket = priceController.execute(responseStr);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			} else {
				priceSearchPacket.setBody(basePacket.getBody());

				List<PriceNewsNode> priceNodeList = priceSearchPacket
						.getPrice_list();

				// A response with no list sets total to 0, so the next load-more shows the
				// end-of-list message.
				if (priceNodeList == null) {
					mRefreshDialog.cancel();
					total=0;
				} else {
					total = priceSearchPacket.getTotal_pages();
					count = priceSearchPacket.getTotal_counts();
					// Page 1 replaces the rows already shown; any later page is appended to them.
					if (page == 1 && mPriceNodeList.size() > 0) {

						mPriceNodeList.clear();
					}
					for (PriceNewsNode priceNode : priceNodeList) {

						mPriceNodeList.add(priceNode);
					}
					// The list is hidden when nothing was loaded and shown again once rows exist.
					switchVisibility(mPriceNodeList.isEmpty() ? View.INVISIBLE
							: View.VISIBLE, mPriceListView);
					mPriceAdapter.refresh(mPriceNodeList);
					mRefreshDialog.cancel();
				}
			}
		}

	}

	private void onLoad() {
		
		mPriceListView.stopRefresh();
		mPriceListView.stopLoadMore();
		// Stamps the pull-refresh header with the current time, as in "2024-01-31 14:05".
		mPriceListView.setRefreshTime(new SimpleDateFormat(
				"yyyy-MM-dd HH:mm", Locale.CHINESE).format(new Date()));
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabHost tabhost = (TabHost)getParent().findViewById(R.id.tabhost);
			tabhost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
	/**
	 * 点击空白处时，隐藏掉键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a fresh press is checked, so moves and releases never hide the keyboard.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();      
			if (isShouldHideInput(v, ev)) {  
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * bounds; touches inside it, or a focused non-text view, keep the keyboard open.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };  
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left  
					+ v.getWidth();  
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {  
				return false; 
			} else {  
				return true;  
			}
		}
		return false;
	}

	private void hideSoftInput(IBinder token) {    
		if (token != null) {  
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘    
		}  
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts as a channel swipe only when it moves under 100 px vertically and over
		// 100 px horizontally.
		if (Math.abs(e1.getY() - e2.getY()) < 100) {
			// A right-to-left swipe moves to the next channel unless the last one is selected;
			// check then triggers onCheckedChanged, which loads it.
			if (e1.getX() - e2.getX() > 100) {
				if ((channelIndex < priceController.channelNodeList.size() - 1)) {
					channelNode = priceController.channelNodeList.get(
							++channelIndex);
					mPriceCategoryGroup.check(channelIndex);
				}
			}

			// A left-to-right swipe moves to the previous channel unless the first one is
			// selected.
			if (e1.getX() - e2.getX() < -100) {
				if (channelIndex > 0) {
					channelNode = priceController.channelNodeList.get(
							--channelIndex);
					mPriceCategoryGroup.check(channelIndex);
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// List touches are also fed to the gesture detector, which reports flings to onFling.
		return myGestureDetector.onTouchEvent(event);
	}
	
	/**
	 * 获得价格频道数据
	 */
	class PriceChannelTask extends AsyncTask<Void, Void, String> {

		PriceChannelPacket priceChannelPacket = new PriceChannelPacket();

		protected void onPreExecute() {

			// The empty channel packet is passed to the controller before it is sent in
			// doInBackground.
			priceController.execute(priceChannelPacket);
		}

		@Override
		protected String doInBackground(Void... params) {

			String responseStr = "";
			try {
				responseStr = httpClient.postRequest(
						"http://phone.example/steelphone", priceChannelPacket);
			} catch (Exception e) {

			}
			return responseStr;
		}

		protected void onPostExecute(String responseStr) {

			BasePacket basePacket = priceController.execute(responseStr);
			if (!basePacket.isActionState()) {				
				showMessage(basePacket.getActionMessage());
			} else {
				priceChannelPacket.setBody(basePacket.getBody());
				// The fetched channels are cached on the controller, so later visits to this
				// screen reuse them; initTab then builds the tabs from them.
				priceController.channelNodeList = priceChannelPacket
						.getChannels();
				initTab();

			}
		}
	}

	@Override
	protected void onDestroy() {
		// Both receivers registered in initView are removed here.
		unregisterReceiver(mSearchReceiver);
		unregisterReceiver(mFilterReceiver);
		super.onDestroy();
	}
}
