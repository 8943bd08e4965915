/*
 * Rebuilds a price history, with its highest and lowest points, from three JSON extras written by
 * DetailActivity. It then adds the chart view from PriceChart to the layout's container at full
 * size.
 */
package com.zalrelia.justinmind.activity.priceform;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.protocols.priceform.PriceDetailsPacket;
import com.zalrelia.justinmind.protocols.priceform.model.PriceHistory;
import com.zalrelia.justinmind.util.PriceChart;

import java.util.List;

/**
 * 市场价格走势图
 * 
 */
public class ChartActivity extends BaseActivity {
	private PriceDetailsPacket mResp;
	private LinearLayout mPriceChartLinear;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.market_price_chart);
		super.onCreate(savedInstanceState);
	}
	
	public void toClose(View v) {
		finish();
	}

	@Override
	protected void initView() {
		// The extras are Gson JSON strings; a max or min that was never set arrives as "null" and
		// deserializes to null.
		List<PriceHistory> prices = new Gson().fromJson(getIntent().getExtras()
				.getString("prices"), new TypeToken<List<PriceHistory>>() {
		}.getType());
		PriceHistory maxPrice =  new Gson().fromJson(getIntent().getExtras()
				.getString("max"), new TypeToken<PriceHistory>() {
		}.getType());
		PriceHistory minPrice = new Gson().fromJson(getIntent().getExtras()
				.getString("min"), new TypeToken<PriceHistory>() {
		}.getType());
		// This packet is used only to carry the three values into PriceChart.
		mResp = new PriceDetailsPacket();
		mResp.setMaxPrice(maxPrice);
		mResp.setMinPrice(minPrice);
		mResp.setPrices(prices);
		mPriceChartLinear = (LinearLayout)findViewById(R.id.linear_price_chart);
		mPriceChartLinear.addView(new PriceChart(this,mResp).getChart(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
