/*
 * Shows a paged list of buy requests in a pull-to-refresh list and lets the user switch between
 * all requests, the user's own requests, and a search filtered by keyword, breed and city. Each
 * fetch is an AsyncTask that fills a BuySearchPacket from the shared page, size, subId, cityId and
 * keyword state, posts it through httpClient, then on the UI thread replaces the rows for page 1
 * or appends them, and stores the server's page count in total. The type field records which query
 * is active, so onRefresh and onLoadMore rerun the matching task. A search can also start from
 * outside: the index MainActivity's static isSearchBuy flag and mEditText are read during setup,
 * and a broadcast with the BUY action takes the same path later. Breed choices come from
 * buyController.breedListP, which GetBreedTask fetches when it is null and which then feeds the
 * breed popup.
 */
package com.zalrelia.justinmind.activity.buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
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
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.user.LoginActivity;
import com.zalrelia.justinmind.adapter.BuyAdapter;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.buy.BuySearchPacket;
import com.zalrelia.justinmind.protocols.buy.model.BuyNode;
import com.zalrelia.justinmind.protocols.supply.AllBreedPacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;
import com.zalrelia.justinmind.protocols.supply.model.SubBreed;
import com.zalrelia.justinmind.util.AllCities;
import com.zalrelia.justinmind.widget.AllCitiesPopup;
import com.zalrelia.justinmind.widget.BreedPopup;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements
		View.OnClickListener,
		XListView.IXListViewListener,
		BreedPopup.OnBreedWheelSelectedFinishListener, BreedPopup.OnBreedWheelSelectedListener,
		AdapterView.OnItemClickListener,
		AllCitiesPopup.OnCityWheelSelectedFinishListener {
	/**
	 * One of the three values held in type. onRefresh and onLoadMore switch on it to decide which
	 * task to run again.
	 */
	private static final int AllBUY = 1;
	/**
	 * Registered in initView and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private BroadcastReceiver mSearchReceiver;
	private static final int MYBUY = 2;
	private static final int SEARCHBUY = 3;
	protected ImageView mTitleReturnButton;
	protected Button mPublishButton;
	protected EditText mEditText;
	protected LoadingDialog mRefreshDialog;
	private XListView myListView;
	private List<BuyNode> mBuyNodeList;
	private BuyAdapter mBuyAdapter;
	private Intent intent;
	private Gson mGson = new Gson();
	/**
	 * Page numbers start at 1. Every path that starts a new query sets page back to 1 before it
	 * runs its task.
	 */
	private int page = 1;
	/**
	 * Rows asked for per request.
	 */
	private int size = 20;
	/**
	 * Total page count from the last successful response. It becomes 0 when the response has no
	 * list, which stops onLoadMore from paging further.
	 */
	private int total = 0;

	/**
	 * Filter state for the search. An empty string means no filter was chosen, and the all-buy
	 * button clears all five fields.
	 */
	private String breedId = "";
	private String subId = "";
	private String breedName = "";
	private String subName = "";
	private String cityId = "";

	private BreedPopup breedPopup;
	private TextView breedTextView;
	private AllCitiesPopup cityPopup;
	private TextView cityTextView;

	private ImageView searchImage;
	private RelativeLayout titleView;
	private RelativeLayout searchView;
	private Button cancleButton;
	private ImageView searchContentImage;
	private Animation trDownAnimation;
	private Button allBuyButton;
	private Button myBuyButton;
	/**
	 * True while the "my" view is active. SearchBuyTask then adds the user id, and onItemClick
	 * opens no details.
	 */
	private boolean isMy = false;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before delegating to the base class, so the views already exist if the
		// base setup looks them up.
		this.setContentView(R.layout.buy_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
		mPublishButton = (Button) findViewById(R.id.button_publish);
		mEditText = (EditText) findViewById(R.id.edit_search_keyword);
		titleView = (RelativeLayout) findViewById(R.id.include_title);
		searchView = (RelativeLayout) findViewById(R.id.top_search);
		searchImage = (ImageView) findViewById(R.id.image_title_search);
		cancleButton = (Button) findViewById(R.id.button_cancle);
		searchContentImage = (ImageView) findViewById(R.id.image_search);
		allBuyButton = (Button) findViewById(R.id.all_buy);
		myBuyButton = (Button) findViewById(R.id.my_buy);

		// 品种和城市选择
		breedTextView = (TextView) findViewById(R.id.text_buy_breed_sel);
		cityTextView = (TextView) findViewById(R.id.text_buy_city_sel);
		cityPopup = new AllCitiesPopup(this, AllCities.getCities());

		myListView = (XListView) findViewById(R.id.list_buy);
		myListView.setDividerHeight(0);
		// Start with no breed or city filter. The same labels are restored when the all-buy button
		// is pressed.
		breedTextView.setText("品种-全部");
		cityTextView.setText("城市-全部");
		mBuyNodeList = new ArrayList<BuyNode>();
		mBuyAdapter = new BuyAdapter(this, mBuyNodeList);
		myListView.setAdapter(mBuyAdapter);

		// 先从顶掉落
		trDownAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		// The translation runs from one own height above (Y fraction -1.0) down to its resting
		// place, so the animated bar slides down over 500 ms.
		trDownAnimation.setDuration(500);

		// Enables the footer load that calls onLoadMore, and routes pull-to-refresh to onRefresh.
		myListView.setPullLoadEnable(true);
		myListView.setXListViewListener(this);
		myListView.setOnItemClickListener(this);

		mTitleReturnButton.setOnClickListener(this);
		mPublishButton.setOnClickListener(this);
		searchImage.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		searchContentImage.setOnClickListener(this);
		allBuyButton.setOnClickListener(this);
		myBuyButton.setOnClickListener(this);
		breedTextView.setOnClickListener(this);
		cityTextView.setOnClickListener(this);
		cityPopup.setOnCityWheelSelectedFinishListener(this);

		mRefreshDialog = new LoadingDialog(this);
		// Shown before the first fetch. Each task's onPostExecute cancels it.
		mRefreshDialog.show();

		// Lets a search be handed to this screen while it already exists. It runs the same steps
		// as the isSearchBuy branch below.
		registerReceiver(mSearchReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The keyword must be copied before the index screen's field is cleared at the
				// end, or the search would run with empty text.
				mEditText.setText(com.zalrelia.justinmind.activity.index.MainActivity.mEditText.getText().toString());

				titleView.setVisibility(View.GONE);
				searchView.setVisibility(View.VISIBLE);
				if (!mRefreshDialog.isShowing()) {
					mRefreshDialog.show();
				}
				// Resets paging, the row list and the adapter's selection before the new search,
				// so stale rows do not stay visible while the request runs.
				page = 1;
				type = SEARCHBUY;
				mBuyNodeList.clear();
				mBuyAdapter.supplyIndex = -1;
				mBuyAdapter.refresh(mBuyNodeList);
				new SearchBuyTask().execute((Void) null);
				// Clearing the flag and the text keeps a later setup from repeating this search.
				com.zalrelia.justinmind.activity.index.MainActivity.isSearchBuy = false;
				com.zalrelia.justinmind.activity.index.MainActivity.mEditText.setText("");
			}
		}, new IntentFilter("com.zalrelia.justinmind.activity.BUY"));

		// A search asked for before this screen was created is run in place of the default
		// all-requests load.
		if (com.zalrelia.justinmind.activity.index.MainActivity.isSearchBuy) {
			mEditText.setText(com.zalrelia.justinmind.activity.index.MainActivity.mEditText.getText().toString());

			titleView.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
			if (!mRefreshDialog.isShowing()) {
				mRefreshDialog.show();
			}
			page = 1;
			type = SEARCHBUY;
			mBuyNodeList.clear();
			mBuyAdapter.supplyIndex = -1;
			mBuyAdapter.refresh(mBuyNodeList);
			new SearchBuyTask().execute((Void) null);
			com.zalrelia.justinmind.activity.index.MainActivity.isSearchBuy = false;
			com.zalrelia.justinmind.activity.index.MainActivity.mEditText.setText("");

		} else {
			page = 1;
			type = AllBUY;
			new AllBuyTask().execute((Void) null);
		}
		// The breed list is cached on buyController, so a second setup binds it at once instead of
		// fetching it again.
		if (buyController.breedListP != null) {
			bindBreedPopup(buyController.breedListP);
		} else {
			// 获取品种, 加载到程序当中
			new GetBreedTask().execute((Void) null);
		}

	}

	/*
	 * 绑定品种选择窗口
	 */
	public void bindBreedPopup(List<Breed> lst) {
		// If the current subId is not among any breed's sub-breeds, or no breed is set, the names
		// and breedId fall back to the first breed. The popup is then positioned on breedId and
		// subId.
		if (lst != null) {
			Boolean isFound = false;
			for (Breed cc : lst) {
				if (cc.getSubbreeds() != null) {
					for (SubBreed c : cc.getSubbreeds()) {
						if (subId.equals(c.getId())) {
							isFound = true;
							break;
						}
					}
				}
			}
			// Example: on first use breedId is "", so the first breed's name and id are taken even
			// when a matching sub-breed exists. subId itself is never changed here.
			if ((!isFound) || "".equals(breedId)) {
				List<SubBreed> subs = lst.get(0).getSubbreeds();
				// A first breed with no sub-breeds gets "_" as the sub-breed name.
				subName = subs != null ? subs.get(0).getName() : "_";
				breedName = lst.get(0).getName();
				breedId = lst.get(0).getId();
			}
		} else {
			breedName = "-";
		}

		// Built from the cached list, not from lst. Both callers pass that same cached list.
		breedPopup = new BreedPopup(MainActivity.this,
				buyController.breedListP);
		breedPopup.changePos(breedId, subId);
		breedPopup.setOnBreedWheelSelectedFinishListener(MainActivity.this);
		breedPopup.setOnBreedWheelSelectedListener(MainActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.image_title_return:
			// Return goes back to the index tab of the parent TabHost instead of finishing this
			// activity. onKeyUp does the same for the back key.
			TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			break;

		// 发布
		case R.id.button_publish:
			startActivity(new Intent(MainActivity.this, BuyPublishNew.class));
			break;

		// 标题搜索
		case R.id.image_title_search:
			titleView.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
			searchView.setAnimation(trDownAnimation);
			searchView.startAnimation(trDownAnimation);
			break;

		// 所有求购
		case R.id.all_buy:
			allBuyButton.setBackgroundResource(R.drawable.bg_button_focus);
			myBuyButton.setBackgroundResource(R.drawable.bg_button_price_new);
			allBuyButton.setTextColor(getResources().getColor(R.color.blue));
			myBuyButton.setTextColor(getResources().getColor(R.color.gray));

			// Clears every filter, so the view shows unfiltered requests. AllBuyTask sends only
			// page and size.
			breedId = "";
			subId = "";
			cityId = "";
			breedName = "";
			subName = "";
			breedTextView.setText("品种-全部");
			cityTextView.setText("城市-全部");
			isMy = false;
			page = 1;
			type = AllBUY;
			mBuyNodeList.clear();
			mBuyAdapter.supplyIndex = -1;
			mBuyAdapter.refresh(mBuyNodeList);
			new AllBuyTask().execute((Void) null);
			break;

		// 我的求购
		case R.id.my_buy:
			// The user's own list needs a login. Without one the user is sent to LoginActivity and
			// the current list stays as it is.
			if (!BaseConfig.isLogin) {
				showMessage("您还未登录!!");
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				allBuyButton.setBackgroundResource(R.drawable.bg_button_price_new);
				myBuyButton.setBackgroundResource(R.drawable.bg_button_focus);
				allBuyButton.setTextColor(getResources().getColor(R.color.gray));
				myBuyButton.setTextColor(getResources().getColor(R.color.blue));
				isMy = true;
				page = 1;
				type = MYBUY;
				mBuyNodeList.clear();
				mBuyAdapter.supplyIndex = -1;
				mBuyAdapter.refresh(mBuyNodeList);
				new MyBuyTask().execute((Void) null);
			}
			break;

		// 选择品种
		case R.id.text_buy_breed_sel:
			// breedPopup stays null until the breed list has been bound, so taps before that are
			// ignored.
			if (breedPopup != null) {
				breedPopup.switchVisible(v);
			}
			break;

		// 选择城市
		case R.id.text_buy_city_sel:
			cityPopup.switchVisible(v);
			break;

		// 搜索取消
		case R.id.button_cancle:
			// Hides the search bar and clears the keyword but starts no new fetch. The rows from
			// the last search stay on screen.
			searchView.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			titleView.setAnimation(trDownAnimation);
			titleView.startAnimation(trDownAnimation);
			mEditText.setText("");
			break;

		// 搜索按钮事件
		case R.id.image_search:
			// The search button keeps the breed, city and isMy state, so the keyword is combined
			// with any filters already chosen.
			page = 1;
			type = SEARCHBUY;
			mBuyNodeList.clear();
			mBuyAdapter.supplyIndex = -1;
			mBuyAdapter.refresh(mBuyNodeList);
			new SearchBuyTask().execute((Void) null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// The list is not cleared here. The page-1 response replaces the rows in onPostExecute, so
		// the old rows stay visible until new data arrives.
		page = 1;
		mRefreshDialog.show();
		switch (type) {
		case AllBUY:
			// A failed earlier breed fetch is retried on refresh for the two views that use breed
			// filters.
			if (buyController.breedListP == null) {
				new GetBreedTask().execute((Void) null);
			}
			new AllBuyTask().execute((Void) null);
			break;
		case MYBUY:
			new MyBuyTask().execute((Void) null);
			break;
		case SEARCHBUY:
			if (buyController.breedListP == null) {
				new GetBreedTask().execute((Void) null);
			}
			new SearchBuyTask().execute((Void) null);
			break;
		default:
			break;
		}

	}

	@Override
	public void onLoadMore() {
		// Example: with total 3, pages 2 and 3 are loaded. At page 3 the else branch stops the
		// footer and shows the end-of-list message.
		if (page < total) {
			page += 1;
			mRefreshDialog.show();
			switch (type) {
			case AllBUY:
				new AllBuyTask().execute((Void) null);
				break;
			case MYBUY:
				new MyBuyTask().execute((Void) null);
				break;
			case SEARCHBUY:
				new SearchBuyTask().execute((Void) null);
				break;
			default:
				break;
			}
		} else {
			// Stops the pull and load indicators, since no task will run to do it.
			onLoad();
			showMessage(getResources().getString(R.string.end_page));
		}
	}

	/**
	 * Applies one visibility value to each given view.
	 */
	protected void switchVisibility(int visibility, View... viewArray) {
		for (View v : viewArray) {
			v.setVisibility(visibility);
		}
	}

	/**
	 * Ends both list animations and stamps the refresh time as year-month-day hour:minute. Every
	 * task calls it first in onPostExecute.
	 */
	private void onLoad() {
		myListView.stopRefresh();
		myListView.stopLoadMore();
		myListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINESE).format(new Date()));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Breed changes take effect only when the wheel finishes, in onWheelFinishSelected.
	 */
	@Override
	public void onBreedWheelSelected(String breedString, String breedId) {
	}

	@Override
	public void onWheelFinishSelected(String breedName, String breedId,
			String subBreedName, String subBreedId) {
		// Stores both levels of the selection. SearchBuyTask sends only subId as the breed filter.
		this.breedName = breedName;
		this.breedId = breedId;

		this.subName = subBreedName;
		this.subId = subBreedId;
		// An empty sub-breed name shows the breed alone, for example "A" instead of "A-B".
		if ("".equals(subBreedName)) {
			breedTextView.setText(breedName);
		} else {
			breedTextView.setText(breedName + "-" + subBreedName);
		}
		page = 1;
		type = SEARCHBUY;
		mBuyNodeList.clear();
		mBuyAdapter.supplyIndex = -1;
		mBuyAdapter.refresh(mBuyNodeList);
		new SearchBuyTask().execute((Void) null);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down, the keyboard is hidden if the touch falls outside the focused text
		// field. The event is always passed on afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when an EditText has focus and the touch lies strictly inside none of its
	 * edges.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			// Example: a field at left 100, top 50, 200 wide and 40 high gives right 300 and
			// bottom 90. A touch at x 350 returns true.
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null token, such as from a view not attached to a window, skips the call.
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Search query using keyword, sub-breed, city and, in the "my" view, the user id. The packet
	 * is filled on the UI thread before the background post.
	 */
	class SearchBuyTask extends AsyncTask<Void, Void, String> {
		BuySearchPacket buySearchPacket = new BuySearchPacket();

		@Override
		protected void onPreExecute() {
			mRefreshDialog.show();
			buySearchPacket.setPage(page);
			buySearchPacket.setSize(size);
			// The sub-breed id, not breedId, is what the server receives as the breed filter.
			buySearchPacket.setBreedId(subId);
			buySearchPacket.setCityId(cityId);
			buySearchPacket.setKeyWords(mEditText.getText().toString());
			if (isMy) {
				buySearchPacket.setUserId(BaseConfig.userId);
			}
			buyController.execute(buySearchPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Any exception leaves the result as "", which is then handed to buyController in
			// onPostExecute.
			String result = "";
			try {
				result = httpClient.postRequest("http://phone.example/steelphone",
						buySearchPacket);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			onLoad();
			// A failed action shows the server's message and leaves the current rows as they are.
			BasePacket basePacket = buyController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			} else {
				buySearchPacket.setBody(basePacket.getBody());
				List<BuyNode> supplyList = buySearchPacket.getBuy_list();
				// A response without a list sets total to 0 but leaves the list and its visibility
				// unchanged.
				if (supplyList == null) {
					mRefreshDialog.cancel();
					total = 0;
				} else {
					total = buySearchPacket.getTotal_pages();
					// Page 1 replaces the existing rows, which covers onRefresh since it does not
					// clear them. Later pages append.
					if (page == 1 && mBuyNodeList.size() > 0) {
						mBuyNodeList.clear();
					}
					for (BuyNode supplyNode : supplyList) {
						mBuyNodeList.add(supplyNode);
					}
					// An empty result hides the list view. The next non-empty load shows it again.
					switchVisibility(
							mBuyNodeList.isEmpty() ? View.INVISIBLE
									: View.VISIBLE, myListView);
					mBuyAdapter.refresh(mBuyNodeList);
					mRefreshDialog.cancel();
				}
			}
		}
	}

	/**
	 * The user's own requests. Unlike SearchBuyTask it always sends the user id and no keyword.
	 */
	class MyBuyTask extends AsyncTask<Void, Void, String> {
		BuySearchPacket myBuyPacket = new BuySearchPacket();

		@Override
		protected void onPreExecute() {
			mRefreshDialog.show();
			myBuyPacket.setPage(page);
			myBuyPacket.setSize(size);
			myBuyPacket.setBreedId(subId);
			myBuyPacket.setCityId(cityId);
			myBuyPacket.setUserId(BaseConfig.userId);
			buyController.execute(myBuyPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			try {
				result = httpClient.postRequest("http://phone.example/steelphone",
						myBuyPacket);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			onLoad();
			BasePacket basePacket = buyController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			} else {
				myBuyPacket.setBody(basePacket.getBody());
				List<BuyNode> supplyList = myBuyPacket.getBuy_list();
				if (supplyList == null) {
					mRefreshDialog.cancel();
					total = 0;
				} else {
					total = myBuyPacket.getTotal_pages();
					if (page == 1 && mBuyNodeList.size() > 0) {
						mBuyNodeList.clear();
					}
					for (BuyNode supplyNode : supplyList) {
						mBuyNodeList.add(supplyNode);
					}
					switchVisibility(
							mBuyNodeList.isEmpty() ? View.INVISIBLE
									: View.VISIBLE, myListView);
					mBuyAdapter.refresh(mBuyNodeList);
					mRefreshDialog.cancel();
				}
			}
		}
	}

	/**
	 * Unfiltered list. Only page and size go into the packet, so breed and city state are ignored
	 * even if set.
	 */
	class AllBuyTask extends AsyncTask<Void, Void, String> {
		BuySearchPacket allBuyPacket = new BuySearchPacket();

		@Override
		protected void onPreExecute() {
			mRefreshDialog.show();
			allBuyPacket.setPage(page);
			allBuyPacket.setSize(size);
			buyController.execute(allBuyPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			try {
				result = httpClient.postRequest("http://phone.example/steelphone",
						allBuyPacket);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			onLoad();
			BasePacket basePacket = buyController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			} else {
				allBuyPacket.setBody(basePacket.getBody());
				List<BuyNode> supplyList = allBuyPacket.getBuy_list();
				if (supplyList == null) {
					mRefreshDialog.cancel();
					total = 0;
				} else {
					total = allBuyPacket.getTotal_pages();
					if (page == 1 && mBuyNodeList.size() > 0) {
						mBuyNodeList.clear();
					}
					for (BuyNode supplyNode : supplyList) {
						mBuyNodeList.add(supplyNode);
					}
					switchVisibility(
							mBuyNodeList.isEmpty() ? View.INVISIBLE
									: View.VISIBLE, myListView);
					mBuyAdapter.refresh(mBuyNodeList);
					mRefreshDialog.cancel();
				}
			}
		}
	}

	/**
	 * 获取品种
	 */
	class GetBreedTask extends AsyncTask<Void, Void, String> {
		/**
		 * Fetches the breed tree once and caches it on buyController. It shows no loading dialog
		 * and does not touch the list.
		 */
		AllBreedPacket allBreedPacket = new AllBreedPacket();

		@Override
		protected void onPreExecute() {
			buyController.execute(allBreedPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			try {
				result = httpClient.postRequest("http://phone.example/steelphone",
						allBreedPacket);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			BasePacket basePacket = buyController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
			} else {
				allBreedPacket.setBody(basePacket.getBody());
				// Caching comes before binding because bindBreedPopup builds the popup from
				// buyController.breedListP.
				buyController.breedListP = allBreedPacket.getBreeds();
				bindBreedPopup(buyController.breedListP);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows in the user's own list open nothing. Other rows need a login and a vip value of
		// "1".
		if (!isMy) {
			if (!BaseConfig.isLogin) {
				showMessage("您还未登录!!");
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				if (!"1".equals(BaseConfig.vip)) {
					showMessage("您还不是纸信通，无权查看，请联系客服解决!");
				} else {
					// The adapter position is shifted down by one, so a click at position 1 opens
					// mBuyNodeList index 0.
					position -= 1;
					mBuyAdapter.supplyIndex = position;
					BuyNode buyNode = mBuyNodeList.get(position);
					intent = new Intent(MainActivity.this, BuyDetailActivity.class);
					// The chosen node travels to BuyDetailActivity as a Gson JSON string under the
					// key "buyNode".
					intent.putExtra("buyNode", mGson.toJson(buyNode));
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onWheelFinishSelected(String cityIdString) {
		// Choosing a city switches to the search query, which keeps the current keyword and breed
		// filter.
		cityId = cityIdString;
		page = 1;
		type = SEARCHBUY;
		mBuyNodeList.clear();
		mBuyAdapter.supplyIndex = -1;
		mBuyAdapter.refresh(mBuyNodeList);
		new SearchBuyTask().execute((Void) null);

	}

	@Override
	protected void onDestroy() {
		// Removes the receiver registered in initView before the base class tears the activity
		// down.
		unregisterReceiver(mSearchReceiver);
		super.onDestroy();
	}
}
