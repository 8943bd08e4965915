/*
 * Form for publishing a buy request with a title, spec, quantity, price, description, a breed
 * chosen from a wheel popup, and a captcha. The breed list is cached in buyController.breedListP;
 * if it is empty on start, GetBreedTask fetches and caches it, and in both cases bindBreedPopup
 * picks a default breed and sub-breed and builds the popup. Publishing requires the typed captcha
 * to match CaptchaView.captchaCode and a confirmed breed, then PublishBuyTask disables the inputs,
 * posts the packet, re-enables them and closes the screen on success. Touches outside a focused
 * EditText hide the soft keyboard.
 */
package com.zalrelia.justinmind.activity.buy;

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
import com.zalrelia.justinmind.protocols.supply.AllBreedPacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;
import com.zalrelia.justinmind.protocols.supply.model.SubBreed;
import com.zalrelia.justinmind.widget.CaptchaView;
import com.zalrelia.justinmind.widget.PublishBreedPopup;

import java.util.List;

public class BuyPublish extends BaseActivity implements View.OnClickListener, PublishBreedPopup.OnBreedWheelSelectedFinishListener, PublishBreedPopup.OnBreedWheelSelectedListener {
	
	private ImageView reback;
	private TextView breedButton;
	private Button publishButton;
	private TextView mTiltleText;
	private EditText titleEditText;
	private EditText specEditText;
	private EditText quantityEditText;
	private EditText priceEditText;
	private EditText descriptionEditText;
	private EditText captchaEditText;
	private CaptchaView mCaptchaView;
	
	private PublishBreedPopup breedPopup;
	/**
	 * Empty until bindBreedPopup picks a default or the wheel confirms a choice; an empty breedId
	 * is what makes bindBreedPopup fall back to the first breed.
	 */
	private String breedId = "";
	private String  subId = "";
	private String breedName = "";
	private String subName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.buy_publish);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		mTiltleText = (TextView)findViewById(R.id.text_title);
		mTiltleText.setText("发布委托");
		reback= (ImageView)findViewById(R.id.image_title_return);
		titleEditText = (EditText)findViewById(R.id.editText_buy_title);
		specEditText = (EditText)findViewById(R.id.editText_buy_spec);
		quantityEditText = (EditText)findViewById(R.id.editText_buy_quantity);
		priceEditText = (EditText)findViewById(R.id.editText_buy_price);
		descriptionEditText = (EditText)findViewById(R.id.editText_buy_description);
		captchaEditText = (EditText)findViewById(R.id.editText_buy_captcha);
		mCaptchaView = (CaptchaView) findViewById(R.id.image_buy_captcha);
		publishButton = (Button)findViewById(R.id.button_buy_publish_rightnow);
		breedButton = (TextView)findViewById(R.id.button_buy_breed);
		
		mCaptchaView.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		reback.setOnClickListener(this);
		breedButton.setOnClickListener(this);	
		
		// Reuses the list cached on buyController so reopening the form does not fetch breeds
		// again.
		if (buyController.breedListP!=null) {
			bindBreedPopup(buyController.breedListP);
		}else {
			new GetBreedTask().execute(new Void[] { null });
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_buy_publish_rightnow:
			// The code is read from a static field on CaptchaView and compared ignoring case, so
			// "aB3" matches "ab3".
			if (CaptchaView.captchaCode.equalsIgnoreCase(captchaEditText.getText()
					.toString())) {
				// breedButton's text changes only in onWheelFinishSelected, so while it still
				// reads 选择 no breed has been confirmed; the default chosen by bindBreedPopup does
				// not change the text and alone does not pass this check.
				if ("选择".equals(breedButton.getText().toString())) {
					showMessage("请选择品种");
					break;
				}

				new PublishBuyTask().execute(new Void[] { null });
			} else {
				showMessage("验证码错误");
			}
			break;
		case R.id.image_title_return:
			finish();
			break;
		case R.id.button_buy_breed:
			// The popup exists only after bindBreedPopup has run, so taps before the breeds arrive
			// do nothing.
			if (breedPopup != null) {
				breedPopup.switchVisible(v);
			}
			break;

		case R.id.image_buy_captcha:
			CaptchaView.getNumber();
			mCaptchaView.invaliChenkNum();
			break;
		}
	}
	
	
	/**
	 * Scans every breed's sub-breeds for the current subId; if it is not found or breedId is still
	 * empty, the first breed and its first sub-breed become the selection. On first open subId is
	 * "" so the default normally applies; when the first breed has no sub-breeds, subId stays as
	 * it was and subName becomes "_".
	 */
	public void bindBreedPopup(List<Breed> breedListP) {
		
		if (breedListP!=null) {
			Boolean isFound = false;
			for (Breed breed: breedListP) {
				if(breed.getSubbreeds() != null) {
					for (SubBreed subBreed : breed.getSubbreeds()) {
						if (subId.equals(subBreed.getId())) {
							isFound = true;
							break;
						}
					}
				}
			}
			if (!isFound || "".equals(breedId)) {
				List<SubBreed> subs = breedListP.get(0).getSubbreeds();
				if(subs != null)
					subId = subs.get(0).getId();
				subName = subs != null ? subs.get(0).getName() : "_";
				breedName = breedListP.get(0).getName();
				breedId = breedListP.get(0).getId();
			}
		}else {
			// With no list, only the breed name is marked and the ids keep their values.
			breedName = "-";
		}
		
		// The popup is built from the cached buyController list rather than the parameter; both
		// callers pass that same list. changePos then moves the wheels to the chosen ids.
		breedPopup = new PublishBreedPopup(BuyPublish.this, buyController.breedListP);
		breedPopup.changePos(breedId, subId);
		breedPopup.setOnBreedWheelSelectedFinishListener(this);
		breedPopup.setOnBreedWheelSelectedListener(this);

	}

	/**
	 * Flips each view's enabled state, so a second call with the same views restores the first;
	 * the publish task calls it once before and once after the request.
	 */
	protected void switchEnabled(View... viewArray) {
		for (View v : viewArray) {
			v.setEnabled(!v.isEnabled());
		}
		
	}
	
	class GetBreedTask extends AsyncTask<Void, Void, String> {

		AllBreedPacket allBreedPacket = new AllBreedPacket();

		protected void onPreExecute() {
			buyController.execute(allBreedPacket);
		}

		@Override
		protected String doInBackground(Void... params) {

			String result = "";

			try {
				result = httpClient.postRequest("http://api.example/steelphone", allBreedPacket);
			} catch (Exception e) {
			}

			return result;

		}

		protected void onPostExecute(String result) {
			BasePacket packet = buyController.execute(result);
			if (!packet.isActionState()) {
				showMessage(packet.getActionMessage());
			} else {
				// The reply body is copied into the request packet so getBreeds can read it, and
				// the result is cached on buyController for later openings.
				allBreedPacket.setBody(packet.getBody());
				buyController.breedListP = allBreedPacket.getBreeds();
				bindBreedPopup(buyController.breedListP);
			}
		}
	}
	
	
	class PublishBuyTask extends AsyncTask<Void, Void, String> {

		AddBuyPacket addBuyPacket = new AddBuyPacket();

		protected void onPreExecute() {
			// Locks the form while the request runs; onPostExecute calls switchEnabled with the
			// same views to unlock it.
			switchEnabled(reback,titleEditText,specEditText,quantityEditText,priceEditText,descriptionEditText,mCaptchaView,publishButton,breedButton);
			addBuyPacket.setBreedId(breedId);
			addBuyPacket.setTitle(titleEditText.getText().toString());
			addBuyPacket.setSpec(specEditText.getText().toString());
			addBuyPacket.setQuantity(quantityEditText.getText().toString());
			addBuyPacket.setPrice(priceEditText.getText().toString());
			addBuyPacket.setDescription(descriptionEditText.getText()
					.toString());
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
			switchEnabled(reback,titleEditText,specEditText,quantityEditText,priceEditText,descriptionEditText,mCaptchaView,publishButton,breedButton);
			BasePacket packet = buyController.execute(result);
			if (!packet.isActionState()) {
				showMessage(packet.getActionMessage());
			} else {
				// On success the screen closes; on failure it stays open with the inputs unlocked
				// so the user can retry.
				showMessage("发布成功,等待审核...");
				finish();
			}
		}
	}

	/**
	 * Wheel moves before confirmation are ignored; only onWheelFinishSelected changes the stored
	 * selection.
	 */
	@Override
	public void onBreedWheelSelected(String breedName, String breedId) {
		
	}

	@Override
	public void onWheelFinishSelected(String breedName, String breedId, String subName, String subId) {
		
		this.breedName = breedName;
		this.breedId = breedId;
		this.subName = subName;
		this.subId = subId;
		// Shows the pair joined by a dash, e.g. breed "A" and sub-breed "B" give "A-B", which also
		// clears the 选择 check in onClick.
		breedButton.setText(breedName+"-"+subName);
		
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press is checked; super is always called, so the touch is still delivered
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
            	hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its rectangle.
     * With left 100 and width 200, x 150 is inside and returns false while x 350 returns true; the
     * strict comparisons treat a touch exactly on an edge as outside.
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
        // A view not attached to a window has no token, so nothing is hidden; HIDE_NOT_ALWAYS
        // leaves a keyboard that was explicitly forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	
}
