/*
 * Short form for posting a buy request as free text plus a contact phone, the phone prefilled from
 * the "cellphone" entry in the "JustInMindApp" shared preferences. Publishing requires both fields
 * to be non-empty, then PublishBuyTask disables the inputs, sends an AddBuyPacket with the text as
 * description, the phone as mobile and the logged-in user id, re-enables them and closes the
 * screen on success. Touches outside a focused EditText hide the soft keyboard.
 */
package com.zalrelia.justinmind.activity.buy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.buy.AddBuyPacket;

public class BuyPublishNew extends BaseActivity implements View.OnClickListener{
	
	private ImageView reback;
	private EditText contentEditText;
	private EditText phoneEditText;
	private Button publishButton;
	private TextView mTiltleText;
	private SharedPreferences mSharedPreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_buy_publish);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		mTiltleText = (TextView)findViewById(R.id.text_title);
		mTiltleText.setText("发布委托");
		reback= (ImageView)findViewById(R.id.image_title_return);
		contentEditText = (EditText)findViewById(R.id.content);
		phoneEditText = (EditText)findViewById(R.id.phone);
		publishButton = (Button)findViewById(R.id.button_buy_publish_rightnow);
		mSharedPreferences = getSharedPreferences("JustInMindApp", Context.MODE_PRIVATE);
		// Falls back to "" when no phone is stored; only a non-empty value is written into the
		// field.
		String ph = mSharedPreferences.getString("cellphone", "");
		if (ph!=null && !"".equals(ph)) {
			phoneEditText.setText(ph);
		}
		
		publishButton.setOnClickListener(this);
		reback.setOnClickListener(this);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_buy_publish_rightnow:
				// The phone is checked before the content, so only one message shows per tap; only
				// exactly empty text is rejected, and spaces count as input.
				if ("".equals(phoneEditText.getText().toString())) {
					showMessage("联系电话不能为空!");
				}else {
					if ("".equals(contentEditText.getText().toString())) {
						showMessage("找货信息不能为空!");
					}else {
						new PublishBuyTask().execute(new Void[] { null });
					}
				}
			break;
		case R.id.image_title_return:
			finish();
			break;
		}
	}
	

	/**
	 * Flips each view's enabled state, so two calls with the same views restore them; the task
	 * calls it before and after the request.
	 */
	protected void switchEnabled(View... viewArray) {
		for (View v : viewArray) {
			v.setEnabled(!v.isEnabled());
		}
		
	}
	
	
	class PublishBuyTask extends AsyncTask<Void, Void, String> {

		AddBuyPacket addBuyPacket = new AddBuyPacket();

		protected void onPreExecute() {
			// Locks the form during the request; onPostExecute unlocks the same four views before
			// handling the reply.
			switchEnabled(reback,contentEditText,phoneEditText,publishButton);
			addBuyPacket.setDescription(contentEditText.getText().toString());
			addBuyPacket.setMobile(phoneEditText.getText().toString());
			addBuyPacket.setUserId(BaseConfig.userId);
			buyController.execute(addBuyPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			try {
				result = httpClient.postRequest("http://api.example/steelphone", addBuyPacket);
			} catch (Exception e) {

			}
			return result;

		}

		protected void onPostExecute(String result) {
			switchEnabled(reback,contentEditText,phoneEditText,publishButton);
			// buyController.execute parses the raw reply, which is empty if the post threw; a
			// false action state shows the server message and keeps the form open.
			BasePacket packet = buyController.execute(result);
			if (!packet.isActionState()) {
				showMessage(packet.getActionMessage());
			} else {
				showMessage("发布成功,等待审核...");
				finish();
			}
		}
	}

	
	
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
     * True only for a focused EditText touched outside its window rectangle; with left 100 and
     * width 200, x 150 returns false and x 350 returns true.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideSoftInput(IBinder token) {
        // A detached view has no token, so nothing is hidden; HIDE_NOT_ALWAYS leaves a keyboard
        // that was explicitly forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	
}
