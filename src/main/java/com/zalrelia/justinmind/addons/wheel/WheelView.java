/*
 * Draws a vertical wheel of adapter items centred on the current one, with a tinted band marking
 * the centre row. Touch events turn a vertical drag into a live pixel offset for drawing. On
 * release the drag becomes a whole number of rows added to the current item, clamped to the
 * adapter's range. The adapter's data observer only triggers a redraw. Each draw asks the adapter
 * for fresh item views and lays them out at the row height.
 */
package com.zalrelia.justinmind.addons.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker showing a few items of its adapter around the current one. A drag moves the
 * current item by the rows dragged; when it settles, the scrolling listeners hear of it after the
 * current item is set. A disabled wheel ignores touches.
 */
public class WheelView extends View {

	/**
	 * Row height in density-independent pixels; itemHeight converts it, e.g. 40 at density 2.0
	 * gives 80 px.
	 */
	private static final int ITEM_HEIGHT_DP = 40;

	private WheelViewAdapter viewAdapter;
	/**
	 * Rows used for the wanted height in onMeasure; 5 rows of 40 dp ask for 200 dp.
	 */
	private int visibleItems = 5;
	private int currentItem;
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private Paint centerPaint = new Paint();
	private float downY;
	/**
	 * Pixel distance of the current drag, added to every row's position in onDraw and reset to 0
	 * when the drag ends.
	 */
	private int scrollingOffset;
	private boolean scrolling;

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidate();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		centerPaint.setColor(Color.rgb(0xDD, 0xEE, 0xFF));
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// Detach from the old adapter so its data changes stop redrawing this wheel.
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects an item without telling the listeners; an index outside the adapter is ignored.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter != null && index >= 0 && index < viewAdapter.getItemsCount()) {
			currentItem = index;
			invalidate();
		}
	}

	private int itemHeight() {
		return (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps the wanted height of visibleItems rows unless the parent's spec limits
		// or fixes it.
		int height = resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollingOffset = (int) (event.getY() - downY);
			// Listeners hear of the start once for each drag, when the finger first passes the
			// touch slop; smaller moves still shift the drawing.
			if (!scrolling && Math.abs(scrollingOffset) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				scrolling = true;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(this);
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				// Dragging down (positive y) moves to earlier items, hence the minus, and rounding
				// snaps to the nearest row: a 100 px drag up with 80 px rows gives round(1.25) =
				// 1, one item forward.
				int moved = Math.round(-(event.getY() - downY) / itemHeight());
				int count = viewAdapter.getItemsCount();
				// Clamps to 0..count-1; with an empty adapter this gives max(0, -1) = 0.
				currentItem = Math.max(0, Math.min(count - 1, currentItem + moved));
				scrolling = false;
				scrollingOffset = 0;
				invalidate();
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			}
			// A tap without a drag leaves the current item as it is, but the event is still
			// consumed.
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = itemHeight();
		int center = getHeight() / 2;
		canvas.drawRect(0, center - h / 2, getWidth(), center + h / 2, centerPaint);
		if (viewAdapter == null) {
			return;
		}
		// One extra row on each side so rows sliding in during a drag are already drawn; with 5
		// visible, half is 3 and indices current-3 to current+3 are requested.
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View item = viewAdapter.getItem(i, null, null);
			if (item == null) {
				continue;
			}
			item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			item.layout(0, 0, getWidth(), h);
			canvas.save();
			// Row i sits (i - currentItem) rows from the centre band, plus the drag offset; e.g. h
			// 80 and center 200 put row current+1 at top 160 + 80 = 240.
			canvas.translate(0, center - h / 2 + (i - currentItem) * h + scrollingOffset);
			item.draw(canvas);
			canvas.restore();
		}
	}
}
