/*
 * Shows a paged list of price summaries that can be filtered by a breed and sub-breed picked in a
 * wheel popup, and opens a tapped row's URL and title in a detail screen. initView starts two
 * background tasks: one fetches the breed list for the popup, the other fetches the first page of
 * prices. Pull-to-refresh, load-more and a finished wheel selection each reset or advance the
 * shared page counter and start a new PriceSummaryTask. Each task copies the current page and
 * filter when it starts. Its result is merged into the one list that backs the adapter.
 */
package com.zalrelia.justinmind.activity.pricesummary;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.priceform.PriceformDetail;
import com.zalrelia.justinmind.adapter.PriceSummaryAdapter;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.pricesummary.QueryPricePacket;
import com.zalrelia.justinmind.protocols.pricesummary.model.PriceSummary;
import com.zalrelia.justinmind.protocols.supply.AllBreedPacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;
import com.zalrelia.justinmind.protocols.supply.model.SubBreed;
import com.zalrelia.justinmind.widget.PriceSummaryBreedPopup;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener,
		PriceSummaryBreedPopup.OnBreedWheelSelectedFinishListener,
		PriceSummaryBreedPopup.OnBreedWheelSelectedListener,
		PriceSummaryBreedPopup.OnBreedEmptyButtonClickListener {

	private TextView breedTextView;
	private PriceSummaryBreedPopup breedPopup;

	/**
	 * One-based page number of the next or current request; reset to 1 whenever the list should be
	 * replaced rather than extended.
	 */
	private int page = 1;
	private int size = 20;
	/**
	 * Page count from the last successful response; it stays 0 until then, so load-more before any
	 * data arrives falls to the end-of-list branch.
	 */
	private int total = 0;
	/**
	 * Filter actually sent with each price query; an empty string is the "all breeds" state set by
	 * onWheelFinishSelected.
	 */
	private String breedID = "";
	/**
	 * Current wheel selection, used to position the popup; kept apart from breedID because
	 * choosing "all breeds" clears the filter but keeps these.
	 */
	private String breedId = "", subId = "", breedName = "", subName = "";
	/**
	 * Set by the popup's empty button and cleared by any wheel movement, so it only takes effect
	 * if nothing is turned between pressing it and finishing.
	 */
	private boolean isEmpty = false;

	private PriceSummaryAdapter priceSummaryAdapter;
	private XListView myListView;

	private List<PriceSummary> priceSummaryList;

	protected LoadingDialog mRefreshDialog;
	private Intent intent;

	private TextView mTitleText;
	protected ImageView mTitleReturnButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pricesummary_main);
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initView() {

		mTitleText = (TextView) findViewById(R.id.text_title);
		mTitleText.setText("价格汇总表");
		mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);

		myListView = (XListView) findViewById(R.id.list_pricesummary);
		breedTextView = (TextView) findViewById(R.id.text_pricesummary_breed_sel);

		priceSummaryList = new ArrayList<PriceSummary>();
		priceSummaryAdapter = new PriceSummaryAdapter(this, priceSummaryList);
		myListView.setAdapter(priceSummaryAdapter);
		myListView.setPullLoadEnable(true);

		mRefreshDialog = new LoadingDialog(this);

		myListView.setXListViewListener(this);
		myListView.setOnItemClickListener(this);

		mTitleReturnButton.setOnClickListener(this);
		breedTextView.setOnClickListener(this);

		mRefreshDialog.show();
		page = 1;

		new PriceSummaryTask().execute();
		new GetBreedTask().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// the list has a header row, so item positions start at 1
		position -= 1;
		// Records the tapped row on the adapter before leaving for the detail screen; tapping the
		// first data row arrives as position 1 and becomes index 0.
		priceSummaryAdapter.priceSummaryIndex = position;
		PriceSummary priceSummary = priceSummaryList.get(position);
		intent = new Intent(this, PriceformDetail.class);
		intent.putExtra("url", priceSummary.getUrl()).putExtra("title",
				priceSummary.getTitle());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		page = 1;
		mRefreshDialog.show();
		new PriceSummaryTask().execute();
	}

	@Override
	public void onLoadMore() {
		// Example: with total 3, pages 1 and 2 fetch the next page, while at page 3 nothing is
		// requested and the end-of-list message is shown.
		if (page < total) {
			page++;
			mRefreshDialog.show();
			new PriceSummaryTask().execute();
		} else {
			// The indicators must still be stopped here because no task will reach onPostExecute
			// to do it.
			onLoad();
			showMessage(getResources().getString(R.string.end_page));
		}
	}

	/**
	 * Ends both the pull-to-refresh and load-more animations and stamps the refresh time in the
	 * form yyyy-MM-dd HH:mm.
	 */
	private void onLoad() {
		myListView.stopRefresh();
		myListView.stopLoadMore();
		myListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINESE).format(new Date()));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title_return:
			// Return does not finish the activity; it switches the enclosing TabHost to the main
			// tab, so this activity must be hosted as a tab.
			TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			break;
		case R.id.text_pricesummary_breed_sel:
			// The popup exists only once breeds have loaded, so an early tap retries the fetch
			// instead of opening it.
			if (pricesummaryController.breedList != null) {
				breedPopup.switchVisible(v);
			} else {
				new GetBreedTask().execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the current sub-breed if it still appears in the fetched list and a breed id is set;
	 * otherwise it picks the first breed and its first sub-breed. It then rebuilds the popup at
	 * that position and registers this activity for all three popup callbacks.
	 */
	public void bindBreedPopup(List<Breed> breeds) {

		if (breeds != null) {
			Boolean isFound = false;
			for (Breed cc : breeds) {
				if (cc.getSubbreeds() != null)
					for (SubBreed c : cc.getSubbreeds()) {
						if (subId.equals(c.getId())) {
							isFound = true;
							break;
						}
					}
			}

			// fall back to the first breed when the current selection is missing
			if (isFound && !"".equals(breedId)) {

			} else {
				List<SubBreed> subs = breeds.get(0).getSubbreeds();
				if (subs != null)
					subId = subs.get(0).getId();
				// Without sub-breeds the name falls back to "_" while subId keeps its previous
				// value.
				subName = subs != null ? subs.get(0).getName() : "_";
				breedName = breeds.get(0).getName();
				breedId = breeds.get(0).getId();
			}

		} else {
			breedName = "-";
		}

		breedTextView.setText("品种");

		// The popup is built from the shared controller list, which GetBreedTask sets to the same
		// list it passes in.
		breedPopup = new PriceSummaryBreedPopup(this,
				pricesummaryController.breedList);
		breedPopup.changePos(breedId, subId);
		breedPopup.setOnBreedWheelSelectedFinishListener(this);
		breedPopup.setOnBreedWheelSelectedListener(this);
		breedPopup.setOnBreedEmptyButtonClickListener(this);

	}

	protected void switchVisibility(int visibility, View... viewArray) {
		for (View v : viewArray) {
			v.setVisibility(visibility);
		}
	}

	class GetBreedTask extends AsyncTask<Void, Void, String> {
		AllBreedPacket allBreedPacket = new AllBreedPacket();

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread before doInBackground, so the controller sees the
			// packet before it is posted.
			pricesummaryController.execute(allBreedPacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Any request failure leaves the empty string, which onPostExecute hands to the
			// controller like any other reply.
			String text = "";
			try {
				text = httpClient.postRequest("http://server.example/steelphone",
						allBreedPacket);
			} catch (Exception e) {

			}
			return text;
		}

		@Override
		protected void onPostExecute(String result) {
			BasePacket basePacket = pricesummaryController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
			} else {
				allBreedPacket.setBody(basePacket.getBody());
				// Storing the breeds on the controller is what lets later taps on the breed label
				// open the popup.
				pricesummaryController.breedList = allBreedPacket.getBreeds();
				bindBreedPopup(pricesummaryController.breedList);
			}
		}
	}

	class PriceSummaryTask extends AsyncTask<Void, Void, String> {
		QueryPricePacket queryPricePacket = new QueryPricePacket();

		@Override
		protected void onPreExecute() {
			// The request values are copied here at start, so later changes to page or breedID do
			// not alter a request already in flight.
			queryPricePacket.setPage(page);
			queryPricePacket.setSize(size);
			queryPricePacket.setBreedId(breedID);
			priceformController.execute(queryPricePacket);
		}

		@Override
		protected String doInBackground(Void... params) {
			String text = "";
			try {
				text = httpClient.postRequest("http://server.example/steelphone",
						queryPricePacket);
			} catch (Exception e) {

			}
			return text;
		}

		@Override
		protected void onPostExecute(String result) {
			// Stops the list's indicators first, whatever the outcome.
			onLoad();
			BasePacket basePacket = pricesummaryController.execute(result);
			if (!basePacket.isActionState()) {
				showMessage(basePacket.getActionMessage());
				mRefreshDialog.cancel();
			} else {
				queryPricePacket.setBody(basePacket.getBody());
				List<PriceSummary> priceSummarys = queryPricePacket.getMarket();
				if (priceSummarys == null) {
					mRefreshDialog.cancel();
					// A successful reply with no market data leaves the list unchanged and only
					// redraws it.
					priceSummaryAdapter.refresh(priceSummaryList);
				} else {
					total = queryPricePacket.getTotal_pages();
					// Page 1 replaces the old rows and later pages append, so a refresh starts
					// fresh while load-more grows the list.
					if (page == 1 && priceSummaryList.size() > 0) {

						priceSummaryList.clear();
					}
					for (PriceSummary priceSummary : priceSummarys) {
						priceSummaryList.add(priceSummary);
					}
					// Hides the list entirely when the result set is empty.
					switchVisibility(priceSummaryList.isEmpty() ? View.INVISIBLE
							: View.VISIBLE, myListView);
					priceSummaryAdapter.refresh(priceSummaryList);
					mRefreshDialog.cancel();
				}

			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed and mirrors the return button, switching to the main tab instead of
		// closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
			tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBreedWheelSelected(String breedName, String breedId,
			String subName, String subId) {
		// Turning the wheel cancels a pending "all breeds" choice and previews the chosen pair in
		// the label.
		isEmpty = false;
		breedTextView.setText(breedName + "-" + subName);
	}

	@Override
	public void onWheelFinishSelected(String breedName, String breedId,
			String subName, String subId) {
		this.breedName = breedName;
		this.breedId = breedId;
		this.subName = subName;
		this.subId = subId;
		// Example: press the empty button, then finish without turning, and breedID becomes "" so
		// all breeds are queried. Turn the wheel first and breedID becomes the chosen subId.
		if (isEmpty) {
			breedID = "";
			isEmpty = false;
			breedTextView.setText("所有品种");
		} else {
			breedID = subId;
			breedTextView.setText(breedName + "-" + subName);
		}

		mRefreshDialog.show();
		// Clearing the list and resetting to page 1 makes the new filter's results replace the old
		// ones.
		priceSummaryList.clear();
		page = 1;
		new PriceSummaryTask().execute();
	}

	@Override
	public void onBreedEmptyButtonClick() {
		isEmpty = true;
		breedTextView.setText("所有品种");
	}
}
