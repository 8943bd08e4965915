/*
 * Shows a bottom popup with two wheels for picking a brand and one of its sub-brands. The left
 * wheel lists the given AllBrand list and the right wheel lists mSubBrand, the sub-list of a
 * chosen brand; when the left wheel settles, mSubBrand is replaced and the right wheel is rebuilt
 * at item 0. Each settle of either wheel, and each opening, reports the current sub-brand through
 * the selection listener, while confirm reports both brand and sub-brand through the finish
 * listener and dismisses. changePos restores an earlier choice by id, and show and dismiss calls
 * within 500 ms of each other are ignored.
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
import com.zalrelia.justinmind.protocols.gangkou.model.AllBrand;
import com.zalrelia.justinmind.protocols.gangkou.model.BrandSub;

import java.util.List;

public class BrandPopup extends PopupWindow implements View.OnClickListener,
		OnWheelScrollListener {
	/**
	 * Adapter kinds: BREED reads mBrand and SUB reads mSubBrand.
	 */
	private static final int BREED = 1;// 种类
	private static final int SUB = 2;// 子品类
	/**
	 * Milliseconds required between a show and a dismiss before the later call takes effect.
	 */
	private long intervalTime = 500;

	private Context mContext;
	private LinearLayout mLinearLayout;
	private int mCustomNavPopupWidth;
	private int mCustomNavPopupHeight;

	// Confirm
	private Button mConfirm;

	private List<AllBrand> mBrand;
	/**
	 * List the right wheel shows; the SUB adapter reads it on every query, so replacing it changes
	 * the wheel's contents, and onClick indexes this same list.
	 */
	private List<BrandSub> mSubBrand;

	private long showTime;
	private long dismissTime;

	public WheelView mWheelLeft, mWheelRight;

	public BrandPopup(Context context, AttributeSet attrs) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	public BrandPopup(Context context, List<AllBrand> brand) {
		super(context);
		this.mContext = context;

		mCustomNavPopupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		mCustomNavPopupWidth = ViewGroup.LayoutParams.FILL_PARENT;
		this.setAnimationStyle(R.style.AnimPriceListPopup);

		mBrand = brand;
		// Starts with the first brand's sub-list to match the left wheel's initial item 0, so the
		// brand list must not be empty.
		mSubBrand = mBrand.get(0).getBrands();

		mLinearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.wheel_price_type, null);
		mConfirm = (Button) mLinearLayout
				.findViewById(R.id.button_wheel_confirm);

		mConfirm.setOnClickListener(this);

		mWheelLeft = (WheelView) mLinearLayout
				.findViewById(R.id.wheel_price_left);
		mWheelLeft.setVisibleItems(5);
		mWheelLeft.addScrollingListener(this);
		mWheelLeft.setViewAdapter(new BrandAdapter(mContext, BREED));

		mWheelRight = (WheelView) mLinearLayout
				.findViewById(R.id.wheel_price_center);
		mWheelRight.setVisibleItems(5);
		mWheelRight.addScrollingListener(this);
		mWheelRight.setViewAdapter(new BrandAdapter(mContext, SUB));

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

	// 监听滚轮改变时 改变数据
	public void setOnBreedWheelSelectedListener(
			OnBreedWheelSelectedListener mOnBreedWheelSelectedListener) {
		this.mOnBreedWheelSelectedListener = mOnBreedWheelSelectedListener;
	}

	private OnBreedWheelSelectedListener mOnBreedWheelSelectedListener;

	public interface OnBreedWheelSelectedListener {
		void onBreedWheelSelected(String name, String code);
	}

	// 监听滚轮确定之后
	public void setOnBreedWheelSelectedFinishListener(
			OnBreedWheelSelectedFinishListener mOnBreedWheelSelectedFinishListener) {
		this.mOnBreedWheelSelectedFinishListener = mOnBreedWheelSelectedFinishListener;
	}

	private OnBreedWheelSelectedFinishListener mOnBreedWheelSelectedFinishListener;

	public interface OnBreedWheelSelectedFinishListener {
		void onWheelFinishSelected(String name1, String code1, String name2,
				String code2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_wheel_confirm:
			// Both entries are taken from the wheels' current items.
			AllBrand brand = mBrand.get(mWheelLeft.getCurrentItem());
			BrandSub subBrand = mSubBrand.get(mWheelRight.getCurrentItem());
			mOnBreedWheelSelectedFinishListener.onWheelFinishSelected(
					brand.getName(), brand.getId(),
					subBrand.getName(), subBrand.getId());
			this.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void dismiss() {
		// The time is recorded even when the dismiss is skipped, which also blocks a show within
		// the next 500 ms.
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

	public void switchVisible(View view) {
		if (this.isShowing()) {
			this.dismiss();
		} else {
			this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			// On opening, the current sub-brand is reported at once so the listener has a value
			// before any scroll; the selection listener must be set for this call.
			String name = mSubBrand.get(mWheelRight.getCurrentItem()).getName();
			String code = mSubBrand.get(mWheelRight.getCurrentItem()).getId();
			mOnBreedWheelSelectedListener.onBreedWheelSelected(name, code);
		}
	}


	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Read before the switch because a settle of the left wheel needs this brand's sub-list.
		AllBrand brand = mBrand.get(mWheelLeft.getCurrentItem());
		switch (wheel.getId()) {
		case R.id.wheel_price_left:
			mSubBrand = brand.getBrands();
			// A new adapter makes the right wheel read the count and labels of the replaced list.
			mWheelRight.setViewAdapter(new BrandAdapter(mContext, SUB));
			mWheelRight.setCurrentItem(0);
			break;

		default:
			break;
		}

		// Runs after either wheel settles and reports the sub-brand now under the right wheel.
		String name = mSubBrand.get(mWheelRight.getCurrentItem()).getName();
		String code = mSubBrand.get(mWheelRight.getCurrentItem()).getId();
		mOnBreedWheelSelectedListener.onBreedWheelSelected(name, code);
	}

	class BrandAdapter extends AbstractWheelTextAdapter {
		// 种类
		private int which;

		protected BrandAdapter(Context context, int which) {
			super(context);
			this.which = which;
			// Every item is drawn at text size 18.
			setTextSize(18);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {

			switch (which) {
			case BREED:
				return mBrand.size();

			case SUB:
				return mSubBrand.size();

			default:
				return 0;
			}
		}

		@Override
		protected CharSequence getItemText(int index) {
			switch (which) {
			case BREED:
				return mBrand.get(index).getName();

			case SUB:
				return mSubBrand.get(index).getName();

			default:
				return null;
			}
		}
	}

	// 设置选择上回选择的列表项，初始化时
	public void changePos(String brandId, String subId) {
		// Searches by id: if brandId matches the third brand, the left wheel moves to 2 and
		// mSubBrand becomes that brand's list, and subId is then looked up there. With no brand
		// match, the current sub-list is searched, and a wheel with no match keeps its position.
		int position = 0;
		if (mBrand != null)
			for (AllBrand mBreed : mBrand) {
				if (mBreed.getId().equals(brandId)) {
					mWheelLeft.setCurrentItem(position);
					mSubBrand = mBreed.getBrands();
					break;
				}
				position++;
			}
		if (mSubBrand != null) {
			position = 0;
			for (BrandSub mCategory : mSubBrand) {
				if (mCategory.getId().equals(subId)) {
					mWheelRight.setCurrentItem(position);
					break;
				}
				position++;
			}
		}
	}
}
