/*
 * Lists port listings a page at a time, filtered by a port chosen in GangkouPopup and a brand
 * group and sub-brand chosen in BrandPopup. Loading runs as a chain of AsyncTasks. GetGangKouTask
 * fetches the ports, and bindGangkouPopup picks a port and then either uses the brand list cached
 * on gangkouController or runs GetBrandTask. bindBreedPopup then picks a brand and starts
 * GetGangKouXHTask for page 1. Each task gives its packet to gangkouController before the
 * background POST and gives it the raw reply afterwards. The pull-to-refresh list and the wheel
 * popups' finish callbacks re-enter this chain at the matching step, and back switches the parent
 * TabHost tab.
 */
package com.zalrelia.justinmind.activity.gangkou;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.adapter.GangkouAdapter;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.gangkou.GangKouXHPacket;
import com.zalrelia.justinmind.protocols.gangkou.GetAllBrandPacket;
import com.zalrelia.justinmind.protocols.gangkou.GetGangKouSPacket;
import com.zalrelia.justinmind.protocols.gangkou.model.AllBrand;
import com.zalrelia.justinmind.protocols.gangkou.model.BrandSub;
import com.zalrelia.justinmind.protocols.gangkou.model.GangKou;
import com.zalrelia.justinmind.protocols.gangkou.model.GangKouSH;
import com.zalrelia.justinmind.widget.BrandPopup;
import com.zalrelia.justinmind.widget.GangkouPopup;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener,
		BrandPopup.OnBreedWheelSelectedFinishListener, BrandPopup.OnBreedWheelSelectedListener,
		GangkouPopup.OnCityWheelSelectedFinishListener, GangkouPopup.OnCityWheelSelectedListener{
	protected ImageView mTitleReturnButton;
	private Intent intent;
	private TextView mTitleText;
	private TextView breedTextView, cityTextView;
	protected LoadingDialog mRefreshDialog;

	private GangkouAdapter mAdapter;
	private XListView myListView;
	private BrandPopup brandPopup;
	private GangkouPopup gangkouPopup;
	private List<GangKouSH> mList;

	/**
	 * page is the 1-based page last requested, size is the number of rows per request, and total
	 * is the page count from the last reply; onLoadMore compares page with total.
	 */
	private int page = 1, size = 20, total = 0;
	/**
	 * Empty until a popup binding or wheel choice fills them; an empty breedId or cityId makes the
	 * bind methods fall back to the first entry.
	 */
	private String breedId = "", subId = "", cityId = "";
	private String breedName = "",subName = "", cityName = "";
	/**
	 * When true, bindBreedPopup replaces the brand filter with subId "0" and the fixed label; a
	 * port choice sets it and a brand choice clears it.
	 */
	private boolean isAll = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.gangkou_main);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleText.setText("港口"); 
		mTitleReturnButton =  (ImageView) findViewById(R.id.image_title_return);
		breedTextView = (TextView) findViewById(R.id.text_priceform_breed_sel);	
		cityTextView = (TextView) findViewById(R.id.text_priceform_city_sel);
		myListView = (XListView) findViewById(R.id.list_priceform);
		mList = new ArrayList<GangKouSH>();		
		mAdapter = new GangkouAdapter(this, mList);	
		myListView.setAdapter(mAdapter);
		myListView.setPullLoadEnable(true);
		myListView.setDividerHeight(0);
		myListView.setXListViewListener(this);
		myListView.setOnItemClickListener(this);
		mRefreshDialog = new LoadingDialog(this);
		mTitleReturnButton.setOnClickListener(this);
		breedTextView.setOnClickListener(this);
		cityTextView.setOnClickListener(this);
		// The dialog stays up through the whole chain: only the failure branches and the final
		// listing task cancel it.
		mRefreshDialog.show();
		new GetGangKouTask().execute((Void) null);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Requires this activity to run inside a parent that holds the tabhost view; instead of
		// finishing, it switches that host to the tab tagged with the id of base_main_tab_index.
		case R.id.image_title_return:
			((TabHost)getParent().findViewById(R.id.tabhost)).setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			break;
		case R.id.text_priceform_city_sel:
			// The popups are created only inside the bind methods, so a tap before the matching
			// list has loaded does nothing.
			if (gangkouController.gangkou != null) {
				gangkouPopup.switchVisible(v);
			}
			break;
		case R.id.text_priceform_breed_sel:
			if (gangkouController.brand != null) {
				brandPopup.switchVisible(v);
			}
			break;		
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
		if (mList.size() != 0) {
			// Position 0 is skipped and the rest map one down, so position 3 opens mList.get(2).
			if (position - 1 >= 0) {
				Intent intent = new Intent(this, GangkouDetailActivity.class);
				intent.putExtra("id", mList.get(position - 1).getId());
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onRefresh() {
		// Only the page resets here; old rows stay until page 1 comes back non-empty and the
		// listing task clears them.
		page = 1;
		mRefreshDialog.show();
		new GetGangKouXHTask().execute((Void) null);
	}

	@Override
	public void onLoadMore() {
		// With total 3, repeated pulls request pages 2 and 3, then stop the indicators and show
		// the end-of-pages message.
		if (page < total) {
			page++;
			mRefreshDialog.show();
			new GetGangKouXHTask().execute((Void) null);
		} else {
			onLoad();
			showMessage(getResources().getString(R.string.end_page));
		}
	}
	
/**
 * Stops both list indicators and stamps the refresh time in yyyy-MM-dd HH:mm form.
 */
private void onLoad() {
		myListView.stopRefresh();
		myListView.stopLoadMore();
		myListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE)
				.format(new Date()));
	}
	
	
	/**
	 * Keeps the current sub-brand if it still appears in any brand group; otherwise it selects the
	 * first group and its first sub-brand. It then labels the selector, rebuilds the popup at that
	 * position and reloads page 1.
	 */
	public void bindBreedPopup(List<AllBrand> breeds) {
		if (breeds != null) {			
			Boolean isFound = false;
			// The break leaves only the inner loop, but isFound stays true, so the outcome is the
			// same.
			for (AllBrand cc : breeds)
			{
				if (cc.getBrands() != null){
					for (BrandSub c : cc.getBrands()) {
						if (subId.equals(c.getId())) {
							isFound = true;
							break;
						}
					}
				}
			}
			// When the first group has no sub-brands, subId keeps its old value and the label
			// shows "_" for the sub-brand.
			if (!isFound || "".equals(breedId)) {
				List<BrandSub> subs = breeds.get(0).getBrands();
				if (subs != null)
					subId = breeds.get(0).getBrands().get(0).getId();
				subName = subs != null ? breeds.get(0).getBrands().get(0).getName() : "_";
				breedName = breeds.get(0).getName();
				breedId = breeds.get(0).getId();
			}
		} else
			breedName = "-";		

		breedTextView.setText(breedName + "-" + subName);
		brandPopup = new BrandPopup(this, gangkouController.brand);
		brandPopup.changePos(breedId, subId);
		brandPopup.setOnBreedWheelSelectedFinishListener(this);
		brandPopup.setOnBreedWheelSelectedListener(this);
		
		// Applied after the popup is positioned, so the popup still points at the chosen group
		// while the label and request use the all-brands setting.
		if (isAll) {
			breedTextView.setText("全部");
			subId="0";
		}
		mRefreshDialog.show();
		page = 1;
		// Cleared before the request so rows from the previous filter are not mixed with the new
		// page 1.
		mList.clear();
		new GetGangKouXHTask().execute((Void) null);
	}
	
	/**
	 * Uses the same fallback as bindBreedPopup, but for the port: keeps cityId if it is present in
	 * cities, otherwise takes the first port.
	 */
	public void bindGangkouPopup(List<GangKou> cities) {
		if (cities != null) {
			Boolean isFound = false;
			for (GangKou c : cities) {
				if (cityId.equals(c.getId())) {
					isFound = true;
					break;
				}
			}	
			if (!isFound || "".equals(cityId)) {
				cityName = cities.get(0).getName();
				cityId = cities.get(0).getId();	
			}
		} else
			cityName = "-";
		cityTextView.setText(cityName);
		gangkouPopup = new GangkouPopup(this, gangkouController.gangkou);
		gangkouPopup.changePos(cityId);
		
		gangkouPopup.setOnCityWheelSelectedFinishListener(this);
		gangkouPopup.setOnCityWheelSelectedListener(this);
		
		// The brand selection is reset to the first group and sub-brand before binding, so
		// bindBreedPopup's search keeps that default. The brand list is fetched only when the
		// controller has none cached.
		if (gangkouController.brand != null) {
			breedName = gangkouController.brand.get(0).getName();
			breedId = gangkouController.brand.get(0).getId();
			List<BrandSub> subs = gangkouController.brand.get(0).getBrands();
			subName = subs != null ? subs.get(0).getName() : "_";
			subId = subs != null ? subs.get(0).getId() : "";
			bindBreedPopup(gangkouController.brand);
		} else {			
			new GetBrandTask().execute((Void) null);			
		}
	}
	
	/**
	 * Applies one visibility value to every view passed; with no views it does nothing.
	 */
	protected void switchVisibility(int visibility, View... viewArray) {
		for (View v : viewArray)
			v.setVisibility(visibility);		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		// Consumes the back key so the activity is not finished, switching tabs the same way as
		// the title button.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			 ((TabHost)getParent().findViewById(R.id.tabhost)).setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onCityWheelSelected(String cityName, String cityCode) {
	
	}

	@Override
	public void onWheelFinishSelected(String cityName, String cityCode) {
		// Choosing a port resets the brand filter to all brands and starts again from the first
		// group.
		isAll = true;
		this.cityId = cityCode;
		this.cityName = cityName;
		cityTextView.setText(cityName);
		
		if (gangkouController.brand != null) {
			breedName = gangkouController.brand.get(0).getName();
			breedId = gangkouController.brand.get(0).getId();
			subName = gangkouController.brand.get(0).getBrands().get(0).getName();
			subId = gangkouController.brand.get(0).getBrands().get(0).getId();
			bindBreedPopup(gangkouController.brand);
		} else {			
			new GetBrandTask().execute((Void) null);			
		}
	}

	@Override
	public void onBreedWheelSelected(String breedName, String breedCode) {
		
	}

	@Override
	public void onWheelFinishSelected(String breedName, String breedCode,
			String subName, String subCode) {
		// A brand choice narrows the listing to the chosen sub-brand on the current port and
		// reloads from page 1.
		isAll = false;
		this.breedName = breedName;
		this.breedId = breedCode;
		this.subName = subName;
		this.subId = subCode;
		breedTextView.setText(breedName + "-" + subName);
		mRefreshDialog.show();
		page = 1;
		mList.clear();
		new GetGangKouXHTask().execute((Void) null);
	}
	
	class GetGangKouTask extends AsyncTask<Void, Void, String> {
		GetGangKouSPacket gangkouPacket = new GetGangKouSPacket();
		
		@Override
		protected void onPreExecute() {
			gangkouController.execute(gangkouPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			try {
				result = httpClient.postRequest("http://api.example/steelphone", gangkouPacket);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			BasePacket basePacket = gangkouController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				// On success the dialog stays shown, because the chain continues into the next
				// task.
				mRefreshDialog.cancel();
			} else {
				gangkouPacket.setBody(basePacket.getBody());
				gangkouController.gangkou = gangkouPacket.getGangkous();
				bindGangkouPopup(gangkouController.gangkou);
			}
		}
	}
	
	class GetBrandTask extends AsyncTask<Void, Void, String> {
		GetAllBrandPacket allBreedPacket = new GetAllBrandPacket();
		
		@Override
		protected void onPreExecute() {
			gangkouController.execute(allBreedPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			try {
				result = httpClient.postRequest("http://api.example/steelphone", allBreedPacket);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			BasePacket basePacket = gangkouController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			} else {
				allBreedPacket.setBody(basePacket.getBody());
				gangkouController.brand = allBreedPacket.getBreed();
				bindBreedPopup(gangkouController.brand);				
			}
		}
	}
	
	class GetGangKouXHTask extends AsyncTask<Void, Void, String> {

		GangKouXHPacket gangkouXhPacket = new GangKouXHPacket();
		
		@Override
		protected void onPreExecute() {
			// The filter and page are read here on the UI thread when the task starts, so later
			// changes do not affect a request already under way.
			gangkouXhPacket.setPage(page);
			gangkouXhPacket.setSize(size);
			gangkouXhPacket.setBrandId(subId);
			gangkouXhPacket.setGangkouId(cityId);
			gangkouController.execute(gangkouXhPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			try {
				result = httpClient.postRequest("http://api.example/steelphone", gangkouXhPacket);
			} catch (Exception e) {
			}

			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			// Called first so the pull indicators stop whether the reply succeeds or fails.
			onLoad();
			BasePacket basePacket = gangkouController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			} else {

				gangkouXhPacket.setBody(basePacket.getBody());
				List<GangKouSH> gangkous = gangkouXhPacket.getBrand_list();
				// A missing list sets total to 0, so the next load-more shows the end message
				// instead of asking for another page.
				if (gangkous == null) {
					mRefreshDialog.cancel();
					total = 0;
				} else {
					total = gangkouXhPacket.getTotal_pages();
					// Page 1 with rows replaces the list, while later pages append: 20 rows and
					// then 20 more give 40. A page 1 with no rows leaves the current rows in
					// place.
					if (page == 1)
						if (gangkous.size() > 0)
							mList.clear();

					for (GangKouSH gangk : gangkous) {
						mList.add(gangk);
					}
					mAdapter.refresh(mList);
					mRefreshDialog.cancel();
				}
			}
		}
	}
}
