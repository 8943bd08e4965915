/*
 * Lays out a price detail screen as list rows. Position 0 shows the current price, change, time,
 * previous price and percent change, and position 1 shows the max and min prices with a chart.
 * Position 2 holds a radio group that chooses resellers or analyses, and positions from 3 on list
 * the chosen kind. All rows share the single mViewHolder, which each getViewN fills with the views
 * it has just inflated, and getViewOther reads the radio group that getView2 stored there. The
 * selection lives in checkedReseller and mItemsCount, which onCheckedChanged and both setters
 * update before calling notifyDataSetChanged.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.protocols.priceform.PriceDetailsPacket;
import com.zalrelia.justinmind.protocols.priceform.model.PriceAnalysis;
import com.zalrelia.justinmind.protocols.priceform.model.PriceNode;
import com.zalrelia.justinmind.protocols.priceform.model.PriceSeller;
import com.zalrelia.justinmind.util.PriceDetailsChart;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceDetailsAdapter extends BaseAdapter implements OnCheckedChangeListener{
	private Context mContext;
	/**
	 * One holder shared by every row rather than one per view, so its fields point at the views of
	 * whichever row was bound last.
	 */
	private ViewHolder mViewHolder;
	private LayoutInflater mInflater;
	/**
	 * Rows after the three fixed ones; it starts at 0, so before any response the list has exactly
	 * three rows.
	 */
	private int mItemsCount;
	private PriceNode mPrice;
	/**
	 * True while resellers are listed and false for analyses; it also decides which radio button
	 * getView2 checks.
	 */
	public boolean checkedReseller;
	private PriceDetailsPacket mResp;
	
	public PriceDetailsAdapter(Context context,PriceNode price,PriceDetailsPacket priceRes) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mPrice = price;
		mResp = priceRes;
		mViewHolder = new ViewHolder();
		mItemsCount = 0;
		checkedReseller = true;
	}
	
	/**
	 * For example, with checkedReseller true and four resellers, mItemsCount becomes 4 and
	 * getCount returns 7.
	 */
	public void setPriceDetailsResponse(PriceDetailsPacket resp) {
		mResp = resp;
		// The count is zero when the selected list is null.
		mItemsCount = mResp == null ? 0 : checkedReseller ? (mResp.getResellers() == null ? 0 : mResp.getResellers().size()) : (mResp.getAnalyzes() == null ? 0 : mResp.getAnalyzes().size());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Three fixed rows plus the items of the selected kind.
		return 3+mItemsCount;
	}

	@Override
	public Object getItem(int position) {
		// The rows are not backed by one list, so no item object is offered.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// The position picks the row type; from 3 on, position minus 3 indexes the reseller or
		// analysis list, so position 3 shows item 0.
		switch (position) {
		case 0:
			view = getView0(convertView);
			break;
		case 1:
			view = getView1(convertView);
			break;
		case 2:
			view = getView2(convertView);
			break;
		default:
			view = getViewOther(convertView,position-3);
			break;
		}
		return view;
	}
	
	private View getView0(View convertView) {
		// A new view is inflated on each call, and convertView is not reused here.
		View view = mInflater.inflate(R.layout.item_price_details_one, null);
		mViewHolder.mPricePriceText = (TextView) view.findViewById(R.id.text_price_details_price);
		mViewHolder.mPriceChangeText = (TextView) view.findViewById(R.id.text_price_details_change);
		mViewHolder.mPriceTimeText = (TextView) view.findViewById(R.id.text_price_details_time);
		mViewHolder.mPricePreText = (TextView) view.findViewById(R.id.text_price_details_pre);
		mViewHolder.mPricePercentText = (TextView) view.findViewById(R.id.text_price_details_percent);
		// Unless a non-empty price list and a current price other than empty or "-" are present,
		// the row keeps its layout's default text.
		if (mResp == null || mResp.getPrices() == null || mResp.getPrices().isEmpty() || mPrice == null || mPrice.price == null || "".equals(mPrice.price) || "-".equals(mPrice.price)) {
			return view;
		}
		
		mViewHolder.mPricePriceText.setText(mPrice.getPrice());
		mViewHolder.mPriceChangeText.setText(mPrice.getRaise());	
		// The view time must have at least five characters, because only its first five are shown.
		mViewHolder.mPriceTimeText.setText(mPrice.getViewTime().substring(0, 5));
		mViewHolder.mPricePreText.setText(mResp.getPre_price());
		mViewHolder.mPricePercentText.setText(calculate());
		// A leading '+' colours price, change and percent red, and a leading '-' colours them
		// green only when more follows it, so a lone "-" keeps the default colour; the raise must
		// be non-empty here.
		if ("+".equals(""+mPrice.getRaise().charAt(0))) {
			mViewHolder.setTextColor(mContext.getResources().getColor(R.color.change_red)); 
		} else if ("-".equals(""+mPrice.getRaise().charAt(0))) {
			if (mPrice.getRaise().length()>1) {
				mViewHolder.setTextColor(mContext.getResources().getColor(R.color.change_green)); 
			}
		}
		return view;
	}
	
	private View getView1(View convertView) {
		View view = mInflater.inflate(R.layout.item_price_details_two, null);
		mViewHolder.mPriceMaxPriceText = (TextView) view.findViewById(R.id.text_price_details_maxprice);
		mViewHolder.mPriceMinPriceText = (TextView) view.findViewById(R.id.text_price_details_minprice);
		mViewHolder.mPriceMaxTimeText = (TextView) view.findViewById(R.id.text_price_details_maxtime);
		mViewHolder.mPriceMinTimeText = (TextView) view.findViewById(R.id.text_price_details_mintime);
		mViewHolder.mPriceDetailsLinear = (LinearLayout) view.findViewById(R.id.linear_price_details_char);
		// Same guard as the first row; without it, the max and min lookups below would run on a
		// missing response.
		if (mResp == null || mResp.getPrices() == null || mResp.getPrices().isEmpty() || mPrice == null || mPrice.price == null || "".equals(mPrice.price) || "-".equals(mPrice.price)) {
			return view;
		}
		
		mViewHolder.mPriceMaxPriceText.setText(mResp.getMaxPrice().getPrice());
		mViewHolder.mPriceMinPriceText.setText(mResp.getMinPrice().getPrice());
		mViewHolder.mPriceMaxTimeText.setText(mResp.getMaxPrice().getDate());
		mViewHolder.mPriceMinTimeText.setText(mResp.getMinPrice().getDate());
		// The chart is built from the whole response and added at full size into the container of
		// the newly inflated row.
		PriceDetailsChart chart = new PriceDetailsChart(mContext,mResp);
		mViewHolder.mPriceDetailsLinear.addView(chart.getChart(),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}
	
	private View getView2(View convertView) {
		View view = mInflater.inflate(R.layout.item_price_details_three, null);
		// When this returns early, the radio group is not stored, so if no earlier bind set it,
		// getViewOther shows blank reseller rows.
		if (mResp == null || mResp.getPrices() == null || mResp.getPrices().isEmpty() || mPrice == null || mPrice.price == null || "".equals(mPrice.price) || "-".equals(mPrice.price)) {
			return view;
		}
		mViewHolder.mPriceDetailsRadioGroup = (RadioGroup) view.findViewById(R.id.radios_price_details);
		// The listener is attached before check() so that a selection change made by check() can
		// reach onCheckedChanged.
		mViewHolder.mPriceDetailsRadioGroup.setOnCheckedChangeListener(this);
		mViewHolder.mPriceDetailsRadioGroup.check(checkedReseller ? R.id.radio_price_details_reseller : R.id.radio_price_details_analyze);
		return view;
	}
	
	private View getViewOther(View convertView, int position) {
		View view = convertView;
		// No radio group bound yet: show an empty reseller row whose background alternates by
		// position % 2 through the list_item_bg array.
		if (mViewHolder.mPriceDetailsRadioGroup == null) {
			view = mInflater.inflate(R.layout.item_price_details_reseller, null);
			mViewHolder.mResellerName = (TextView) view.findViewById(R.id.text_price_reseller_name);
			mViewHolder.mResellerPhone = (TextView) view.findViewById(R.id.text_price_reseller_phone);
			mViewHolder.mResellerBreed = (TextView) view.findViewById(R.id.text_price_reseller_breed);
			mViewHolder.mResellerName.setText("");
			mViewHolder.mResellerPhone.setText("");
			mViewHolder.mResellerBreed.setText("");
			view.setBackgroundResource(mContext.getResources().obtainTypedArray(R.array.list_item_bg).getResourceId(position%2, 0));
			return view;
		}
		// The checked button of the stored group, not checkedReseller, picks the layout, and the
		// position indexes that list directly.
		switch (mViewHolder.mPriceDetailsRadioGroup.getCheckedRadioButtonId()) {
		case R.id.radio_price_details_reseller:
			view = mInflater.inflate(R.layout.item_price_details_reseller, null);
			mViewHolder.mResellerName = (TextView) view.findViewById(R.id.text_price_reseller_name);
			mViewHolder.mResellerPhone = (TextView) view.findViewById(R.id.text_price_reseller_phone);
			mViewHolder.mResellerBreed = (TextView) view.findViewById(R.id.text_price_reseller_breed);
			PriceSeller reseller = (PriceSeller) mResp.getResellers().get(position);
			mViewHolder.mResellerName.setText(reseller.getName());
			mViewHolder.mResellerPhone.setText(reseller.getMobile());
			mViewHolder.mResellerBreed.setText(reseller.getTitle());
			break;
		case R.id.radio_price_details_analyze:
			convertView = mInflater.inflate(R.layout.item_price_details_analyze, null);
			PriceAnalysis analyze = (PriceAnalysis) mResp.getAnalyzes().get(position);
			view = mInflater.inflate(R.layout.item_price_details_analyze, null);
			mViewHolder.mAnalyzeTitle = (TextView) view.findViewById(R.id.text_price_analyze_title);
			mViewHolder.mAnalyzeTime = (TextView) view.findViewById(R.id.text_price_analyze_time);
			mViewHolder.mAnalyzeTitle.setText(analyze.getTitle());
			mViewHolder.mAnalyzeTime.setText(analyze.getArticleTime());
			break;
		default:
			break;
		}
		return view;
	}
	
	/**
	 * Holds the views of every row type in one object; setTextColor needs getView0 to have set the
	 * price, change and percent views first.
	 */
	public class ViewHolder {
		private TextView mPriceNameText;
		private TextView mPricePriceText;
		private TextView mPriceChangeText;
		
		private TextView mPriceTimeText;
		private TextView mPricePreText;
		private TextView mPricePercentText;
		
		private TextView mPriceMinPriceText;
		private TextView mPriceMaxPriceText;
		private TextView mPriceMinTimeText;
		private TextView mPriceMaxTimeText;
		private LinearLayout mPriceDetailsLinear;
		
		private RadioGroup mPriceDetailsRadioGroup;
		protected TextView mResellerName;
		protected TextView mResellerPhone;
		protected TextView mResellerBreed;
		
		protected TextView mAnalyzeTitle;
		protected TextView mAnalyzeTime;
		
		void setTextColor(int color) {
			mPricePriceText.setTextColor(color);
			mPriceChangeText.setTextColor(color);
			mPricePercentText.setTextColor(color);
		}
	}
	
	/**
	 * Runs when the selection changes and takes the new item count from the current response,
	 * which must be non-null here; a null list counts as 0.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		switch (checkId) {
		case R.id.radio_price_details_reseller:
			checkedReseller = true;
			mItemsCount = mResp.getResellers()!=null ? mResp.getResellers().size() : 0;
			break;
		case R.id.radio_price_details_analyze:
			checkedReseller = false;
			mItemsCount = mResp.getAnalyzes()!=null ? mResp.getAnalyzes().size() : 0;
			break;
		default:
			break;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Like setPriceDetailsResponse but without null checks, so resp and the selected list must
	 * both be non-null.
	 */
	public void setPriceDetailsResPacket(PriceDetailsPacket resp) {
		mResp = resp;
		mItemsCount = 0;
		mItemsCount = checkedReseller ? mResp.getResellers().size() : mResp.getAnalyzes().size();
		notifyDataSetChanged();
	}
	/**
	 * Percent change is the first number in the raise divided by the price. For example, raise
	 * "+12" and price "240" give 12 / 240 = "5.00%". The sign is dropped, and "+1.5" contributes
	 * 1.5. With no digits the result is "0.00%". The price must parse as a double.
	 */
	private String calculate() {
		String pre = "0.00%";
		Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?");
		Matcher matcher = pattern.matcher(mPrice.getRaise());
		if (matcher.find()) {
			Double change = Double.parseDouble(matcher.group(0));
			Double price = Double.parseDouble(mPrice.getPrice());
			pre = new DecimalFormat("##0.00%").format(change/price);
		}
		return pre;
	}
}
