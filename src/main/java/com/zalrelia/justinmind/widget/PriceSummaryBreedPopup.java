/*
 * Shows a bottom popup with two linked wheels: the left wheel lists breeds and the right wheel
 * lists the sub-breeds of the breed chosen on the left. Both wheels share one adapter class that
 * reads mBreed or mSubBreed each time it is asked, so the right wheel follows the left by swapping
 * mSubBreed and resetting its adapter when the left wheel stops scrolling. Each time the popup
 * opens or a wheel settles, the current pair goes to the selection listener. The confirm button
 * sends the pair to the finish listener and closes the popup. The empty button only notifies its
 * own listener.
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

public class PriceSummaryBreedPopup extends PopupWindow implements View.OnClickListener, OnWheelScrollListener {

    /**
     * Tags passed to BreedAdapter to choose which list it reads: BREED reads mBreed and SUB reads
     * mSubBreed.
     */
    private static final int BREED = 1;
    private static final int SUB = 2;

    private int mCustomNavPopupHeight;
    private int mCustomNavPopupWidth;
    private Context mContext;

    private LinearLayout mLinearLayout;
    public WheelView mWheelLeft;
    public WheelView mWheelRight;
    private Button mConfirm;
    private Button mEmpty;

    private List<Breed> mBreed;
    private List<SubBreed> mSubBreed;

    /**
     * 有效时间
     */
    private long showTime;
    private long dismissTime;
    /**
     * Minimum gap in milliseconds between a show and a dismiss, in either order, before the second
     * call takes effect.
     */
    private long intervalTime = 500;

    /**
     * Builds no content: the lists, wheels and buttons stay null, so only the other constructor
     * gives a popup that works.
     */
    public PriceSummaryBreedPopup(Context context, AttributeSet attrs) {
        super(context);
    }

    public PriceSummaryBreedPopup(Context context, List<Breed> breed) {
        super(context);
        mContext = context;
        mCustomNavPopupWidth = ViewGroup.LayoutParams.FILL_PARENT;
        mCustomNavPopupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        setAnimationStyle(R.style.AnimPriceListPopup);
        this.mBreed = breed;
        // The breed list must be non-null and hold at least one entry. The right wheel starts out
        // on the first breed's sub-breeds, matching the left wheel's initial position.
        mSubBreed = this.mBreed.get(0).getSubbreeds();

        mLinearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.wheel_pricesummary_type, null);
        mConfirm = (Button) mLinearLayout.findViewById(R.id.button_wheel_confirm);
        mConfirm.setOnClickListener(this);
        mEmpty = (Button) mLinearLayout.findViewById(R.id.button_wheel_empty);
        mEmpty.setOnClickListener(this);

        mWheelLeft = (WheelView) mLinearLayout.findViewById(R.id.wheel_price_left);
        mWheelLeft.setVisibleItems(5);
        mWheelLeft.addScrollingListener(this);
        // The adapter keeps no copy of the list, so item counts and labels always follow the
        // current mSubBreed or mBreed reference.
        mWheelLeft.setViewAdapter(new BreedAdapter(mContext, BREED));

        mWheelRight = (WheelView) mLinearLayout.findViewById(R.id.wheel_price_center);
        mWheelRight.setVisibleItems(5);
        mWheelRight.addScrollingListener(this);
        mWheelRight.setViewAdapter(new BreedAdapter(mContext, SUB));

        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_news));
        setContentView(mLinearLayout);// 设置弹出窗体显示的视图
        setWidth(mCustomNavPopupWidth);// 设置弹出窗体的宽
        setHeight(mCustomNavPopupHeight);// 设置弹出窗体的高
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(false);
    }

    /**
     * 定义滑轮点击选定的接口
     */
    public interface OnBreedWheelSelectedListener {
        public void onBreedWheelSelected(String breedname, String breedid, String subname, String subid);
    }

    /**
     * Called with no null check from switchVisible and onScrollingFinished, so it must be set
     * before the popup opens or a wheel is scrolled.
     */
    private OnBreedWheelSelectedListener mOnBreedWheelSelectedListener;

    public void setOnBreedWheelSelectedListener(OnBreedWheelSelectedListener listener) {
        this.mOnBreedWheelSelectedListener = listener;
    }

    public interface OnBreedWheelSelectedFinishListener {
        public void onWheelFinishSelected(String breedname, String breedid, String subname, String subid);
    }

    private OnBreedWheelSelectedFinishListener mOnBreedWheelSelectedFinishListener;

    public void setOnBreedWheelSelectedFinishListener(OnBreedWheelSelectedFinishListener listener) {
        this.mOnBreedWheelSelectedFinishListener = listener;
    }

    public interface OnBreedEmptyButtonClickListener {
        public void onBreedEmptyButtonClick();
    }

    private OnBreedEmptyButtonClickListener mOnBreedEmptyButtonClickListener;

    public void setOnBreedEmptyButtonClickListener(OnBreedEmptyButtonClickListener listener) {
        this.mOnBreedEmptyButtonClickListener = listener;
    }

    /**
     * 按钮或其他View的点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_wheel_confirm:
            // Both indices come from the wheels, and mSubBreed is kept in step with the left
            // wheel, so the right index refers to the chosen breed's sub-breeds.
            Breed breed = mBreed.get(mWheelLeft.getCurrentItem());
            SubBreed subBreed = mSubBreed.get(mWheelRight.getCurrentItem());
            mOnBreedWheelSelectedFinishListener.onWheelFinishSelected(breed.getName(), breed.getId(),
                    subBreed.getName(), subBreed.getId());
            // Goes through the guarded dismiss, so a confirm within 500 ms of showAsDropDown
            // leaves the popup open.
            dismiss();
            break;
        case R.id.button_wheel_empty:
            // Does not close the popup; the listener decides what clearing means.
            mOnBreedEmptyButtonClickListener.onBreedEmptyButtonClick();
            break;
        default:
            break;
        }
    }

    public void dismiss() {
        // The dismiss time is recorded even when the close is skipped. showTime is updated only by
        // showAsDropDown. For example, shown at 1000 ms and dismissed at 1300 ms gives a gap of
        // 300, which is below 500, so the popup stays. At 1600 ms the gap is 600 and it closes.
        dismissTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - showTime >= intervalTime) {
            super.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Blocks reopening right after a dismiss. For example, dismissed at 2000 ms and shown
        // again at 2200 ms gives a gap of 200, so nothing is shown.
        showTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - dismissTime >= intervalTime) {
        super.showAsDropDown(anchor);
        }
    }
    
    /**
     * 切换弹出窗体的显示状态，显示时位于底部
     * 
     * @param parent
     *            弹出窗体所依附的视图
     */
    public void switchVisible(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            // showAtLocation is the base method and does not update showTime. Right after opening,
            // the current selection goes to the selection listener.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            SubBreed subBreed = mSubBreed.get(mWheelRight.getCurrentItem());
            String subname = subBreed.getName();
            String subid = subBreed.getId();
            Breed breed = mBreed.get(mWheelLeft.getCurrentItem());
            String breedname = breed.getName();
            String breedid = breed.getId();
            mOnBreedWheelSelectedListener.onBreedWheelSelected(breedname, breedid, subname, subid);
        }
    }

    /**
     * 滑轮滑动事件
     * 
     * @param wheel
     *            滑动的组件
     */
    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Read before the switch so that, when the left wheel stops, its new breed supplies the
        // sub-breed list.
        Breed selectedBreed = mBreed.get(mWheelLeft.getCurrentItem());
        switch (wheel.getId()) {
        case R.id.wheel_price_left:
            // Swaps in the new breed's sub-breeds, rebuilds the right adapter so it redraws, and
            // moves back to index 0. This expects every breed to have at least one sub-breed.
            mSubBreed = selectedBreed.getSubbreeds();
            mWheelRight.setViewAdapter(new BreedAdapter(mContext, SUB));
            mWheelRight.setCurrentItem(0);
            break;
        default:
            break;
        }
        // Runs for either wheel, so every stop reports the full breed and sub-breed pair.
        SubBreed subBreed = mSubBreed.get(mWheelRight.getCurrentItem());
        String subname = subBreed.getName();
        String subid = subBreed.getId();
        Breed breed = mBreed.get(mWheelLeft.getCurrentItem());
        String breedname = breed.getName();
        String breedid = breed.getId();
        mOnBreedWheelSelectedListener.onBreedWheelSelected(breedname,breedid, subname, subid);
    }

    /**
     * 数组适配器
     * 
     */
    class BreedAdapter extends AbstractWheelTextAdapter {

        /**
         * Holds BREED or SUB; any other value makes the adapter report no items.
         */
        private int which;

        protected BreedAdapter(Context context, int which) {
            super(context);
            this.which = which;
            setTextSize(18);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            int len = 0;
            // An unknown tag leaves len at 0, which makes the wheel empty.
            switch (which) {
            case BREED:
                len = mBreed.size();
                break;
            case SUB:
                len = mSubBreed.size();
                break;
            default:
                break;
            }
            return len;
        }

        @Override
        protected CharSequence getItemText(int index) {
            String item_text = null;
            switch (which) {
            case BREED:
                item_text = mBreed.get(index).getName();
                break;
            case SUB:
                item_text = mSubBreed.get(index).getName();
                break;
            default:
                break;
            }
            return item_text;
        }
    }

    /**
     * 改变滑轮位置
     * 
     * @param breed
     *            品种 id
     * @param sub
     *            子品种 id
     */
    public void changePos(String breed,String sub) {
        // Matches the breed by id with equals and moves the left wheel to its index. It also loads
        // that breed's sub-breeds, so the search below looks in the right list.
        if (mBreed != null) {
            int i = 0;
            for (Breed pt : mBreed) {
                if (pt.getId().equals(breed)) {
                    mWheelLeft.setCurrentItem(i);
                    mSubBreed = pt.getSubbreeds();
                    break;
                }
                i++;
            }

        }

        // If no breed id matched, the sub-breed id is looked up in whatever list is current. If no
        // sub-breed matches either, the right wheel stays where it was.
        if (mSubBreed != null) {
            int i = 0;
            for (SubBreed pt : mSubBreed) {
                if (pt.getId().equals(sub)) {
                    mWheelRight.setCurrentItem(i);
                    break;
                }
                i++;
            }

        }
    }
}
