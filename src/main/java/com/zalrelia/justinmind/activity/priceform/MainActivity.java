/*
 * Shows a price list for a chosen breed, sub-breed and city, loaded by a chain of three background
 * requests: GetBreedTask fetches breeds, then bindBreedPopup settles the selection and starts
 * GetCityByBreedIdTask, whose cities feed bindCityPopup, which then starts PriceFormTask to fill
 * the list. Each task passes its packet through priceformController in onPreExecute, posts it on a
 * worker thread, and parses the reply through the controller on the UI thread. The id and name
 * fields hold the current selection, shared by the popup callbacks and the tasks. Choosing a new
 * sub-breed re-runs the city and price steps, and choosing a new city re-runs only the price step.
 */
package com.zalrelia.justinmind.activity.priceform;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.adapter.PriceFormAdapter;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.priceform.PriceFormBreedPacket;
import com.zalrelia.justinmind.protocols.priceform.QueryMarketPacket;
import com.zalrelia.justinmind.protocols.priceform.model.PriceNode;
import com.zalrelia.justinmind.protocols.supply.QueryCityByBreedIdPacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;
import com.zalrelia.justinmind.protocols.supply.model.City;
import com.zalrelia.justinmind.protocols.supply.model.SubBreed;
import com.zalrelia.justinmind.widget.CityPopup;
import com.zalrelia.justinmind.widget.PublishBreedPopup;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements
	View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener,
	PublishBreedPopup.OnBreedWheelSelectedFinishListener, PublishBreedPopup.OnBreedWheelSelectedListener,
	CityPopup.OnCityWheelSelectedFinishListener, CityPopup.OnCityWheelSelectedListener
{

	private TextView breedTextView;
	private TextView cityTextView;
	private XListView myListView;
	protected ImageView mTitleReturnButton;
	private TextView mTitleText;
	protected LoadingDialog mRefreshDialog;

	private PriceFormAdapter priceFormAdapter;
	private List<PriceNode> priceFormList;
	private PublishBreedPopup breedPopup;
	private CityPopup cityPopup;
	private Intent intent;

	private String breedId = "";
	private String subId = "";
	private String cityId = "";

	private String breedName = "";
	private String subName = "";
	private String cityName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.priceform_main);
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initView()
	{
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleText.setText("价格表单");
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
		breedTextView = (TextView) findViewById(R.id.text_priceform_breed_sel);
		cityTextView = (TextView) findViewById(R.id.text_priceform_city_sel);
		myListView = (XListView) findViewById(R.id.list_priceform);

		// The adapter starts on this list, but PriceFormTask later points the field at each new
		// result and hands that list to the adapter through refresh.
		priceFormList = new ArrayList<PriceNode>();
		priceFormAdapter = new PriceFormAdapter(this, priceFormList);

		myListView.setAdapter(priceFormAdapter);
		// Pull-to-load is turned on, but onLoadMore only ends the load and reports the last page,
		// so no further rows are fetched.
		myListView.setPullLoadEnable(true);
		myListView.setDividerHeight(0);
		myListView.setXListViewListener(this);
		myListView.setOnItemClickListener(this);
		mRefreshDialog = new LoadingDialog(this);

		mTitleReturnButton.setOnClickListener(this);
		breedTextView.setOnClickListener(this);
		cityTextView.setOnClickListener(this);

		// The dialog stays up across the whole chain: it is cancelled only when PriceFormTask
		// finishes or when any of the three steps gets a failed reply.
		mRefreshDialog.show();
		new GetBreedTask().execute((Void) null);

	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			// The return button switches the parent activity's TabHost to the tab tagged with this
			// id as a string, so this activity must be hosted inside that tab layout.
			case R.id.image_title_return:
				((TabHost) getParent().findViewById(R.id.tabhost))
					.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
				break;
			case R.id.text_priceform_city_sel:
				// cityPopup is built in bindCityPopup, which runs right after cityList is set to a
				// non-null value, so this check means the popup exists.
				if (priceformController.cityList != null && !priceformController.cityList.isEmpty())
				{
					cityPopup.switchVisible(v);
				}
				break;
			case R.id.text_priceform_breed_sel:
				// breedPopup stays null until the breed list has arrived and bindBreedPopup has
				// run.
				if (breedPopup != null)
				{
					breedPopup.switchVisible(v);
				}
				break;
			default:
				break;
		}
	}

	public void onItemClick(AdapterView<?> parent,
		View view, int position, long id)
	{
		// XListView positions are taken as one higher than the data index, so tapping position 1
		// opens priceFormList index 0.
		position--;
		priceFormAdapter.priceFormIndex = position;
		PriceNode price = priceFormList.get(position);
        intent = new Intent(MainActivity.this, DetailActivity.class);
        // The row travels as a JSON string under "price", so DetailActivity must parse it back
        // into a PriceNode.
        intent.putExtra("price", new Gson().toJson(price));
        startActivity(intent);
	}

	public void onRefresh()
	{
		// A pull-to-refresh reloads prices for the current subId and cityId only; breeds and
		// cities are not fetched again.
		mRefreshDialog.show();
		new PriceFormTask().execute((Void) null);
	}

	public void onLoadMore()
	{
		onLoad();
		showMessage(getResources().getString(R.string.end_page));

	}

	private void onLoad()
	{
		// Both the header and footer indicators are stopped, and the refresh time is stamped to
		// the minute.
		myListView.stopRefresh();
		myListView.stopLoadMore();
		myListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.CHINESE).format(new Date()));
	}

	/**
	 * Keeps the current sub-breed if any breed in the new list still contains subId and breedId is
	 * set; otherwise it falls back to the first breed and its first sub-breed. On first load
	 * breedId is "", so the first entry is always taken.
	 */
	public void bindBreedPopup(List<Breed> breedList)
	{
		if (breedList!=null){
			Boolean find = false;
			for (Breed breedTemp : breedList) {
				if (breedTemp.getSubbreeds()!=null)
				for (SubBreed subBreedTemp : breedTemp.getSubbreeds()) {
					if (subId.equals(subBreedTemp.getId())) {
						find = true;
						break;
					}
				}
			}

			if (!find || "".equals(breedId)){
				List<SubBreed> subBreed = breedList.get(0).getSubbreeds();	
				if (subBreed != null && !subBreed.isEmpty()) {
					subId = subBreed.get(0).getId();
				}
				// A first breed with no sub-breeds shows "_" as the sub-breed name.
				subName = subBreed != null && !subBreed.isEmpty() ? subBreed.get(0).getName() : "_";
				breedName = breedList.get(0).getName();
				breedId =  breedList.get(0).getId();
			}
		}else {
			// With a null list the label reads "-" followed by "-" and the old subName, which is
			// "--" on first load.
			breedName = "-";
		}
		breedTextView.setText(breedName + "-" + subName);

		breedPopup = new PublishBreedPopup(this,
			priceformController.breedList);
		// Moves the wheel to the breed and sub-breed just settled on, so the popup opens on the
		// shown selection.
		breedPopup.changePos(breedId,subId);
		breedPopup.setOnBreedWheelSelectedFinishListener(this);
		breedPopup.setOnBreedWheelSelectedListener(this);

		// Continues the chain: cities depend on the chosen sub-breed.
		new GetCityByBreedIdTask().execute((Void) null);
	}
	
	/**
	 * Keeps cityId if the new list still contains it, else takes the first city; a null or empty
	 * list shows "-" and leaves cityId unchanged. In every case it then starts a price query.
	 */
	public void bindCityPopup(List<City> cityList)
	{
		if (cityList!=null && !cityList.isEmpty()){
			Boolean find = false;
			for (City cityTemp : cityList) 
			{
				if (cityId.equals(cityTemp.getId())) {
					find = true;
					break;
				}
			}
			if (!find || "".equals(cityId)){
				cityName = cityList.get(0).getName();
				cityId = cityList.get(0).getId();
			}
		}else {
			cityName = "-";
		}
		cityTextView.setText(cityName);
		cityPopup = new CityPopup(this,
			priceformController.cityList);
		cityPopup.changePos(cityId);
		cityPopup.setOnCityWheelSelectedFinishListener(this);
		cityPopup.setOnCityWheelSelectedListener(this);
		
		mRefreshDialog.show();
		priceFormList.clear();
		new PriceFormTask().execute((Void) null);
	}
	

	/**
	 * Applies one visibility value to each view passed; with no views it does nothing.
	 */
	protected void switchVisibility(int visibility, View... viewArray)
	{
		for (View view : viewArray)
		{
			view.setVisibility(visibility);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The back key does the same tab switch as the return button and consumes the event, so
		// this activity is never finished by back.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			((TabHost) getParent().findViewById(R.id.tabhost))
				.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Wheel movement before the user confirms is ignored; only onWheelFinishSelected acts.
	 */
	public void onCityWheelSelected(String strArea, String strAreaId)
	{
		
	}

	/**
	 * A confirmed city reloads prices with the unchanged breed selection.
	 */
	public void onWheelFinishSelected(String strArea,String strAreaId)
	{
		cityId = strAreaId;
		cityName = strArea;
		cityTextView.setText(cityName);
		mRefreshDialog.show();
		priceFormList.clear();
		new PriceFormTask().execute((Void) null);
	}

	class PriceFormTask extends AsyncTask<Void, Void, String>
	{
		/**
		 * A new packet comes with each task instance, and an AsyncTask runs once, so runs never
		 * share a packet.
		 */
		QueryMarketPacket queryMarketPacket = new QueryMarketPacket();

		protected void onPreExecute()
		{
			
			// The price query is keyed by the sub-breed id, not breedId. The values are read on
			// the UI thread before the background step starts.
			queryMarketPacket.setBreedId(subId);
			queryMarketPacket.setCityId(cityId);
			priceformController.execute(queryMarketPacket);
		}

		@Override
		protected String doInBackground(Void... args)
		{
			String result = "";
			try
			{
				// On any exception the result stays "", and that empty string is still handed to
				// the controller in onPostExecute.
				result = httpClient.postRequest("http://service.example/steelphone",
					queryMarketPacket);
			}
			catch (Exception e)
			{

			}
			return result;
		}

		@SuppressWarnings("unchecked")
		protected void onPostExecute(String result)
		{
			// The list indicators are stopped whether or not the reply succeeded.
			onLoad();
			BasePacket basePacket = priceformController.execute(result);
			if (!basePacket.isActionState())
			{
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			}
			else
			{
				// The parsed body is copied into the query packet so getMarket can read the rows
				// from it.
				queryMarketPacket.setBody(basePacket.getBody());
				priceFormList = queryMarketPacket.getMarket();
				// A null market is replaced by an empty list, so the adapter still clears the old
				// rows.
				if (priceFormList == null){
					priceFormList = new ArrayList<PriceNode>();
					priceFormAdapter.refresh(priceFormList);
					mRefreshDialog.cancel();
				}
				else
				{
					priceFormAdapter.refresh(priceFormList);
					mRefreshDialog.cancel();
				}
			}

		}
	}

	/**
	 * A confirmed breed wheel replaces all four breed fields before the city query uses subId.
	 */
	@Override
	public void onWheelFinishSelected(String strBreedArea, String strBreedAreaId, String strSubBreedArea,
		String strSubBreedAreaId)
	{
		breedName = strBreedArea;
		breedId = strBreedAreaId;
		subName = strSubBreedArea;
		subId = strSubBreedAreaId;
		breedTextView.setText(breedName + "-" + subName);
		
		// This also reloads prices, because bindCityPopup runs when the cities arrive.
		new GetCityByBreedIdTask().execute((Void) null);
	}

	@Override
	public void onBreedWheelSelected(String strBreedArea, String strBreedAreaId)
	{
	}

	class GetCityByBreedIdTask extends AsyncTask<Void, Void, String>
	{
		QueryCityByBreedIdPacket queryCityByBreedIdPacket = new QueryCityByBreedIdPacket();

		protected void onPreExecute()
		{
			// Cities are looked up by the sub-breed id. If this step fails, bindCityPopup does not
			// run, so the old city popup and prices stay.
			queryCityByBreedIdPacket.setBreedId(subId);
			priceformController.execute(queryCityByBreedIdPacket);
		}

		@Override
		protected String doInBackground(Void... args)
		{
			String result = "";
			try
			{
				result = httpClient.postRequest("http://service.example/steelphone",
					queryCityByBreedIdPacket);
			}
			catch (Exception e)
			{

			}
			return result;
		}

		@SuppressWarnings("unchecked")
		protected void onPostExecute(String result)
		{
			BasePacket basePacket = priceformController.execute(result);
			if (!basePacket.isActionState())
			{
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			}
			else
			{
				queryCityByBreedIdPacket.setBody(basePacket.getBody());	
				// Stored on the controller first, because bindCityPopup builds the popup from this
				// field.
				priceformController.cityList = queryCityByBreedIdPacket.getCities();
				bindCityPopup(priceformController.cityList);
			}

		}
	}

	class GetBreedTask extends AsyncTask<Void, Void, String>
	{
		PriceFormBreedPacket allBreedPacket = new PriceFormBreedPacket();

		protected void onPreExecute()
		{
			// The breed query carries no selection, so it can run first with empty ids.
			priceformController.execute(allBreedPacket);
		}

		@Override
		protected String doInBackground(Void... args)
		{
			String result = "";
			try
			{
				result = httpClient.postRequest("http://service.example/steelphone",
					allBreedPacket);
			}
			catch (Exception e)
			{

			}
			return result;
		}

		@SuppressWarnings("unchecked")
		protected void onPostExecute(String result)
		{
			BasePacket basePacket = priceformController.execute(result);
			if (!basePacket.isActionState())
			{
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			}
			else
			{
				allBreedPacket.setBody(basePacket.getBody());
				// Stored on the controller because bindBreedPopup builds the popup from this
				// field, not from its argument.
				priceformController.breedList = allBreedPacket.getBreed();
				bindBreedPopup(priceformController.breedList);
			}

		}
	}
}
