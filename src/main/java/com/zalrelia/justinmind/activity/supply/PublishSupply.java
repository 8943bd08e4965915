/*
 * Lets the user fill in and publish a supply listing, with the breed and city picked from wheel
 * popups and a captcha check. initView reuses the breed list cached in supplyController, or
 * fetches it with GetBreedTask, and always starts AllCitiesTask. The popup callbacks write the
 * chosen ids into the activity's fields, and PublishSupplyTask reads them back when it builds the
 * packet. All three tasks work the same way: onPreExecute hands the packet to the controller,
 * doInBackground posts it and returns the JSON, and onPostExecute parses it through the controller
 * and either shows the error message or uses the body.
 */
package com.zalrelia.justinmind.activity.supply;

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
import com.zalrelia.justinmind.protocols.supply.AddSupplyPacket;
import com.zalrelia.justinmind.protocols.supply.AllBreedPacket;
import com.zalrelia.justinmind.protocols.supply.AllCitiesPacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;
import com.zalrelia.justinmind.protocols.supply.model.SubBreed;
import com.zalrelia.justinmind.util.AllCity;
import com.zalrelia.justinmind.widget.AllCitiesPopup;
import com.zalrelia.justinmind.widget.CaptchaView;
import com.zalrelia.justinmind.widget.PublishBreedPopup;

import java.util.List;

public class PublishSupply extends BaseActivity implements View.OnClickListener,
		PublishBreedPopup.OnBreedWheelSelectedFinishListener, PublishBreedPopup.OnBreedWheelSelectedListener,
		AllCitiesPopup.OnCityWheelSelectedFinishListener {

	private EditText titleEditText, brandEditText, priceEditText,
			descriptionEditText, cellphoneEditText, captchaEditText;
	private TextView breedButton, adressButton;
	private ImageView reback;
	private Button publishButton;
	private PublishBreedPopup breedPopup;
	private AllCitiesPopup cityPopup;
	private CaptchaView mCaptchaView;

	/**
	 * Current selection state shared by the popups, bindBreedPopup and PublishSupplyTask; an empty
	 * cityId means no city has been confirmed yet, which blocks publishing.
	 */
	private String breedId = "", subId = "", breedName = "", subName = "",cityId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.supply_publish);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleEditText = (EditText) findViewById(R.id.editText_supply_title);
		brandEditText = (EditText) findViewById(R.id.editText_supply_brand);
		priceEditText = (EditText) findViewById(R.id.editText_supply_price);
		descriptionEditText = (EditText) findViewById(R.id.editText_supply_description);
		cellphoneEditText = (EditText) findViewById(R.id.editText_supply_cellphone);
		captchaEditText = (EditText) findViewById(R.id.editText_supply_captcha);
		breedButton = (TextView) findViewById(R.id.button_supply_breed);
		adressButton = (TextView) findViewById(R.id.button_supply_address);
		publishButton = (Button) findViewById(R.id.button_supply_publish_rightnow);
		mCaptchaView = (CaptchaView) findViewById(R.id.image_supply_captcha);
		reback = (ImageView) findViewById(R.id.image_title_return);
		
		cityPopup = new AllCitiesPopup(this, AllCity.getCity());
		cityPopup.setOnCityWheelSelectedFinishListener(this);
		
		/* 判断品名是否存待Controller类中 */
		if (supplyController.breedListP != null) {
			// A cached list builds the breed popup at once without a request.
			bindBreedPopup(supplyController.breedListP);
		} else {
			// Until this task succeeds, breedPopup stays null, so taps on the breed button are
			// ignored by the null check in onClick.
			new GetBreedTask().execute();
		}
		
		mCaptchaView.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		reback.setOnClickListener(this);
		breedButton.setOnClickListener(this);
		adressButton.setOnClickListener(this);
		// The fetched cities go into supplyController.cityListP; the city popup on this screen was
		// already built from AllCity.getCity() and is not rebuilt from them.
		new AllCitiesTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			finish();
			break;

		case R.id.button_supply_breed:
			if (breedPopup != null) {
				breedPopup.switchVisible(v);
			}
			break;
			
		case R.id.button_supply_address:
			cityPopup.switchVisible(v);
			break;

		case R.id.image_supply_captcha:
			// The static getNumber call comes before invaliChenkNum on the view; the publish check
			// compares input against the static CaptchaView.captchaCode.
			CaptchaView.getNumber();
			mCaptchaView.invaliChenkNum();
			break;

		case R.id.button_supply_publish_rightnow:
			// The comparison ignores case, so typing "ab3k" matches a code of "AB3K".
			if (!CaptchaView.captchaCode.equalsIgnoreCase(captchaEditText.getText().toString())) {
				showMessage("验证码错误");
				return;
			}
			// The button keeps its placeholder text until onWheelFinishSelected sets it, so a
			// default breed chosen by bindBreedPopup alone does not count as a selection.
			if ("选择".equals(breedButton.getText().toString())) {
				showMessage("请选择品种");
				return;
			}
			// cityId is set only by the city popup's finish callback.
			if ("".equals(cityId)) {
				showMessage("请选择城市");
				return;
			}
			// Checks run in the order captcha, breed, city; the first failure shows its message
			// and returns before any request.
			new PublishSupplyTask().execute();
			break;
		}

	}

	/**
	 * 使品种弹出框与返回来的品种列表同步
	 * 
	 * @param breeds
	 */
	public void bindBreedPopup(List<Breed> breeds) {
		// Looks for the current subId among every sub-breed of every breed, so an earlier
		// selection survives a refreshed list when its id still exists.
		if (breeds != null) {
			Boolean isFound = false;
			for (Breed breed : breeds) {
				if (breed.getSubbreeds() != null) {
					for (SubBreed sub : breed.getSubbreeds()) {
						if (subId.equals(sub.getId())) {
							isFound = true;
							break;
						}
					}
				}
			}

			// If no match is found or no breed was ever set, the selection resets to the first
			// breed and its first sub-breed; on the first call breedId is "", so this branch
			// always runs. The breed list and a present sub list are expected to be non-empty,
			// since get(0) is called on them.
			if (isFound == false || "".equals(breedId)) {
				List<SubBreed> subs = breeds.get(0).getSubbreeds();
				if (subs != null) {
					subId = subs.get(0).getId();
				}
				// When the first breed has no sub-breeds, subId keeps its old value and subName
				// becomes "_".
				subName = subs != null ? subs.get(0).getName() : "_";
				breedName = breeds.get(0).getName();
				breedId = breeds.get(0).getId();
			}
		} else {
			// With no list, only breedName changes; the ids keep their current values.
			breedName = "-";
		}
		// Built from supplyController.breedListP, which is the same list passed in at both call
		// sites.
		breedPopup = new PublishBreedPopup(this, supplyController.breedListP);
		// Moves the wheels to the breedId/subId pair worked out above.
		breedPopup.changePos(breedId, subId);
		breedPopup.setOnBreedWheelSelectedFinishListener(this);
		breedPopup.setOnBreedWheelSelectedListener(this);
	}

	/**
	 * Flips each view's enabled state instead of setting it, so calls must come in pairs (before
	 * and after publishing) for the controls to return to their starting state.
	 */
	protected void switchEnabled(View... viewArray) {
		for (View v : viewArray) {
			v.setEnabled(!v.isEnabled());
		}
	}

	/**
	 * 进行级联选项，目前为实现
	 */
	@Override
	public void onBreedWheelSelected(String breedName, String breedId) {

	}

	/**
	 * 确认所选的品种和子品种
	 */
	@Override
	public void onWheelFinishSelected(String breedName, String breedId,
			String subName, String subId) {
		// Stores both levels; PublishSupplyTask later sends only subId.
		this.breedName = breedName;
		this.breedId = breedId;

		this.subName = subName;
		this.subId = subId;

		// For example "Steel" and "Plate" show as "Steel-Plate", which also clears the placeholder
		// check in onClick.
		breedButton.setText(breedName + "-" + subName);
	}

	/**
	 * 隐藏键盘
	 */

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a finger-down can close the keyboard; moves and releases pass straight through.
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
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * bounds. For a field at (10, 100) that is 200 by 50, a touch at (50, 120) is inside and gives
	 * false, while (50, 160) gives true. The comparisons are strict, so a touch exactly on an edge
	 * counts as outside.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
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
		// A view with no window token is skipped.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 确认所选的城市
	 */
	@Override
	public void onWheelFinishSelected(String cityId) {
		// Only the id is kept; the address button's text is not changed here.
		this.cityId =cityId;
		
	}

	/**
	 * 获取所有城市
	 * 
	 */
	class AllCitiesTask extends AsyncTask<Void, Void, String> {
		AllCitiesPacket allCitiesPacket = new AllCitiesPacket();

		@Override
		protected void onPreExecute() {
			// The packet goes to supplyController before it is posted.
			supplyController.execute(allCitiesPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String json = "";
			try {
				// If the request throws, json stays "" and that empty result is still handed to
				// onPostExecute.
				json = httpClient.postRequest("http://phone.supply.example/steelphone", allCitiesPacket);
			} catch (Exception e) {
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			BasePacket basePacket = supplyController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
			} else {
				// The parsed body is copied into the task's packet so getCities can read it.
				allCitiesPacket.setBody(basePacket.getBody());
				supplyController.cityListP = allCitiesPacket.getCities();
			}
		}
	}
	
	/**
	 * 发布供应信息
	 * 
	 */
	class PublishSupplyTask extends AsyncTask<Void, Void, String> {
		AddSupplyPacket publishSupplyPacket = new AddSupplyPacket();

		@Override
		protected void onPreExecute() {
			/* 发布时禁止点击所有可点击控件 */
			switchEnabled(titleEditText, brandEditText, priceEditText,
					descriptionEditText, cellphoneEditText, captchaEditText,
					breedButton, adressButton, publishButton);
			publishSupplyPacket.setBreedId(subId);/* 这里传的是子品种Id */
			publishSupplyPacket.setTitle(titleEditText.getText().toString());
			publishSupplyPacket.setBrand(brandEditText.getText().toString());
			publishSupplyPacket.setCity(cityId);
			publishSupplyPacket.setPrice(priceEditText.getText().toString());
			publishSupplyPacket.setDescription(descriptionEditText.getText()
					.toString());
			publishSupplyPacket.setCellphone(cellphoneEditText.getText()
					.toString());
			// The owner of the listing is the user id held in BaseConfig.
			publishSupplyPacket.setUserId(BaseConfig.userId);

			supplyController.execute(publishSupplyPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String json = "";
			try {
				json = httpClient.postRequest("http://phone.supply.example/steelphone", publishSupplyPacket);
			} catch (Exception e) {
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			/* 发布结束后可以点击所有可点击控件 */
			switchEnabled(titleEditText, brandEditText, priceEditText,
					descriptionEditText, cellphoneEditText, captchaEditText,
					breedButton, adressButton, publishButton);

			BasePacket basePacket = supplyController.execute(result);

			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
			} else {
				// Result code 101 tells the calling activity that the listing was published.
				setResult(101);
				finish();
			}

		}
	}

	/**
	 * Fetches the breed list when none is cached, stores it in supplyController.breedListP for
	 * later screens, then builds this screen's breed popup.
	 */
	class GetBreedTask extends AsyncTask<Void, Void, String> {
		AllBreedPacket allBreedPacket = new AllBreedPacket();

		@Override
		protected void onPreExecute() {
			supplyController.execute(allBreedPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String json = "";
			try {
				json = httpClient.postRequest("http://phone.supply.example/steelphone", allBreedPacket);
			} catch (Exception e) {
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			BasePacket basePacket = supplyController.execute(result);

			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
			} else {
				allBreedPacket.setBody(basePacket.getBody());
				supplyController.breedListP = allBreedPacket.getBreeds();
				bindBreedPopup(supplyController.breedListP);
			}
		}
	}

}
