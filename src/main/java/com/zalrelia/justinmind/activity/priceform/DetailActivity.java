/*
 * Shows recent price details for one PriceNode that arrives as JSON in the "price" extra. initView
 * sets up the list adapter with an empty packet and starts GetPriceDetailTask. That method
 * prepares the request through priceformController and then posts it on an AsyncTask, whose
 * onPostExecute computes the max, min and previous price before handing the packet to the adapter.
 * Row clicks read the same static pricePacket: row 1 opens ChartActivity, and rows from 3 either
 * dial a reseller or open AnalysisDetailActivity, depending on the adapter's checkedReseller flag.
 */
package com.zalrelia.justinmind.activity.priceform;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.adapter.PriceDetailsAdapter;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.priceform.PriceDetailsPacket;
import com.zalrelia.justinmind.protocols.priceform.model.PriceHistory;
import com.zalrelia.justinmind.protocols.priceform.model.PriceNode;
import com.zalrelia.justinmind.protocols.priceform.model.PriceSeller;

/**
 * 近期 市场价格详情
 * 
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener{
	
	protected TextView mTitleText;
	protected ImageView mTitleReturnButton;
	private ListView mPriceDetailsListView;
	private PriceDetailsAdapter mPriceDetailsAdapter;
	
	private String catalogCode = "";
	private PriceNode mPrice;
	private String priceStr = "";
	/**
	 * Static and replaced by each request and each successful response, so clicks use whichever
	 * packet was stored last.
	 */
	private static PriceDetailsPacket pricePacket = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.market_detail);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initView() {
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
		mPriceDetailsListView = (ListView) findViewById(R.id.list_price_details);
		priceStr = getIntent().getExtras().getString("price");
		mPrice = new Gson().fromJson(priceStr, PriceNode.class);
		mTitleText.setText(mPrice.getBreed()+"-"+mPrice.getCity());
		mTitleReturnButton.setOnClickListener(this);
		mPrice = new Gson().fromJson(priceStr, PriceNode.class);
		// The adapter starts with an empty packet and is given the filled one from onPostExecute.
		pricePacket=new PriceDetailsPacket();
		mPriceDetailsAdapter = new PriceDetailsAdapter(this,mPrice,pricePacket);
		mPriceDetailsListView.setAdapter(mPriceDetailsAdapter);
		mPriceDetailsListView.setOnItemClickListener(this);
		GetPriceDetailTask(mPrice.getPricecode(), catalogCode);	
	}

	@Override
	public  void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//位置1为市场价格线图
		if(position==0||position==2){
			return ;
		}else if(pricePacket==null){
			return ;
		}else if(position==1){
			if(pricePacket!=null){
				String priceList = new Gson().toJson(pricePacket.getPrices());
				String maxPrice =  new Gson().toJson(pricePacket.getMaxPrice());
				String minPrice = new Gson().toJson(pricePacket.getMinPrice());
				// Gson serializes a null list as the string "null", so this check stops the chart
				// from opening with no data.
				if(priceList!=null&&!priceList.equals("null")){
					Intent FourActivity=new Intent(DetailActivity.this,ChartActivity.class).putExtra("prices", priceList)
							.putExtra("max", maxPrice).putExtra("min", minPrice);
					startActivity(FourActivity);
				}
				
			}
		}else if(mPriceDetailsAdapter.checkedReseller){
			// ACTION_DIAL only opens the dialer with the reseller's number filled in; it does not
			// place the call.
			Intent phoneIntent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:"+ ((PriceSeller) pricePacket.getResellers().get(position-3)).getMobile()));
			startActivity(phoneIntent);
		}else{
			String analyse = new Gson().toJson(pricePacket.getAnalyzes());
			Intent intent = new Intent(DetailActivity.this, AnalysisDetailActivity.class).putExtra("analyse", analyse)
					.putExtra("position", position - 3);
			// Request code 105; AnalysisDetailActivity answers with result code 201 when its
			// return button is used.
			startActivityForResult(intent, 105);
		}
		
	}
	
	/**获取价格详情**/
    public void GetPriceDetailTask(String productionid,String price_category_code)
    {        
    	pricePacket  = new PriceDetailsPacket();
    	pricePacket.setCode(productionid);
		// The controller works on the packet first, and if it leaves the action state false, its
		// message is shown and no request is sent.
		priceformController.execute(pricePacket);
		if(!pricePacket.isActionState()){
			showMessage(pricePacket.getActionMessage());
		}else{
			new PriceDetailTask().execute();
		}	
    }
	class PriceDetailTask  extends AsyncTask<Void, Void, String> {
		protected void onPreExecute() {
		}
		@Override
		protected String doInBackground(Void... params) {
			String s = "";
			try {
				// On any exception the empty string is returned and passed to the controller in
				// onPostExecute.
				s = httpClient.postRequest("http://phone.example/steelphone", pricePacket);
			} catch (Exception e) {
			}
			return s;

		}

		@Override
		protected void onPostExecute(String responseStr) {
			BasePacket basePacket = priceformController.execute(responseStr);
			if (basePacket.isActionState()) {
				pricePacket = new PriceDetailsPacket();
				pricePacket.setBody(basePacket.getBody());
				// Entries with an empty or "-" price are skipped. Prices 10, "-", 8, 12 give a max
				// of 12 and a min of 8. Because the comparisons are strict, a repeated value keeps
				// the date of its first occurrence, and if every entry is skipped, max and min
				// stay unset.
				Double max = 0.0;
				Double min = Double.MAX_VALUE;
				for(PriceHistory p : pricePacket.getPrices()){
					if("".equals(p.getPrice()) || "-".equals(p.getPrice())){
						continue;
					}
					Double priceTemp = Double.parseDouble(p.getPrice());
					if(max < priceTemp){
						max = priceTemp;
						pricePacket.setMaxPrice(new PriceHistory(Double.toString(max), p.getDate()));
					}
					if(min > priceTemp){
						min = priceTemp;
						pricePacket.setMinPrice(new PriceHistory(Double.toString(min), p.getDate()));
					}
				}
				// Finds the first entry whose date characters at indexes 5 to 9 appear in the
				// node's view time. k stays 0 when none match, so a previous price is set only
				// when an earlier entry exists.
				int k = 0;
				for(int i = 0; i < pricePacket.getPrices().size(); i++){
					if(mPrice.getViewTime().contains(pricePacket.getPrices().get(i).getDate().substring(5, 10))){
						k = i;
						break;
					}
				}
				if(k >= 1){
					pricePacket.setPre_price(pricePacket.getPrices().get(k-1).getPrice());
				}
				// With no price entries the adapter keeps its old packet and no message is shown.
				if (!pricePacket.getPrices().isEmpty()) {					
					mPriceDetailsAdapter.setPriceDetailsResponse(pricePacket);
				} 
					// Success returns here, so the failure message below is shown only when the
					// action state is false.
					return;
			}
			showMessage(basePacket.getActionMessage());
		}
	}
	
    protected void switchVisibility(int visibility, View... viewArray) {
		for (View v : viewArray) {
			v.setVisibility(visibility);
		}
	}
}
