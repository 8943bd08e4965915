/*
 * Shows a popup with one wheel that lists the names of the given ports; the layout's second wheel
 * is hidden. When scrolling stops, the port under the wheel is reported to the selected listener,
 * and the confirm button reports it to the finish listener and then closes the popup. Both
 * listeners are called without null checks, so they must be set before the user interacts.
 * showAsDropDown and dismiss share two timestamps, so each ignores a call that comes within 500 ms
 * of the other.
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

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.addons.wheel.AbstractWheelTextAdapter;
import com.zalrelia.justinmind.addons.wheel.OnWheelScrollListener;
import com.zalrelia.justinmind.addons.wheel.WheelView;
import com.zalrelia.justinmind.protocols.gangkou.model.GangKou;

import java.util.List;

/**
 * 港口选择弹出框
 */
public class GangkouPopup extends PopupWindow implements View.OnClickListener,
		OnWheelScrollListener {

	public WheelView mWheelLeft;
	public WheelView mWheelRight;
	private LinearLayout mLinearLayout;
	private Button mConfirm;
	private Context mContext;
	private int mCustomNavPopupHeight;
	private int mCustomNavPopupWidth;
	private OnCityWheelSelectedListener mOnCityWheelSelectedListener;
	private OnCityWheelSelectedFinishListener mOnCityWheelSelectedFinishListener;
	private List<GangKou> gangkou;
	private long showTime; // show时间
	private long dismissTime; // dismiss时间
	/**
	 * Minimum gap in milliseconds between a show and a later dismiss, or between a dismiss and a
	 * later show.
	 */
	private long intervalTime = 500; // 间隔时间,毫秒级

	/**
	 * Sets up no content, wheel or list, so a popup made this way is empty.
	 */
	public GangkouPopup(Context context, AttributeSet attrs) {
		super(context);
	}

	public GangkouPopup(Context context, List<GangKou> cityList) {
		super(context);
		this.mContext = context;
		// Full width, with the height fitted to the inflated layout.
		mCustomNavPopupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		mCustomNavPopupWidth = ViewGroup.LayoutParams.FILL_PARENT;

		setAnimationStyle(R.style.AnimPriceListPopup);// 动画
		this.gangkou = cityList;

		mLinearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.wheel_price_type, null);
		mConfirm = (Button) mLinearLayout
				.findViewById(R.id.button_wheel_confirm);
		mConfirm.setOnClickListener(this);

		mWheelLeft = (WheelView) mLinearLayout
				.findViewById(R.id.wheel_price_left);
		// Shows five rows at once, and this popup receives the wheel's scroll start and end
		// events.
		mWheelLeft.setVisibleItems(5);
		mWheelLeft.addScrollingListener(this);
		mWheelLeft.setViewAdapter(new CityAdapter(mContext));

		mWheelRight = (WheelView) mLinearLayout
				.findViewById(R.id.wheel_price_center);
		mWheelRight.setVisibility(View.GONE);

		setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.bg_news));
		setContentView(mLinearLayout);
		setWidth(mCustomNavPopupWidth);
		setHeight(mCustomNavPopupHeight);
		setTouchable(true);
		// Focusable, so the popup takes key input such as Back while open; touches outside it are
		// not delivered to it.
		setFocusable(true);
		setOutsideTouchable(false);
	}

	public void setOnCityWheelSelectedListener(
			OnCityWheelSelectedListener onCityWheelSelectedListener) {
		mOnCityWheelSelectedListener = onCityWheelSelectedListener;
	}

	public void setOnCityWheelSelectedFinishListener(
			OnCityWheelSelectedFinishListener onCityWheelSelectedListener) {
		mOnCityWheelSelectedFinishListener = onCityWheelSelectedListener;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_wheel_confirm:
			// The wheel's current index is used directly as the position in the port list.
			GangKou ci = gangkou.get(mWheelLeft.getCurrentItem());
			String cityName = ci.getName();
			String cityId = ci.getId();

			mOnCityWheelSelectedFinishListener.onWheelFinishSelected(cityName,
					cityId);
			this.dismiss();
			break;
		}
	}

	public interface OnCityWheelSelectedListener {
		public void onCityWheelSelected(String cityName, String distirct);
	}

	public interface OnCityWheelSelectedFinishListener {
		public void onWheelFinishSelected(String cityName, String distirct);
	}

	/**
	 * Supplies the port names to the wheel
	 */
	class CityAdapter extends AbstractWheelTextAdapter {

		protected CityAdapter(Context context) {
			super(context);
			// Text size 15 for every row on the wheel.
			setTextSize(15);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {

			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			// Reads the list passed to the constructor on each call, so the wheel reflects that
			// list object as it stands.
			return gangkou.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return gangkou.get(index).getName();
		}
	}

	@Override
	public void dismiss() {
		// Each call records the time, but the window closes only if at least 500 ms have passed
		// since the last showAsDropDown; shown at 1000 and dismissed at 1300, the call is ignored.
		// showAtLocation does not update showTime.
		dismissTime = System.currentTimeMillis();
		if (System.currentTimeMillis() - showTime >= intervalTime) {
			super.dismiss();
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		// A show within 500 ms of the last dismiss call is dropped, although showTime is still
		// updated.
		showTime = System.currentTimeMillis();
		if (System.currentTimeMillis() - dismissTime >= intervalTime) {
			super.showAsDropDown(anchor);
		}
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		GangKou ci = gangkou.get(mWheelLeft.getCurrentItem());
		String cityName = ci.getName();
		String cityId = ci.getId();
		mOnCityWheelSelectedListener.onCityWheelSelected(cityName, cityId);
	}

	/**
	 * Opens at the bottom of the anchor's window through showAtLocation, so the showAsDropDown
	 * delay check does not apply.
	 */
	public void switchVisible(View anchor) {
		if (isShowing()) {
			dismiss();
		} else {
			showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Matches by id, not by name, and moves the wheel to the first match; with no match or a null
	 * list the wheel stays where it is.
	 */
	public void changePos(String cityNow) {
		int i = 0;
		if (gangkou != null) {
			for (GangKou ci : gangkou) {
				if (ci.getId().equals(cityNow)) {
					mWheelLeft.setCurrentItem(i);
					return;
				}
				i++;
			}
		}
	}

}
