/*
 * Converts a paper price between a per-ton price and a per-ream price for a sheet of given length,
 * width and grammage, in one of two modes chosen by the tabs at the top. The mode lives in flag,
 * and switching modes relabels the input and result fields and clears every field through
 * clearViews. Two preset buttons fill in length and width, and a TextWatcher on those two fields
 * keeps a preset highlighted only while the typed size matches it. The count button checks that
 * all four inputs are filled, then countResult parses them and writes the result with three
 * decimals. Taps outside the focused field hide the keyboard, and the return button or back key
 * switch the parent TabHost back to its main tab.
 */
package com.zalrelia.justinmind.activity.dunling;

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

    private TextView dunLingTV;
    private TextView lingDunTV;

    /**
     * Conversion mode: 1 means the first field holds a ton price and the result is a ream price.
     * countResult treats any other value as the reverse. The two mode tabs set it in onClick.
     */
    private int flag = 1;

    private TextView beginTV;
    private TextView endTV;
    private TextView tv1;
    private EditText beginET;
    private TextView button1;
    private TextView button2;
    private EditText changET;
    private EditText kuanET;
    private EditText keET;
    private TextView resultTV;



    private TextView clearTV;
    private TextView countTV;
    protected ImageView mTitleReturnButton;
    private TextView mTitleText;


    /**
     * Preset length and width filled in by button1. The watcher compares the fields with these
     * exact strings, so "1092.0" would not count as a match.
     */
    private static final String CHANG1 = "1092";
    private static final String KUAN1 = "787";

    private static final String CHANG2 = "1194";
    private static final String KUAN2 = "889";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, so any view lookups made during it have a
        // layout to search.
        super.setContentView(R.layout.activity_dunling);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        //为顶部的Title设置资源
        mTitleText = (TextView) findViewById(R.id.text_title);
        mTitleText.setText("纸张吨令价换算器");
        mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);

        dunLingTV = (TextView) findViewById(R.id.tv_dun_ling);
        lingDunTV = (TextView) findViewById(R.id.tv_ling_dun);
        
        beginTV = (TextView) findViewById(R.id.tv_begin);
        endTV = (TextView) findViewById(R.id.tv_end);
        tv1 = (TextView) findViewById(R.id.tv_1);
        
        beginET = (EditText) findViewById(R.id.edit_begin);
        button1 = (TextView) findViewById(R.id.button_1);
        button2 = (TextView) findViewById(R.id.button_2);

        changET = (EditText) findViewById(R.id.edit_chang);
        kuanET = (EditText) findViewById(R.id.edit_kuan);
        keET = (EditText) findViewById(R.id.edit_ke);
        resultTV = (TextView) findViewById(R.id.tv_result);

        clearTV = (TextView) findViewById(R.id.tv_clear);
        countTV = (TextView) findViewById(R.id.tv_count);

        mTitleReturnButton.setOnClickListener(this);

        dunLingTV.setOnClickListener(this);
        lingDunTV.setOnClickListener(this);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);

        clearTV.setOnClickListener(this);
        countTV.setOnClickListener(this);

        // Starts in ton-to-ream mode, matching the initial flag of 1. The watcher is attached only
        // afterwards, so this first clearing of the fields does not fire it.
        dunLingView();

        changET.addTextChangedListener(mTextWatcher);
        kuanET.addTextChangedListener(mTextWatcher);
    }

    // 当输入的纸张尺寸与预设尺寸一致时，设置对应button的状态
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before,
                                      int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Both fields are read on every change, so editing either one re-checks the pair. When
            // a preset button writes the length first, the watcher briefly sees the new length
            // with the old width, and the width write then settles the highlight.
            if (CHANG1.equals(changET.getText().toString())
                    && KUAN1.equals(kuanET.getText().toString())) {
                setButton1();
            } else if (CHANG2.equals(changET.getText().toString())
                    && KUAN2.equals(kuanET.getText().toString())) {
                setButton2();
            } else {
                clearButton();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_title_return:
                // Return goes through the parent activity's TabHost, whose main tab is tagged with
                // the string form of a resource id.
                TabHost tab = (TabHost) getParent().findViewById(R.id.tabhost);
                tab.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
                break;
            case R.id.tv_dun_ling:
                flag = 1;
                dunLingView();
                break;
            case R.id.tv_ling_dun:
                flag = 2;
                lingDunView();
                break;
            case R.id.button_1:
                changET.setText(CHANG1);
                kuanET.setText(KUAN1);
                // Called after both setText calls, so the highlight is set last, whatever the
                // watcher decided in between.
                setButton1();
                break;
            case R.id.button_2:
                changET.setText(CHANG2);
                kuanET.setText(KUAN2);
                setButton2();
                break;
            case R.id.tv_clear:
                clearViews();
                clearButton();
                break;
            case R.id.tv_count:
                // Inputs are checked in the order price, length, width, weight, and only the first
                // empty one is reported. The price prompt's wording follows the current mode.
                if (TextUtils.isEmpty(beginET.getText().toString())) {
                    if (flag == 1) {
                        showMessage("请先输入吨价");
                    } else {
                        showMessage("请先输入令价");
                    }
                } else if (TextUtils.isEmpty(changET.getText().toString())) {
                    showMessage("请先输入纸长也可以选择<正度>或者<大度>");
                } else if (TextUtils.isEmpty(kuanET.getText().toString())) {
                    showMessage("请先输入纸宽也可以选择<正度>或者<大度>");
                } else if (TextUtils.isEmpty(keET.getText().toString())) {
                    showMessage("请先输入克重");
                } else {
                    try {
                        countResult();
                    } catch (NumberFormatException e) {
                        // A field that does not parse, such as a lone ".", leaves the result as it was.
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setButton1() {
        button1.setBackgroundColor(getResources().getColor(R.color.gray));
        button2.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void setButton2() {
        button1.setBackgroundColor(getResources().getColor(R.color.white));
        button2.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    private void clearButton() {
        button1.setBackgroundColor(getResources().getColor(R.color.white));
        button2.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * 吨令价换算
     */
    private void countResult() {

        // Each field is parsed as a double. Text that is not a number throws
        // NumberFormatException, which onClick catches, so resultTV keeps its previous text.
        double beginData = Double.parseDouble(beginET.getText().toString());
        double changData = Double.parseDouble(changET.getText().toString());
        double kuanData = Double.parseDouble(kuanET.getText().toString());
        double keData = Double.parseDouble(keET.getText().toString());
        double resultData;

        if (flag == 1) {
            // 从吨价计算令价
            resultData = (changData / 1000) * (kuanData / 1000) / 2 * keData * (beginData/1000);
        } else {
            // 从令价计算吨价
            resultData = (beginData/((changData / 1000) * (kuanData / 1000) / 2 * keData)) * 1000;
        }

        // "#.000" always prints three decimals and no required integer digit, so 250 becomes
        // "250.000" and 0.5 becomes ".500".
        DecimalFormat df = new DecimalFormat("#.000");
        String st=df.format(resultData);
        resultTV.setText(st);

    }

    /**
     * 显示从吨价从看令价的布局
     */
    private void dunLingView() {
        // Clearing first means a value typed in one mode is never read under the other mode's
        // labels.
        clearViews();

        dunLingTV.setBackgroundColor(getResources().getColor(R.color.color_chart));
        dunLingTV.setTextColor(getResources().getColor(R.color.white));

        lingDunTV.setBackgroundColor(getResources().getColor(R.color.white));
        lingDunTV.setTextColor(getResources().getColor(R.color.text_default_color));

        beginTV.setText("吨价");
        endTV.setText("令价");
        tv1.setText("(请输入吨价计算令价)");
    }

    /**
     * 显示从令价从看吨价的布局
     */
    private void lingDunView() {
        clearViews();

        dunLingTV.setBackgroundColor(getResources().getColor(R.color.white));
        dunLingTV.setTextColor(getResources().getColor(R.color.text_default_color));

        lingDunTV.setBackgroundColor(getResources().getColor(R.color.color_chart));
        lingDunTV.setTextColor(getResources().getColor(R.color.white));

        beginTV.setText("令价");
        endTV.setText("吨价");
        tv1.setText("(请输入令价计算吨价)");
    }

    /**
     * 清空所有的编辑框和TextView
     */
    private void clearViews() {
        // Emptying the length and width fields fires the watcher, which also drops any preset
        // highlight.
        beginET.setText("");
        resultTV.setText("");
        keET.setText("");

        changET.setText("");
        kuanET.setText("");
    }

    protected String mString(int localStringId) {
        return getResources().getString(localStringId);
    }

    // 点击输入框以外的区域时，隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first press of a touch is checked. The event always goes on to super, so the
        // touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Bounds use window coordinates from getLocationInWindow with strict comparisons, so a
            // tap exactly on an edge counts as outside and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击editText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // This local flag hides the conversion-mode field of the same name. It only carries the
        // return value and leaves the mode unchanged.
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here and, like the title return button, switches the parent
            // TabHost to its main tab instead of finishing this activity.
            TabHost tab = (TabHost) getParent().findViewById(R.id.tabhost);
            tab.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
            flag = true;
        } else {
            flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }
}
