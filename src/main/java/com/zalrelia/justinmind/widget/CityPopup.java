/*
 * Shows a bottom popup with one wheel over the city list, with the layout's second wheel hidden.
 * Unlike the breed popup there is no "全部" entry, so the wheel index equals the list index. Each
 * scroll stop reports the current city to the selected listener. The confirm button reports it to
 * the finish listener and then dismisses, so both listeners must be set first. dismiss and
 * showAsDropDown share timestamps, so a toggle that follows the other within intervalTime is
 * ignored.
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
import com.zalrelia.justinmind.protocols.supply.model.City;

import java.util.List;

/**
 * 产地选择PopupWindow，不带联动
 */
public class CityPopup extends PopupWindow implements View.OnClickListener, OnWheelScrollListener{
	private Context mContext;
	
	public WheelView mWheelLeft, mWheelRight;
	private LinearLayout mLinearLayout;
	private List<City> city;
	private Button mConfirm;
	
	private int mCustomNavPopupHeight,mCustomNavPopupWidth;
    private OnCityWheelSelectedListener mOnCityWheelSelectedListener;
    private OnCityWheelSelectedFinishListener mOnCityWheelSelectedFinishListener;
    private long showTime;// 显示时间
    private long dismissTime;// 关闭时间
    private long intervalTime = 500;// 两次popup切换时间间隔
	public CityPopup(Context context, AttributeSet attrs) {
		super(context);
	}

	public CityPopup(final Context context,List<City> cit) {
		super(context);
		mContext = context;
		
		mCustomNavPopupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		
		mCustomNavPopupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        setAnimationStyle(R.style.AnimPriceListPopup);

		city = cit;
		// This is the same wheel layout as the breed popup, but only its left wheel gets an
		// adapter.
		mLinearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.wheel_price_type, null);
		
		/*
		 * 返回交易窗口
		 */
		mConfirm = (Button) mLinearLayout.findViewById(R.id.button_wheel_confirm);
		mConfirm.setOnClickListener(this);
		
		/*
		 * 前滚轮
		 */
		mWheelLeft = (WheelView) mLinearLayout.findViewById(R.id.wheel_price_left);
		mWheelLeft.setVisibleItems(5);
		mWheelLeft.addScrollingListener(this);
		mWheelLeft.setViewAdapter(new CityAdapter(mContext));
		
		/*
		 * 后滚轮
		 */
		mWheelRight = (WheelView) mLinearLayout.findViewById(R.id.wheel_price_center);
		// GONE hides the right wheel and frees its space, and this wheel gets no adapter or
		// listener.
		mWheelRight.setVisibility(View.GONE);
		
		setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_news));
		setContentView(mLinearLayout);
       
		setWidth(mCustomNavPopupWidth);
		setHeight(mCustomNavPopupHeight);
		setTouchable(true);
	    setFocusable(true);
	    setOutsideTouchable(false);//防穿透	    
	}
	
	public static interface OnCityWheelSelectedListener{
		public void onCityWheelSelected(String cityName,String cityId);
	}
	
	public static interface OnCityWheelSelectedFinishListener{
		public void onWheelFinishSelected(String cityName,String cityId);
	}
	
	public void setOnCityWheelSelectedListener(OnCityWheelSelectedListener l){
		mOnCityWheelSelectedListener = l;
	}
	
	public void setOnCityWheelSelectedFinishListener(OnCityWheelSelectedFinishListener l){
		mOnCityWheelSelectedFinishListener = l;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_wheel_confirm:
				// The wheel index is used directly as the list index, so the city list must not be
				// empty when confirm is pressed.
				City cit = city.get(mWheelLeft.getCurrentItem());
				mOnCityWheelSelectedFinishListener.onWheelFinishSelected(cit.getName(),cit.getId());
				dismiss();
				break;
		}
	}
	
	/**
	 * 距上次显示不足间隔时间时不关闭
	 */
	@Override
	public void dismiss() {
		// Both timestamps are stored even when the call is skipped. For example, a showAsDropDown
		// 300 ms after a dismiss attempt is ignored, while one 600 ms after it goes through.
		dismissTime = System.currentTimeMillis();
        if(System.currentTimeMillis()-showTime>=intervalTime){
		    super.dismiss();
        }
	}
	/**
	 * 距上次关闭不足间隔时间时不显示
	 */
	@Override
	public void showAsDropDown(View anchor) {
		showTime = System.currentTimeMillis();
        if(System.currentTimeMillis()-dismissTime>=intervalTime){
		    super.showAsDropDown(anchor);
        }
	}
    @Override
    public void onScrollingStarted(WheelView wheel) {

    }
	@Override
	public void onScrollingFinished(WheelView wheel) {
        // Only the left wheel registers this listener, so the wheel argument is not checked.
        City cit = city.get(mWheelLeft.getCurrentItem()); 
        String cityName = cit.getName();
        String cityId = cit.getId();
        mOnCityWheelSelectedListener.onCityWheelSelected(cityName, cityId);
	}
	
	public void switchVisible(View v) {
		if (this.isShowing()) {
			dismiss();
		} else {
            // Unlike the breed popup, opening here reports nothing, and showAtLocation leaves
            // showTime unchanged.
            this.showAtLocation(v, Gravity.BOTTOM,0, 0);
		}
	}

    //改变滚轮位置
    public void changePos(String cityNow) {
        // Moves the wheel to the first city whose id equals cityNow. For ids [a, b, c] and cityNow
        // "c" it selects item 2, and an unmatched id leaves the wheel where it was.
        int virtualcount = 0;
        if (city != null) {
            for(City pt:city){
                if (pt.getId().equals(cityNow)) {
                    mWheelLeft.setCurrentItem(virtualcount);
                    break;
                }
                virtualcount++;
            }
        }
    }
	
	class CityAdapter extends AbstractWheelTextAdapter {
		protected CityAdapter(Context context) {
			super(context);
			setTextSize(15);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			View view = super.getItem(index, convertView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			// Count and texts read the city list on each call, with one item per city and no extra
			// leading entry.
			return  city.size();
		}

		@Override
		protected CharSequence getItemText(int index) {

            return city.get(index).getName();

		}
	}
}
