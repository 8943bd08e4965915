/*
 * Adds a pull-to-refresh header and a tap-to-load footer to a ListView and reports both to one
 * listener. onTouchEvent records where the finger went down. While the list is at its top, it
 * grows the header by half the drag. On release it either starts a refresh or collapses the
 * header. The mRefreshing and mLoading flags block repeat callbacks until the owner calls
 * stopRefresh or stopLoadMore.
 */
package com.zalrelia.justinmind.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose row 0 is a pull-to-refresh header and whose last row, when pull-load is enabled, is a
 * "more" footer. Pulling the header down past a threshold and letting go calls onRefresh; a tap on
 * the footer calls onLoadMore. Neither row reaches the item listeners.
 */
public class XListView extends ListView {

	/** How far (dp) the header must be pulled before a release refreshes. */
	private static final int PULL_REFRESH_DP = 60;

	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private TextView mFooterHint;
	private IXListViewListener mListener;
	/**
	 * Raw y of the current gesture's down event, or -1 when none is tracked; without a recorded
	 * down, a move never pulls and a release never refreshes.
	 */
	private float mDownY = -1;
	private boolean mRefreshing;
	private boolean mLoading;
	private boolean mPullLoadEnable;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderTime = new TextView(context);
		header.addView(mHeaderHint);
		header.addView(mHeaderTime);
		setHeaderHeight(0);
		addHeaderView(header, null, false);

		mFooterHint = new TextView(context);
		mFooterHint.setGravity(Gravity.CENTER);
		int padding = dp(12);
		mFooterHint.setPadding(0, padding, 0, padding);
		mFooterHint.setText("查看更多");
		mFooterHint.setVisibility(View.GONE);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(mFooterHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void stopRefresh() {
		mRefreshing = false;
		// The header closes after a refresh only here, because the release branch leaves it at its
		// pulled height while mRefreshing is true.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterHint.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownY >= 0 && !mRefreshing && getFirstVisiblePosition() == 0 && ev.getRawY() > mDownY) {
				// Half the finger travel becomes header padding, so a 300 px drag gives 150 px. At
				// density 2 the threshold dp(60) is 120 px, so the finger must travel 240 px.
				int pulled = (int) (ev.getRawY() - mDownY) / 2;
				setHeaderHeight(pulled);
				mHeaderHint.setText(pulled >= dp(PULL_REFRESH_DP) ? "松开刷新" : "下拉刷新");
				return true;
			}
			break;
		default:
			// Up, cancel and every action other than down and move arrive here; the pull is
			// measured again from this event's position, not from the last move.
			boolean pulled = mDownY >= 0 && (int) (ev.getRawY() - mDownY) / 2 >= dp(PULL_REFRESH_DP);
			mDownY = -1;
			if (pulled && !mRefreshing && getFirstVisiblePosition() == 0) {
				mRefreshing = true;
				mHeaderHint.setText("正在刷新…");
				if (mListener != null) {
					mListener.onRefresh();
				}
				return true;
			}
			// A short pull snaps shut, but a header held open by a running refresh stays as it is.
			if (!mRefreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Taps while a load runs do nothing; with no listener the flag stays clear and the text is
		// unchanged.
		if (mPullLoadEnable && !mLoading && mListener != null) {
			mLoading = true;
			mFooterHint.setText("正在加载…");
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		mHeaderHint.setPadding(0, height, 0, 0);
		mHeaderHint.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
		// The time line appears only after setRefreshTime has given it text and the header is
		// open.
		mHeaderTime.setVisibility(height > 0 && mHeaderTime.length() > 0 ? View.VISIBLE : View.GONE);
	}

	private int dp(int dp) {
		// Scales by screen density and truncates, so 60 dp at density 1.5 is 90 px.
		return (int) (dp * getResources().getDisplayMetrics().density);
	}

	/**
	 * Told when the list is pulled to refresh and when its footer asks for the next page.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
