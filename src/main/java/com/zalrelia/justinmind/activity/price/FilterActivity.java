/*
 * Lets the user pick breeds for filtering prices. A background request loads the breed list,
 * initTab turns it into a row of radio tabs with an "all" tab first, and the list below shows the
 * sub-breeds of the checked tab for ticking. The selection lives in each SubBreed's select flag
 * and in index, the checked tab. On completion the chosen ids are joined with commas into the
 * static MainActivity.breedId, a broadcast announces the change, and the activity closes.
 */
package com.zalrelia.justinmind.activity.price;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.adapter.PriceBreedAdapter;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.price.PriceNewsBreedPacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;
import com.zalrelia.justinmind.protocols.supply.model.SubBreed;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,AdapterView.OnItemClickListener{
	private TextView titleTextView;
	private ImageView back;
	private Button completeButton;
	private List<Breed> mList;
	private RadioGroup mGroup;
	/**
	 * mNull stays empty and is what the list shows on the all tab.
	 */
	private List<SubBreed> mSubList, mNull;
	private ListView myListView;
	private PriceBreedAdapter mAdapter;
	/**
	 * The checked tab: 0 is "all", and tab i stands for mList entry i-1.
	 */
	private int index = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.price_filter);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.text_title);
		back = (ImageView) findViewById(R.id.image_title_return);
		completeButton = (Button) findViewById(R.id.button_share);
		mGroup = (RadioGroup) findViewById(R.id.group_breed);
		myListView = (ListView) findViewById(R.id.list_breed_detail);
		mSubList = new ArrayList<SubBreed>();
		mNull = new ArrayList<SubBreed>();
		mAdapter = new PriceBreedAdapter(this, mSubList);
		myListView.setAdapter(mAdapter);
		titleTextView.setText("品种筛选");
		completeButton.setText("完成");
		back.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		myListView.setOnItemClickListener(this);
		myListView.setDividerHeight(0);//去掉listview中每个条目的分割线
		new GetBreedTask().execute(new Void[] { null });
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.image_title_return:
			finish();
			break;
		case R.id.button_share://完成
			// The all tab clears the filter with an empty id.
			if(index == 0){
				MainActivity.breedId = "";
			}else{
				// Ticked sub-breeds are gathered from every breed, not only the open tab, each
				// with a leading comma that is dropped afterwards, so picks 3 and 7 give "3,7".
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < mList.size(); i++) {
					for (int j = 0; j < mList.get(i).getSubbreeds().size(); j++) {
						if (mList.get(i).getSubbreeds().get(j).isSelect()) {
							sb.append(",")
									.append(mList.get(i).getSubbreeds().get(j).getId());
						}
					}
				}
				if(sb.length()>0){
					MainActivity.breedId= sb.deleteCharAt(0).toString();
				}else{
					// With nothing ticked, every sub-breed of the open tab is used, or the breed
					// itself when it has none.
					for(int k = 0;k < mList.get(index - 1).getSubbreeds().size();k++){
						sb.append(",")
						.append(mList.get(index - 1).getSubbreeds().get(k).getId());
					}
					MainActivity.breedId= sb.length()>0 ? sb.deleteCharAt(0).toString() : mList.get(index - 1).getId(); //封装品种id
				}
			}
			
			// The id is stored in the static field before the broadcast goes out, so a receiver
			// sees the new value.
			Intent intent = new Intent();
			intent.setAction("com.zalrelia.justinmind.activity.PRICEFILTER");
			sendBroadcast(intent);
			finish();
			break;
		}
	}

	// 加载商品品种列表
	class GetBreedTask extends AsyncTask<Void, Void, String> {
		/**
		 * Holds the request and then the reply body, from which the breed list is read.
		 */
		PriceNewsBreedPacket mPacket = new PriceNewsBreedPacket();

		@Override
		protected void onPreExecute() {
			priceController.execute(mPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String responseStr = "";
			try {
				responseStr = httpClient.postRequest(
						"http://phone.example/steelphone", mPacket);
			} catch (Exception ex) {
				responseStr = "";
			}
			return responseStr;
		}

		@Override
		protected void onPostExecute(String result) {
			BasePacket basePacket = priceController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
			} else {
				mPacket.setBody(basePacket.getBody());
				mList = mPacket.getBreed();
				// The tabs are built only when a breed list came back.
				if (mList == null)
					showMessage("数据异常!");
				else {
					initTab();
				}
			}
		}
	}

	// 动态绘制tab
	void initTab() {
		Display display = getWindowManager().getDefaultDisplay();

		// Each tab is a third of the screen wide.
		float width = display.getWidth() / 3;

		RadioGroup.LayoutParams params;
		params = new RadioGroup.LayoutParams((int) width,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 15, 0, 15);

		// The loop runs once more than the number of breeds to add the all tab, so n breeds give
		// n+1 tabs whose ids equal their positions.
		for (int i = 0; i <= mList.size(); i++) {
			final RadioButton radioButton = new RadioButton(this);
			radioButton.setButtonDrawable(android.R.color.transparent);
			if (i == 0) {
				radioButton.setText("全部");
			} else {
				radioButton.setText(mList.get(i - 1).getName());
			}

			radioButton.setTextColor(getResources().getColor(R.color.text_default_color));
			radioButton.setBackgroundResource(R.drawable.bg_tab_breed_list);
			radioButton.setTextSize(22);
			radioButton.setPadding(0, 0, 0, 0);
			radioButton.setId(i);
			radioButton.setGravity(Gravity.CENTER);
			mGroup.addView(radioButton, params);
		}
		// Tab 0 is checked before the listener is attached, so no onCheckedChanged fires for it;
		// index stays 0 and the list stays empty.
		mGroup.check(0);
		mGroup.setOnCheckedChangeListener(this);
	}

	// 切换副品种列表
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		index = checkedId;
		if (checkedId == 0) {
			mAdapter.refersh(mNull);
		} else {
			// The adapter is handed the breed's own sub-breed list, so ticks are stored on those
			// objects and read back on completion.
			mSubList = mList.get(checkedId - 1).getSubbreeds();
			mAdapter.refersh(mSubList);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is a select-all toggle: if every sub-breed in mSubList is ticked, it clears them
		// all, otherwise it ticks them all. Other rows map to entry position-1, and mSubList is
		// the list last set by onCheckedChanged.
		if (position == 0) {
			boolean isAll = true;
			for (SubBreed p : mSubList) {
				if (!p.isSelect())
					isAll = false;
			}
			if (isAll) {
				for (SubBreed p : mSubList) {
					p.setSelect(false);
				}
			} else {
				for (SubBreed p : mSubList) {
					p.setSelect(true);
				}
			}
		} else {
			if (mSubList.get(position - 1).isSelect()) {
				mSubList.get(position - 1).setSelect(false);
			} else {
				mSubList.get(position - 1).setSelect(true);
			}
		}
		mAdapter.refersh(mSubList);
	}
	
}
