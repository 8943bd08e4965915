/*
 * Turns the item texts a subclass supplies into single-line, centred, black text views for a
 * wheel. Subclasses provide getItemText and the item count, and this class builds or reuses the
 * view around each text. Observers are kept in a list in the order they register.
 */
package com.zalrelia.justinmind.addons.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel adapter whose items are text views built in code from getItemText.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	private Context context;
	/**
	 * Size in scaled pixels, applied each time an item view is built, so a change shows only on
	 * items built afterwards.
	 */
	private int textSize = 18;
	private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Indices outside the adapter give null, which WheelView's draw loop skips, so it can ask
		// for rows past either end.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// A TextView passed in is reused; any other convertView is ignored and a new view is made.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setTextSize(textSize);
		view.setTextColor(Color.BLACK);
		view.setGravity(Gravity.CENTER);
		view.setLines(1);
		view.setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
