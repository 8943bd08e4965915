/*
 * Lets the user type and send a text message to one friend, who is given as JSON in the
 * "friendNode" extra. The send button starts SendMessageTask only for non-empty text. The task
 * disables the back button, send button and text box, fills a packet with sender, friend, text and
 * the current time, posts it in the background, then re-enables the three views and clears the box
 * on success. Separately, touch dispatch hides the soft keyboard when a tap lands outside the
 * focused EditText.
 */
package com.zalrelia.justinmind.activity.friends;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.friends.SendForFriendPacket;
import com.zalrelia.justinmind.protocols.friends.model.FriendNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 发送消息
 * 
 */

@SuppressLint("SimpleDateFormat")
public class SendMessageActivity extends BaseActivity implements
		OnClickListener {

	private TextView mNameTextView;
	private ImageView reback;
	private FriendNode friendNode;
	private EditText messageEditText; //发送消息框
	private Button sendButton;
	private Button titleButton;
	private Gson mGson = new Gson();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.friend_sendmessage);
		super.onCreate(savedInstanceState);
	}

	protected void initView() {
		// The friend's name, phone and userId parsed here are all used later by the title and
		// SendMessageTask.
		friendNode = mGson.fromJson(getIntent().getExtras().getString("friendNode"), FriendNode.class);
		mNameTextView = (TextView) findViewById(R.id.text_title);
		reback = (ImageView) findViewById(R.id.image_title_return);
		sendButton = (Button) findViewById(R.id.button_send);
		messageEditText = (EditText) findViewById(R.id.edittext_message);
		// 隐藏标题栏右侧的发送按钮
		titleButton = (Button) findViewById(R.id.button_title_send);
		titleButton.setVisibility(View.GONE);
		mNameTextView.setText(friendNode.getName());
		reback.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		//发送按钮
		case R.id.button_send:
			// Only the exact empty string is refused; text made only of spaces is still sent.
			if(!messageEditText.getText().toString().equals("")){
				new SendMessageTask().execute((Void)null);
			}else{
				 showMessage("请输入信息!");
			}
			break;
		case R.id.image_title_return:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 改变view的激活和使用功能
	 * @param args
	 */
	
	protected void switchEnabled(View ... args){
		// Each view's state is flipped, not set, so calls must come in pairs: SendMessageTask
		// disables in onPreExecute and restores in onPostExecute.
		for (View v : args) {
			v.setEnabled(!v.isEnabled());
		}
	}
	
	
	private boolean isShouldHideInput(View view, MotionEvent event) {
		if (view != null && (view instanceof EditText)) {
			// The view's window position is compared with the tap coordinates; with an EditText at
			// left 20 and width 300, x of 320 counts as outside because the bounds are strict.
			int[] location = { 0, 0 };
			view.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top
					+ view.getHeight(), right = left + view.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top
					&& event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	/**
	 * 多种隐藏软件盘方法的其中一种
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN so each gesture is tested once.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		// The event is always passed on, so the tap still reaches its target after the keyboard is
		// hidden.
		return super.dispatchTouchEvent(ev);
	}

	
	/**
	 * 发送信息异步任务类
	 *
	 */
	class SendMessageTask extends AsyncTask<Void, Void, String> {
		SendForFriendPacket sendForFriendPacket=new SendForFriendPacket();
		@Override
		protected void onPreExecute() {
			switchEnabled(reback,sendButton,messageEditText);
			sendForFriendPacket.setCellphone(BaseConfig.cellPhone);
			sendForFriendPacket.setUserId(BaseConfig.userId);
			sendForFriendPacket.setFriendCellphone(friendNode.getPhone());
			sendForFriendPacket.setFriendId(friendNode.getUserId());
			sendForFriendPacket.setMessage(messageEditText.getText().toString());
			// The send time is stamped on the device, to the minute, as "yyyy-MM-dd HH:mm".
			@SuppressWarnings("deprecation")
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
			Date date = new Date();
			sendForFriendPacket.setTime(dateFormat.format(date));
			friendsController.execute(sendForFriendPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			try {
				result = httpClient.postRequest("http://server.example/steelphone", sendForFriendPacket);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Re-enabling happens before the reply is parsed, so the views come back whether the
			// send succeeded or failed.
			switchEnabled(reback,sendButton,messageEditText);
				BasePacket basePacket = friendsController.execute(result);
					if(!basePacket.isActionState()){
						showMessage(basePacket.getActionMessage());
					}else{
						messageEditText.setText("");
						showMessage("发送成功");
					}
		}

	}
}
