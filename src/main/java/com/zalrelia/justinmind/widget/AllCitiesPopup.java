/*
 * Shows a bottom popup with three linked wheels for choosing a place from a nested list of Cities,
 * then SubCity, then City, and reports the chosen id. switchVisible records the target view,
 * rebuilds all three adapters from the saved positions and toggles the popup. While one wheel
 * scrolls, the other wheels and the confirm button are disabled, and onScrollingFinished stores
 * the new position and rebuilds only the wheels to its right. On confirm, onClick picks the
 * deepest usable entry, writes its name into the recorded view, stores its id in cityCode, calls
 * the finish listener and dismisses.
 */
package com.zalrelia.justinmind.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.addons.wheel.AbstractWheelTextAdapter;
import com.zalrelia.justinmind.addons.wheel.OnWheelChangedListener;
import com.zalrelia.justinmind.addons.wheel.OnWheelScrollListener;
import com.zalrelia.justinmind.addons.wheel.WheelView;
import com.zalrelia.justinmind.protocols.supply.model.Cities;
import com.zalrelia.justinmind.protocols.supply.model.City;
import com.zalrelia.justinmind.protocols.supply.model.SubCity;

import java.util.List;

/**
 * Three linked wheels: the left lists cities, the center lists the selected entry's sub-city list,
 * and the right lists that sub-city's city list. The adapters read regionPosition and
 * provPosition every time they are queried, so those fields must always index valid entries.
 */
public class AllCitiesPopup extends PopupWindow implements View.OnClickListener,
		OnWheelChangedListener, OnWheelScrollListener {
	private Context mContext;
	private LinearLayout mLinearLayout;
	private int mCustomNavPopupWidth;
	private int mCustomNavPopupHeight;

	private Button mConfirmButton;
	private WheelView mWheelLeft, mWheelCenter, mWheelRight;

	private List<Cities> cities;

	private CitiesWheelAdapter mRegionAdapter, mProvAdapter, mCityAdapter;

	private final int ADP_REGION = 1;
	private final int ADP_PROV = 2;
	private final int ADP_CITY = 3;

	/**
	 * Item index a wheel held when its scroll began; onScrollingFinished compares against it, so a
	 * scroll that lands back on the same item leaves the positions and the downstream adapters
	 * untouched.
	 */
	private int wheelCurrent;
	private long showTime;
	private long dismissTime;

	/**
	 * Milliseconds that must pass between a show and a dismiss, in either direction: a popup shown
	 * at 1000 and dismissed at 1300 gives 300 < 500, so it stays open.
	 */
	private long intervalTime = 500;

	private int regionPosition = 0;
	private int provPosition = 0;
	private int cityPosition = 0;

	/**
	 * Id of the entry resolved by the last confirm; it stays empty until a confirm resolves one.
	 */
	public String cityCode = "";

	public AllCitiesPopup(Context context, AttributeSet attrs) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	public AllCitiesPopup(Context context, List<Cities> cities) {
		super(context);
		this.mContext = context;
		mCustomNavPopupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		mCustomNavPopupWidth = ViewGroup.LayoutParams.FILL_PARENT;
		this.cities = cities;
		this.setAnimationStyle(R.style.AnimPriceListPopup);

		mLinearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.wheel_allcities_screening, null);
		mConfirmButton = (Button) mLinearLayout
				.findViewById(R.id.button_wheel_confirm);

		mConfirmButton.setOnClickListener(this);

		mWheelLeft = (WheelView) mLinearLayout.findViewById(R.id.wheel_left);
		mWheelLeft.setVisibleItems(5);
		mWheelLeft.addScrollingListener(this);

		mWheelCenter = (WheelView) mLinearLayout
				.findViewById(R.id.wheel_center);
		mWheelCenter.setVisibleItems(5);
		mWheelCenter.addScrollingListener(this);

		mWheelRight = (WheelView) mLinearLayout.findViewById(R.id.wheel_right);
		mWheelRight.setVisibleItems(5);
		mWheelRight.addScrollingListener(this);

		this.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.bg_news));
		// 设置Contents
		this.setContentView(mLinearLayout);
		// 设置基本View
		this.setWidth(mCustomNavPopupWidth);
		this.setHeight(mCustomNavPopupHeight);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(false);

	}

	public void setOnCityWheelSelectedFinishListener(
			OnCityWheelSelectedFinishListener mOnCityWheelSelectedFinishListener) {
		this.mOnCityWheelSelectedFinishListener = mOnCityWheelSelectedFinishListener;
	}

	private OnCityWheelSelectedFinishListener mOnCityWheelSelectedFinishListener;

	// 城市选择之后
	public interface OnCityWheelSelectedFinishListener {
		void onWheelFinishSelected(String code);
	}

	@Override
	public void dismiss() {
		// dismissTime is stamped even when the dismiss is ignored, so a showAsDropDown within the
		// next 500 ms is ignored too.
		dismissTime = System.currentTimeMillis();
		if (System.currentTimeMillis() - showTime >= intervalTime) {
			super.dismiss();
		}

	}

	@Override
	public void showAsDropDown(View view) {
		showTime = System.currentTimeMillis();
		if (System.currentTimeMillis() - dismissTime >= intervalTime) {
			super.showAsDropDown(view);
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		// Locks the confirm button and the other two wheels so only one position changes at a
		// time; onScrollingFinished unlocks them all.
		mConfirmButton.setEnabled(false);
		wheelCurrent = wheel.getCurrentItem();
		switch (wheel.getId()) {
		case R.id.wheel_left:
			mWheelCenter.setEnabled(false);
			mWheelRight.setEnabled(false);
			break;
		case R.id.wheel_center:
			mWheelLeft.setEnabled(false);
			mWheelRight.setEnabled(false);
			break;
		case R.id.wheel_right:
			mWheelLeft.setEnabled(false);
			mWheelCenter.setEnabled(false);
			break;

		default:
			break;
		}

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		mConfirmButton.setEnabled(true);
		mWheelLeft.setEnabled(true);
		mWheelCenter.setEnabled(true);
		mWheelRight.setEnabled(true);
		if (wheelCurrent != wheel.getCurrentItem()) {
			switch (wheel.getId()) {
			case R.id.wheel_left:
				regionPosition = wheel.getCurrentItem();
				// regionPosition is set first because the new adapter reads it for its count and
				// labels.
				mProvAdapter = new CitiesWheelAdapter(mContext,
						ADP_PROV);
				mWheelCenter.setViewAdapter(mProvAdapter);
				// The center wheel and provPosition are reset to 0 before the city adapter is
				// built, because that adapter reads provPosition, and a stale index from the
				// previous region could point past the new sub-city list.
				mWheelCenter.setCurrentItem(0);
				provPosition = 0;

				mCityAdapter = new CitiesWheelAdapter(mContext, ADP_CITY);
				mWheelRight.setViewAdapter(mCityAdapter);
				mWheelRight.setCurrentItem(0);
				cityPosition = 0;
				break;
			case R.id.wheel_center:
				provPosition = wheel.getCurrentItem();

				// Only the right wheel depends on the center one, so the left wheel and
				// regionPosition stay as they are.
				mCityAdapter = new CitiesWheelAdapter(mContext, ADP_CITY);
				mWheelRight.setViewAdapter(mCityAdapter);
				mWheelRight.setCurrentItem(0);
				cityPosition = 0;

				break;
			case R.id.wheel_right:
				cityPosition = wheel.getCurrentItem();
				break;

			default:
				break;
			}
		}

	}

	/**
	 * An empty sub-city list, or a selected sub-city carrying the fixed name checked below, yields
	 * the region. Otherwise an empty city list, or a selected city carrying that name, yields the
	 * sub-city, and any other case yields the selected city. For example, region 0, sub-city 2 and
	 * city 1, all with ordinary names, gives city 1's name and id.
	 */
	@Override
	public void onClick(View v) {
		TextView et = (TextView) enterView;
		switch (v.getId()) {
		case R.id.button_wheel_confirm:
			if (!cities.isEmpty()) {
				List<SubCity> provs = cities.get(regionPosition).getSubCity();
				if (!provs.isEmpty()) {
					if("全部".equals(provs.get(provPosition).getName())){
						et.setText(cities.get(regionPosition).getName());
						cityCode = cities.get(regionPosition).getId();
					}else{
						List<City> cc = provs.get(provPosition).getCity();
						if (!cc.isEmpty()) {
							if ("全部".equals(cc.get(cityPosition).getName())) {
								et.setText(provs.get(provPosition).getName());
								cityCode = provs.get(provPosition).getId();
							} else {
								et.setText(cc.get(cityPosition).getName());
								cityCode = cc.get(cityPosition).getId();
							}
						} else {
							et.setText(provs.get(provPosition).getName());
							cityCode = provs.get(provPosition).getId();
						}
					}
				} else {
					et.setText(cities.get(regionPosition).getName());
					cityCode = cities.get(regionPosition).getId();
				}
			} else {
				// With no cities at all nothing is written, the listener is not called and the
				// popup stays open.
				return;
			}
			break;

		default:
			break;
		}
		// The finish listener is called with no null check, so it has to be set before the confirm
		// button is pressed.
		mOnCityWheelSelectedFinishListener.onWheelFinishSelected(cityCode);
		dismiss();
	}

	private View enterView;

	/**
	 * Fresh adapters are built and the wheels set to the stored positions, so reopening shows the
	 * last selection; the same call closes the popup if it is already showing.
	 */
	public void switchVisible(View view) {
		enterView = view;
		mWheelLeft.setVisibility(View.VISIBLE);
		mWheelCenter.setVisibility(View.VISIBLE);
		mWheelRight.setVisibility(View.VISIBLE);
		mRegionAdapter = new CitiesWheelAdapter(mContext, ADP_REGION);
		mProvAdapter = new CitiesWheelAdapter(mContext, ADP_PROV);
		mCityAdapter = new CitiesWheelAdapter(mContext, ADP_CITY);
		mWheelLeft.setViewAdapter(mRegionAdapter);
		mWheelLeft.setCurrentItem(regionPosition);
		mWheelCenter.setViewAdapter(mProvAdapter);
		mWheelCenter.setCurrentItem(provPosition);
		mWheelRight.setViewAdapter(mCityAdapter);
		mWheelRight.setCurrentItem(cityPosition);

		if (this.isShowing()) {
			this.dismiss();
		} else {
			this.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		}
	}

	/**
	 * adpWhich picks the level: the region level reads cities directly, the province level reads
	 * the region's sub-city list, and the city level reads the selected sub-city's city list.
	 */
	class CitiesWheelAdapter extends AbstractWheelTextAdapter {
		private int adpWhich;

		protected CitiesWheelAdapter(Context context, int adpWhich) {
			super(context);
			this.adpWhich = adpWhich;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		/**
		 * Counts follow the stored positions: if region 1 has 3 sub-cities and the sub-city at
		 * provPosition has 4 cities, the center wheel reports 3 and the right wheel 4; an empty
		 * sub-city list gives 0 for both.
		 */
		@Override
		public int getItemsCount() {
			switch (adpWhich) {
			case ADP_REGION:
				return cities.size();
			case ADP_PROV:
				return cities.get(regionPosition).getSubCity().isEmpty() ? 0
						: cities.get(regionPosition).getSubCity().size();
			case ADP_CITY:
				return cities.get(regionPosition).getSubCity().isEmpty() ? 0
						: (cities.get(regionPosition).getSubCity()
								.get(provPosition).getCity().isEmpty() ? 0
								: cities.get(regionPosition).getSubCity()
										.get(provPosition).getCity().size());
			default:
				return 0;
			}
		}

		/**
		 * Labels use the same positions as getItemsCount, so each index falls within the list that
		 * the count described.
		 */
		@Override
		protected CharSequence getItemText(int index) {
			switch (adpWhich) {
			case ADP_REGION:
				return cities.get(index).getName();
			case ADP_PROV:
				return cities.get(regionPosition).getSubCity().get(index)
						.getName();
			case ADP_CITY:
				return cities.get(regionPosition).getSubCity()
						.get(provPosition).getCity().get(index).getName();
			default:
				return "";
			}
		}
	}

}
