/*
 * Shows a bottom popup with two linked wheels for picking a breed and one of its sub-breeds. Item
 * 0 of each wheel is a "全部" entry, so a list position equals the wheel index minus one. When the
 * left wheel stops on a breed, mSubBreed switches to that breed's sub-breeds and the right wheel
 * gets a new adapter at item 0. Each scroll stop and each opening through switchVisible reports
 * the current name and id to the selected listener. Confirm reports the final choice to the finish
 * listener and dismisses, so both listeners must be set first.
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
import com.zalrelia.justinmind.protocols.supply.model.Breed;
import com.zalrelia.justinmind.protocols.supply.model.SubBreed;

import java.util.List;

/**
 * 品类选择PopupWindow，带小类联动
 */
public class BreedPopup extends PopupWindow implements View.OnClickListener, OnWheelScrollListener{

    private Context mContext;
	public WheelView mWheelLeft, mWheelRight;
	private LinearLayout mLinearLayout;
	private Button mConfirm;
	private List<Breed> mBreed;
	private List<SubBreed> mSubBreed;

	
	private int mCustomNavPopupHeight,mCustomNavPopupWidth;
    private OnBreedWheelSelectedListener mOnBreedWheelSelectedListener;
    private OnBreedWheelSelectedFinishListener mOnBreedWheelSelectedFinishListener;
    private final static int BREED=1;//品类
    private final static int SUB=2;  //小类
    private long showTime;// 显示时间
    private long dismissTime;// 关闭时间
    /**
     * Milliseconds that must pass between a show and a later dismiss, or between a dismiss and a
     * later show, for the second call to take effect.
     */
    private long intervalTime = 500;// 两次popup切换时间间隔
	
    public BreedPopup(Context context, AttributeSet attrs) {
    	super(context);
    }

	public BreedPopup(final Context context,List<Breed> breed) {
		super(context);
		mContext = context;
		
		mCustomNavPopupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
				
		mCustomNavPopupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        setAnimationStyle(R.style.AnimPriceListPopup);

        mBreed = breed;
        // The breed list must hold at least one entry, because its first breed's sub-breeds seed
        // mSubBreed before any wheel moves.
        mSubBreed = mBreed.get(0).getSubbreeds();
		mLinearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.wheel_price_type, null);
		
		/*
		 * 返回交易窗口
		 */
		mConfirm = (Button) mLinearLayout.findViewById(R.id.button_wheel_confirm);
		mConfirm.setOnClickListener(this);
		
		/*
		 * 品种前滚轮
		 */
		mWheelLeft = (WheelView) mLinearLayout.findViewById(R.id.wheel_price_left);
		mWheelLeft.setVisibleItems(5);
		mWheelLeft.addScrollingListener(this);
		mWheelLeft.setViewAdapter(new BreedAdapter(mContext,BREED));
		
		/*
		 * 品种后滚轮
		 */
		mWheelRight = (WheelView) mLinearLayout.findViewById(R.id.wheel_price_center);
		mWheelRight.setVisibleItems(5);		
		mWheelRight.addScrollingListener(this);
		// While the left wheel is at 0 this adapter reports one item, so the right wheel starts
		// with only its "全部" entry.
		mWheelRight.setViewAdapter(new BreedAdapter(mContext,SUB));
		
		setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_news));
		setContentView(mLinearLayout);
       
		setWidth(mCustomNavPopupWidth);
		setHeight(mCustomNavPopupHeight);
		setTouchable(true);
	    setFocusable(true);
	    setOutsideTouchable(false);//防穿透	    
	}
	
	/**
	 * 接口
	 */
	public static interface OnBreedWheelSelectedListener{
		public void onBreedWheelSelected(String breedName, String breedId);
	}
	
	public static interface OnBreedWheelSelectedFinishListener{
		public void onWheelFinishSelected(String breedName, String breedId, String subName,
                String subId);
	}
	
	public void setOnBreedWheelSelectedListener(OnBreedWheelSelectedListener l){
		mOnBreedWheelSelectedListener = l;
	}
	
	public void setOnBreedWheelSelectedFinishListener(OnBreedWheelSelectedFinishListener l){
		mOnBreedWheelSelectedFinishListener = l;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_wheel_confirm:
			// For non-negative items the three conditions don't overlap, so one finish call is
			// made. Left item 2 with right item 0 reports the second breed's name and id, then
			// "全部" with the breed id again as sub id. Left item 0 reports "全部" with empty ids,
			// whatever the right wheel shows.
			if(mWheelLeft.getCurrentItem()>0&&mWheelRight.getCurrentItem()>0){
				Breed bre = mBreed.get(mWheelLeft.getCurrentItem() - 1);
		        SubBreed sub = mSubBreed.get(mWheelRight.getCurrentItem() - 1);
				mOnBreedWheelSelectedFinishListener.onWheelFinishSelected(bre.getName(),bre.getId(),sub.getName(),sub.getId());
			}
			if(mWheelLeft.getCurrentItem()==0){
				/*
				 * 品类未选择时，自动赋全部依据
				 */
				mOnBreedWheelSelectedFinishListener.onWheelFinishSelected("全部","","","");
			}
			if(mWheelLeft.getCurrentItem()>0&&mWheelRight.getCurrentItem()==0){
				Breed bre = mBreed.get(mWheelLeft.getCurrentItem() - 1);
				mOnBreedWheelSelectedFinishListener.onWheelFinishSelected(bre.getName(),bre.getId(),"全部",bre.getId());
			}
			dismiss();
			break;
		}
	}
	
	/**
	 * 距上次显示不足间隔时间时不关闭
	 */
	@Override
	public void dismiss() {
		// Each of dismiss and showAsDropDown stamps its time even when it skips the call. For
		// example, a showAsDropDown 300 ms after a dismiss attempt is ignored, while one 600 ms
		// after it goes through.
		dismissTime = System.currentTimeMillis();
        if(System.currentTimeMillis()-showTime>=intervalTime) {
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
	
	public void switchVisible(View v) {
		if (this.isShowing()) {
			dismiss();
		} else {
			this.showAtLocation(v, Gravity.BOTTOM,0, 0);
			// The reported id is the sub-breed id if a sub-breed is chosen. Otherwise it is the
			// breed id, or an empty string when the left wheel is on "全部".
			String symbolName = mWheelRight.getCurrentItem()>0?mSubBreed.get(mWheelRight.getCurrentItem()-1).getName():"全部";
			String symbolId =  mWheelRight.getCurrentItem()>0?mSubBreed.get(mWheelRight.getCurrentItem() - 1).getId():(mWheelLeft.getCurrentItem()==0?"":mBreed.get(mWheelLeft.getCurrentItem() - 1).getId());
			mOnBreedWheelSelectedListener.onBreedWheelSelected(symbolName, symbolId);
		}
	}

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

	@Override
	public void onScrollingFinished(WheelView wheel) {
		/**
		 * 联动
		 */
		if(mWheelLeft.getCurrentItem()>0){
			Breed item = mBreed.get(mWheelLeft.getCurrentItem() - 1);
			switch (wheel.getId()) {
			case R.id.wheel_price_left:
				mSubBreed = item.getSubbreeds();
				mWheelRight.setViewAdapter(new BreedAdapter(mContext,SUB));
				mWheelRight.setCurrentItem(0);
				break;
			}
		}else{
			mWheelRight.setViewAdapter(new BreedAdapter(mContext,SUB));
			mWheelRight.setCurrentItem(0);
		}
		String symbolName = mWheelRight.getCurrentItem()>0?mSubBreed.get(mWheelRight.getCurrentItem()-1).getName():"全部";
		String symbolId =  mWheelRight.getCurrentItem()>0?mSubBreed.get(mWheelRight.getCurrentItem() - 1).getId():(mWheelLeft.getCurrentItem()==0?"":mBreed.get(mWheelLeft.getCurrentItem() - 1).getId()); 
		mOnBreedWheelSelectedListener.onBreedWheelSelected(symbolName, symbolId);
	}
	
	public void changePos(String breedNow,String subNow) {
		// Restores a selection by id. For breed ids [a, b, c] and breedNow "b", the left wheel
		// moves to item 2 and mSubBreed becomes b's sub-breeds, and then subNow is searched there.
		// An unmatched id leaves that wheel, and mSubBreed, unchanged.
		int breedcount = 0;
		if (mBreed != null) {
			for(Breed pt:mBreed){
				if (pt.getId().equals(breedNow)) {
					// 滚轮第0项为“全部”
					mWheelLeft.setCurrentItem(breedcount + 1);
					mSubBreed = pt.getSubbreeds();
					break;
				}
				breedcount++;
			}
		}
		int subcount = 0;
		if (mSubBreed != null) {
			for(SubBreed pt:mSubBreed){
				if (pt.getId().equals(subNow)) {
					mWheelRight.setCurrentItem(subcount + 1);
					break;
				}
				subcount++;
			}
		}
	}
	

	/**
	 * Reads mBreed, mSubBreed and the left wheel's position on every call, so the popup sets a new
	 * instance after mSubBreed changes to refresh the right wheel.
	 */
	class BreedAdapter extends AbstractWheelTextAdapter {
		private int which;
		protected BreedAdapter(Context context,int which) {
			super(context);
			this.which = which;
			setTextSize(18);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			View view = super.getItem(index, convertView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			int count = 0;
			switch (which) {
			case BREED:
				count = mBreed.size()+1;
				break;
			case SUB:
				// With the left wheel on "全部", the right wheel offers only its own "全部" entry.
				// Otherwise one extra item comes before the sub-breeds.
				if (mWheelLeft.getCurrentItem() == 0) {
					count = 1;
				} else {
					count = mSubBreed.size()+1;
				}
				break;
			}
			return count;
		}

		@Override
		protected CharSequence getItemText(int index) {
			CharSequence text = null;
			switch (which) {
			case BREED:
				text = index==0?"全部":mBreed.get(index-1).getName();
				break;
			case SUB:
				if(index==0){
					text="全部";
				}else if (mWheelLeft.getCurrentItem() == 0) {
					text = null;
				} else {
					text = mSubBreed.get(index-1).getName();
				}
				break;
			}
			return text;
		}
	}

}
