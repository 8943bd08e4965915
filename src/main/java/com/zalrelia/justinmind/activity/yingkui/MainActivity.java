/*
 * Runs a two-stage sum calculator over eleven numeric fields. One shared watcher recomputes on
 * every edit: count1 combines the first four fields into tv1, then count2 reads tv1 back as its
 * first term, adds the other seven fields and writes tv2. The tv_4 view repeats the same two
 * calls, and tv_3 clears everything. A touch outside the focused EditText hides the keyboard. The
 * return icon and the Back key switch the parent activity's TabHost to the main tab instead of
 * leaving the screen.
 */
package com.zalrelia.justinmind.activity.yingkui;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;

import java.text.DecimalFormat;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	private EditText editText11, editText12, editText13, editText14, editText21,
			editText22, editText23, editText24, editText25, editText26,
			editText27;
	private TextView tv1, tv2, tv3, tv4;
	protected ImageView mTitleReturnButton;
	private TextView mTitleText;
	/**
	 * Shared by all eleven EditTexts, so a change in any field refreshes both results. It also
	 * fires for each setText("") in clearView.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				// The order is required: count2 parses tv1, so count1 must write the fresh
				// first-stage value before count2 reads it.
				count1();
				count2();
			} catch (NumberFormatException e) {
				// A field that does not parse yet, such as a lone ".", leaves the results as they were.
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup made during the base class's
		// onCreate finds these views.
		setContentView(R.layout.activity_yingkui);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Finds every view and registers all listeners. Until this has run, no field triggers a
	 * recalculation and no click is handled.
	 */
	protected void initView() {
		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleText.setText("纸张盈亏计算器");
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
		editText11 = (EditText) findViewById(R.id.edit_11);
		editText12 = (EditText) findViewById(R.id.edit_12);
		editText13 = (EditText) findViewById(R.id.edit_13);
		editText14 = (EditText) findViewById(R.id.edit_14);
		editText21 = (EditText) findViewById(R.id.edit_21);
		editText22 = (EditText) findViewById(R.id.edit_22);
		editText23 = (EditText) findViewById(R.id.edit_23);
		editText24 = (EditText) findViewById(R.id.edit_24);
		editText25 = (EditText) findViewById(R.id.edit_25);
		editText26 = (EditText) findViewById(R.id.edit_26);
		editText27 = (EditText) findViewById(R.id.edit_27);
		tv1 = (TextView) findViewById(R.id.tv_1);
		tv2 = (TextView) findViewById(R.id.tv_2);
		tv3 = (TextView) findViewById(R.id.tv_3);
		tv4 = (TextView) findViewById(R.id.tv_4);
		mTitleReturnButton.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		editText11.addTextChangedListener(mTextWatcher);
		editText12.addTextChangedListener(mTextWatcher);
		editText13.addTextChangedListener(mTextWatcher);
		editText14.addTextChangedListener(mTextWatcher);
		editText21.addTextChangedListener(mTextWatcher);
		editText22.addTextChangedListener(mTextWatcher);
		editText23.addTextChangedListener(mTextWatcher);
		editText24.addTextChangedListener(mTextWatcher);
		editText25.addTextChangedListener(mTextWatcher);
		editText26.addTextChangedListener(mTextWatcher);
		editText27.addTextChangedListener(mTextWatcher);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			// The cast assumes this activity runs inside a parent whose layout holds the TabHost.
			// Tabs are tagged with the string form of a resource id, so the tag must be built the
			// same way here.
			TabHost th = (TabHost) getParent().findViewById(R.id.tabhost);
			th.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			break;
		case R.id.tv_3:
			clearView();
			break;
		case R.id.tv_4:
			count1();
			count2();
			break;
		}
	}

	/**
	 * Empty fields count as 0. For example, 100, 20, 5 and 3 give 100 - 20 - 5 + 3 = 78, shown as
	 * "78.00". Text Double.parseDouble rejects, such as a lone ".", throws NumberFormatException,
	 * which the watcher catches.
	 */
	private void count1() {
		double data1, data2, data3, data4;
		if (TextUtils.isEmpty(editText11.getText().toString())) {
			data1 = 0;
		} else {
			data1 = Double.parseDouble(editText11.getText().toString());
		}
		if (TextUtils.isEmpty(editText12.getText().toString())) {
			data2 = 0;
		} else {
			data2 = Double.parseDouble(editText12.getText().toString());
		}
		if (TextUtils.isEmpty(editText13.getText().toString())) {
			data3 = 0;
		} else {
			data3 = Double.parseDouble(editText13.getText().toString());
		}
		if (TextUtils.isEmpty(editText14.getText().toString())) {
			data4 = 0;
		} else {
			data4 = Double.parseDouble(editText14.getText().toString());
		}

		double dtatSum = data1 - data2 - data3 + data4;
		// Because '#' makes the integer digit optional, values below 1 lose their leading zero:
		// 0.5 becomes ".50" and 0 becomes ".00". Double.parseDouble still accepts these strings
		// when count2 reads tv1.
		DecimalFormat df = new DecimalFormat("#.00");
		String st = df.format(dtatSum);
		tv1.setText(st);
	}

	/**
	 * Adds tv1 to the seven second-stage fields and treats empty text as 0. For example, tv1
	 * "78.00" with 2 in one field and 3 in another gives 83.00, shown as "83.00".
	 */
	private void count2() {
		double data, data1, data2, data3, data4, data5, data6, data7;
		// Re-parses tv1's formatted text, so count2 works from the first-stage value rounded to
		// two decimals. tv1 is empty only right after clearView.
		if (TextUtils.isEmpty(tv1.getText().toString())) {
			data = 0;
		} else {
			data = Double.parseDouble(tv1.getText().toString());
		}
		if (TextUtils.isEmpty(editText21.getText().toString())) {
			data1 = 0;
		} else {
			data1 = Double.parseDouble(editText21.getText().toString());
		}
		if (TextUtils.isEmpty(editText22.getText().toString())) {
			data2 = 0;
		} else {
			data2 = Double.parseDouble(editText22.getText().toString());
		}
		if (TextUtils.isEmpty(editText23.getText().toString())) {
			data3 = 0;
		} else {
			data3 = Double.parseDouble(editText23.getText().toString());
		}
		if (TextUtils.isEmpty(editText24.getText().toString())) {
			data4 = 0;
		} else {
			data4 = Double.parseDouble(editText24.getText().toString());
		}
		if (TextUtils.isEmpty(editText25.getText().toString())) {
			data5 = 0;
		} else {
			data5 = Double.parseDouble(editText25.getText().toString());
		}
		if (TextUtils.isEmpty(editText26.getText().toString())) {
			data6 = 0;
		} else {
			data6 = Double.parseDouble(editText26.getText().toString());
		}
		if (TextUtils.isEmpty(editText27.getText().toString())) {
			data7 = 0;
		} else {
			data7 = Double.parseDouble(editText27.getText().toString());
		}

		double dtatSum = data + data1 + data2 + data3 + data4 + data5 + data6
				+ data7;
		DecimalFormat df = new DecimalFormat("#.00");
		String st = df.format(dtatSum);
		tv2.setText(st);

	}

	/**
	 * Clearing each field fires the watcher, and the last one leaves tv1 and tv2 at ".00" (all
	 * inputs 0). Blanking tv1 and tv2 last is what leaves them empty. Moving these two lines
	 * earlier would let the watcher refill them.
	 */
	private void clearView() {
		editText11.setText("");
		editText12.setText("");
		editText13.setText("");
		editText14.setText("");
		editText21.setText("");
		editText22.setText("");
		editText23.setText("");
		editText24.setText("");
		editText25.setText("");
		editText26.setText("");
		editText27.setText("");
		tv1.setText("");
		tv2.setText("");
	}

	protected String mString(int localStringId) {
		return getResources().getString(localStringId);
	}


	/**
	 * Checks only on ACTION_DOWN and before dispatch, using whichever view had focus when the
	 * touch began. The event is always passed on afterwards.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when an EditText has focus and the touch falls outside its window-relative
	 * box; the edges themselves count as outside. For example, an EditText at (10,100) sized
	 * 200x50 spans x 10..210 and y 100..150. A touch at (50,120) keeps the keyboard, while
	 * (50,200) hides it.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideSoftInput(IBinder token) {
		// A view that is not attached to a window has a null token, so the call is skipped in that
		// case.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS does not hide a keyboard that the user explicitly forced open.
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true consumes Back here, so super.onKeyUp's default Back handling does not run
		// and the activity stays alive behind the tab switch.
		case KeyEvent.KEYCODE_BACK:
			TabHost th = (TabHost) getParent().findViewById(R.id.tabhost);
			th.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
