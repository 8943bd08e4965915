/*
 * Shows the supply listings screen inside a tab host, with three list modes: all supplies, the
 * user's own supplies, and a filtered search. Each mode loads pages through one AsyncTask:
 * onPreExecute fills a request packet from the shared page, size, filter and keyword fields,
 * doInBackground posts it, and onPostExecute parses the reply and appends to mSupplyNodeList. The
 * type field records the current mode so that pull-to-refresh and load-more restart the matching
 * task. Breed and city wheel popups set the filter ids and switch to search mode. Searches started
 * from the index screen arrive either at startup through a static flag or later through a
 * broadcast.
 */
package com.zalrelia.justinmind.activity.supply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.user.LoginActivity;
import com.zalrelia.justinmind.adapter.SupplyAdapter;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.AllBreedPacket;
import com.zalrelia.justinmind.protocols.supply.AllSupplyPacket;
import com.zalrelia.justinmind.protocols.supply.MySupplyPacket;
import com.zalrelia.justinmind.protocols.supply.SupplySearchPacket;
import com.zalrelia.justinmind.protocols.supply.model.Breed;
import com.zalrelia.justinmind.protocols.supply.model.SubBreed;
import com.zalrelia.justinmind.protocols.supply.model.SupplyNode;
import com.zalrelia.justinmind.util.AllCities;
import com.zalrelia.justinmind.widget.AllCitiesPopup;
import com.zalrelia.justinmind.widget.BreedPopup;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, BreedPopup.OnBreedWheelSelectedFinishListener, BreedPopup.OnBreedWheelSelectedListener, AllCitiesPopup.OnCityWheelSelectedFinishListener {

    /**
     * Return arrow in the title bar; a click switches the parent TabHost back to the index tab
     * instead of finishing this activity.
     */
    protected ImageView mTitleReturnButton;
    protected Button mPublishButton;
    /**
     * Loading dialog shared by every task; each task shows it before its request and cancels it
     * once a reply is handled.
     */
    protected LoadingDialog mRefreshDialog;
    private XListView myListView;
    /**
     * Kept so that onDestroy can unregister the same receiver that initView registered.
     */
    private BroadcastReceiver mSearchReceiver;
    private SupplyAdapter mSupplyAdapter;
    /**
     * Backing list owned by this activity and passed to the adapter; tasks append to it in place,
     * and every mode switch clears it before reloading.
     */
    private List<SupplyNode> mSupplyNodeList;
    /**
     * Reused for each detail launch from onItemClick.
     */
    private Intent intent;
    private Gson mGson = new Gson();
    private EditText mEditText;
    private RelativeLayout titleView, searchView;
    private ImageView searchImage, searchContentImage;
    private Button cancleButton, allSupplyButton, mySupplyButton;
    /**
     * Slides a view down from one full height above its resting place over 500 ms; used for both
     * the search bar and the title bar when they swap.
     */
    private Animation trDownAnimation;
    /**
     * page is 1-based and is sent with each request, size is the number of rows asked for per
     * page, and total holds the page count from the last good reply; onLoadMore compares page
     * against total.
     */
    private int page = 1, size = 20, total = 0;
    /**
     * True only after the "my supplies" tab is chosen; it blocks item clicks and makes searches
     * send the user id.
     */
    private boolean isMy = false;
    /**
     * Empty strings mean no filter; subId, not breedId, is what the search and my-supply packets
     * send as their breed id.
     */
    private String breedId = "", subId = "", cityId = "";
    private TextView breedTextView;
    private BreedPopup breedPopup;
    private String breedName = "";
    private String subName = "";
    private TextView cityTextView;
    private AllCitiesPopup cityPopup;
    private String cityName = "";
    /**
     * Holds one of the three mode constants below; onRefresh and onLoadMore switch on it to choose
     * which task to restart.
     */
    private int type;
    private static final int AllSUPPLY = 1, MYSUPPLY = 2, SEARCHSUPPLY = 3;

    /**
     * The layout is set before super.onCreate so the views already exist when the base class's
     * onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.supply_main);
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds views and listeners, registers the search broadcast receiver, starts the first list
     * load, and loads or reuses the breed list for the breed popup.
     */
    @Override
    protected void initView() {
        mTitleReturnButton = (ImageView) findViewById(R.id.image_title_return);
        mPublishButton = (Button) findViewById(R.id.button_publish);
        mEditText = (EditText) findViewById(R.id.edit_search_keyword);
        titleView = (RelativeLayout) findViewById(R.id.include_title);
        searchView = (RelativeLayout) findViewById(R.id.top_search);
        searchImage = (ImageView) findViewById(R.id.image_title_search);
        cancleButton = (Button) findViewById(R.id.button_cancle);
        searchContentImage = (ImageView) findViewById(R.id.image_search);
        allSupplyButton = (Button) findViewById(R.id.all_publish);
        mySupplyButton = (Button) findViewById(R.id.my_publish);
        breedTextView = (TextView) findViewById(R.id.text_supply_breed_sel);
        cityTextView = (TextView) findViewById(R.id.text_supply_city_sel);

        // The city popup is built at once from a fixed city list, unlike the breed popup, which
        // waits for breed data.
        cityPopup = new AllCitiesPopup(this, AllCities.getCities());
        myListView = (XListView) findViewById(R.id.list_supply);
        myListView.setDividerHeight(0);
        mSupplyNodeList = new ArrayList<SupplyNode>();
        mSupplyAdapter = new SupplyAdapter(this, mSupplyNodeList);
        myListView.setAdapter(mSupplyAdapter);
        breedTextView.setText("品种-全部");
        cityTextView.setText("城市-全部");
        // From-Y of -1 relative to self puts the view one height above its final position, so it
        // appears to drop in.
        trDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, -1F, Animation.RELATIVE_TO_SELF, 0F);
        trDownAnimation.setDuration(500);

        // Turns on the footer that calls onLoadMore when the list is pulled past its end.
        myListView.setPullLoadEnable(true);
        myListView.setXListViewListener(this);

        mTitleReturnButton.setOnClickListener(this);
        mPublishButton.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        cancleButton.setOnClickListener(this);
        searchContentImage.setOnClickListener(this);
        allSupplyButton.setOnClickListener(this);
        mySupplyButton.setOnClickListener(this);
        breedTextView.setOnClickListener(this);
        cityTextView.setOnClickListener(this);
        myListView.setOnItemClickListener(this);

        mRefreshDialog = new LoadingDialog(this);
        cityPopup.setOnCityWheelSelectedFinishListener(this);
        mRefreshDialog.show();

        // Handles searches started on the index screen while this activity is already alive: the
        // keyword is copied from the index screen's static EditText, the search bar is shown, the
        // list is emptied and page 1 is searched.
        registerReceiver(mSearchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mEditText.setText(com.zalrelia.justinmind.activity.index.MainActivity.mEditText.getText().toString());
                titleView.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                if (!mRefreshDialog.isShowing()) {
                    mRefreshDialog.show();
                }
                page = 1;
                type = SEARCHSUPPLY;
                mSupplyNodeList.clear();
                // -1 clears the adapter's selected row, since the old positions no longer match
                // the emptied list.
                mSupplyAdapter.supplyIndex = -1;
                mSupplyAdapter.refresh(mSupplyNodeList);
                new SearchSupplyTask().execute((Void) null);

                // Clearing the static flag and the index text means each search from the index
                // screen is handled once.
                com.zalrelia.justinmind.activity.index.MainActivity.isSearchSupply = false;
                com.zalrelia.justinmind.activity.index.MainActivity.mEditText.setText("");
            }
        }, new IntentFilter("com.zalrelia.justinmind.activity.SUPPLY"));

        // Same search hand-off as the receiver, for the case where this activity is first created
        // after the index screen has set the flag; otherwise the default all-supplies list is
        // loaded.
        if (com.zalrelia.justinmind.activity.index.MainActivity.isSearchSupply) {
            mEditText.setText(com.zalrelia.justinmind.activity.index.MainActivity.mEditText.getText().toString());
            titleView.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            if (!mRefreshDialog.isShowing()) {
                mRefreshDialog.show();
            }
            page = 1;
            type = SEARCHSUPPLY;
            mSupplyNodeList.clear();
            mSupplyAdapter.supplyIndex = -1;
            mSupplyAdapter.refresh(mSupplyNodeList);
            new SearchSupplyTask().execute((Void) null);

            com.zalrelia.justinmind.activity.index.MainActivity.isSearchSupply = false;
            com.zalrelia.justinmind.activity.index.MainActivity.mEditText.setText("");
        } else {
            page = 1;
            type = AllSUPPLY;
            if (!mRefreshDialog.isShowing()) {
                mRefreshDialog.show();
            }
            new AllSupplyTask().execute((Void) null);
        }
        // supplyController.breedListP caches the breed list, so it is fetched only when that cache
        // is null, for example on first entry or after a failed fetch.
        if (supplyController.breedListP != null) {
            bindBreedPopup(supplyController.breedListP);
        } else {
            new GetBreedTask().execute((Void) null);
        }


    }

    /**
     * Only delegates; the result from the publish screen (request code 101) gets no handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_title_return: {
                // getParent() is the hosting tab activity; its TabHost is found by id and moved to
                // the index tab.
                TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
                tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
            }
            break;
            case R.id.button_publish: {
                startActivityForResult(new Intent(this, PublishSupply.class), 101);
            }
            break;
            case R.id.image_title_search: {
                titleView.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                // The search bar drops in over the hidden title bar; the keyword typed here is
                // read by SearchSupplyTask.
                searchView.setAnimation(trDownAnimation);
                searchView.startAnimation(trDownAnimation);
            }
            break;
            // Resets breed and city ids, names and labels, leaves "my" mode and reloads page 1 of
            // all supplies.
            case R.id.all_publish: {
                allSupplyButton.setBackgroundResource(R.drawable.bg_button_focus);
                mySupplyButton.setBackgroundResource(R.drawable.bg_button_price_new);
                allSupplyButton.setTextColor(getResources().getColor(R.color.blue));
                mySupplyButton.setTextColor(getResources().getColor(R.color.gray));
                breedId = "";
                subId = "";
                cityId = "";
                breedName = "";
                subName = "";
                cityName = "";
                breedTextView.setText("品种-全部");
                cityTextView.setText("城市-全部");
                isMy = false;
                page = 1;
                type = AllSUPPLY;
                mSupplyNodeList.clear();
                mSupplyAdapter.supplyIndex = -1;
                mRefreshDialog.show();
                mSupplyAdapter.refresh(mSupplyNodeList);
                new AllSupplyTask().execute((Void) null);
            }
            break;
            case R.id.my_publish: {
                // Without a login the tab does not switch and the login screen opens; break exits
                // the switch, so none of the state below changes.
                if (!BaseConfig.isLogin) {
                    showMessage("您还未登录!!");
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                allSupplyButton.setBackgroundResource(R.drawable.bg_button_price_new);
                mySupplyButton.setBackgroundResource(R.drawable.bg_button_focus);
                allSupplyButton.setTextColor(getResources().getColor(R.color.gray));
                mySupplyButton.setTextColor(getResources().getColor(R.color.blue));
                // Breed and city filters are kept on purpose, because MySupplyTask sends subId and
                // cityId with the user id.
                isMy = true;
                page = 1;
                type = MYSUPPLY;
                mSupplyNodeList.clear();
                mSupplyAdapter.supplyIndex = -1;
                mSupplyAdapter.refresh(mSupplyNodeList);
                mRefreshDialog.show();
                new MySupplyTask().execute((Void) null);
            }
            break;
            case R.id.text_supply_breed_sel: {
                // breedPopup stays null until breed data has been bound, so clicks before then do
                // nothing.
                if (breedPopup != null) {
                    breedPopup.switchVisible(v);
                }
            }
            break;
            case R.id.text_supply_city_sel: {
                cityPopup.switchVisible(v);
            }
            break;
            case R.id.button_cancle: {
                searchView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setAnimation(trDownAnimation);
                titleView.startAnimation(trDownAnimation);
                // Clears the keyword only; the list keeps its current contents and type, so a
                // later refresh still uses SEARCHSUPPLY, now with an empty keyword.
                mEditText.setText("");
            }
            break;
            // The search icon restarts the search at page 1 with the current keyword, subId and
            // cityId.
            case R.id.image_search: {
                page = 1;
                type = SEARCHSUPPLY;
                mSupplyNodeList.clear();
                mSupplyAdapter.supplyIndex = -1;
                mSupplyAdapter.refresh(mSupplyNodeList);
                mRefreshDialog.show();
                new SearchSupplyTask().execute((Void) null);
            }
            break;
        }
    }


    /**
     * Opens the detail screen for a tapped row, passing the node as a Gson JSON string under the
     * "supplyNode" extra; rows in "my" mode open nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isMy) {
            // Adapter positions run one ahead of mSupplyNodeList indexes, so position 1 maps to
            // element 0 and position 5 maps to element 4.
            int tPostion = position - 1;
            mSupplyAdapter.supplyIndex = tPostion;
            SupplyNode supplyNode = mSupplyNodeList.get(tPostion);
            intent = new Intent(this, SupplyDetail.class);
            intent.putExtra("supplyNode", mGson.toJson(supplyNode));
            startActivity(intent);
        }
    }

    /**
     * Pull-to-refresh resets to page 1 but does not clear the list; each task's onPostExecute
     * clears it when the page-1 reply arrives, so old rows stay visible until then.
     */
    @Override
    public void onRefresh() {
        page = 1;
        mRefreshDialog.show();
        switch (type) {
            case AllSUPPLY: {
                // Retries the breed fetch if the cached list is still null; the "my" mode does not
                // retry.
                if (supplyController.breedListP == null) {
                    new GetBreedTask().execute((Void) null);
                }
                new AllSupplyTask().execute((Void) null);
            }
            break;
            case MYSUPPLY: {
                new MySupplyTask().execute((Void) null);
            }
            break;
            case SEARCHSUPPLY: {
                if (supplyController.breedListP == null) {
                    new GetBreedTask().execute((Void) null);
                }
                new SearchSupplyTask().execute((Void) null);
            }
            break;
        }
    }

    /**
     * Loads the next page only while page is below total. With total 3: page 2 becomes 3 and is
     * fetched; at page 3 the check fails, so the indicators stop and the end-of-list message is
     * shown. After a reply with no list, total is 0 and no further page loads.
     */
    @Override
    public void onLoadMore() {
        if (page < total) {
            page++;
            mRefreshDialog.show();
            switch (type) {
                case AllSUPPLY: {
                    new AllSupplyTask().execute((Void) null);
                }
                break;
                case MYSUPPLY: {
                    new MySupplyTask().execute((Void) null);
                }
                break;
                case SEARCHSUPPLY: {
                    new SearchSupplyTask().execute((Void) null);
                }
                break;
            }
        } else {
            onLoad();
            showMessage(getResources().getString(R.string.end_page));
        }
    }

    /**
     * Checks the current subId against every sub-breed in the list; if none matches, or no breed
     * has been chosen yet, the first breed and its first sub-breed name become the defaults, then
     * a fresh BreedPopup is built and moved to the chosen ids.
     */
    public void bindBreedPopup(final List<Breed> breedList) {
        if (breedList != null) {
            Boolean isFound = false;
            for (Breed cc : breedList) {
                if (cc.getSubbreeds() != null) {
                    for (SubBreed c : cc.getSubbreeds()) {
                        if (subId.equals(c.getId())) {
                            isFound = true;
                            break;
                        }
                    }
                }
            }
            // subId is not reset here, so after a mismatch the popup is positioned with the
            // default breedId and the old subId. When the first breed has no sub-breeds, subName
            // becomes "_".
            if (!isFound || "".equals(breedId)) {
                List<SubBreed> subs = breedList.get(0).getSubbreeds();
                subName = subs != null ? subs.get(0).getName() : "_";
                breedName = breedList.get(0).getName();
                breedId = breedList.get(0).getId();
            }
        } else {
            // A null list leaves the ids as they were and only sets breedName to "-".
            breedName = "-";
        }
        // The popup is built from the cached supplyController.breedListP, which is the same list
        // both callers pass in.
        breedPopup = new BreedPopup(this, supplyController.breedListP);
        breedPopup.changePos(breedId, subId);
        breedPopup.setOnBreedWheelSelectedFinishListener(this);
        breedPopup.setOnBreedWheelSelectedListener(this);
    }

    /**
     * Sets the same visibility on every view passed; the tasks use it to hide the list when it has
     * no rows.
     */
    protected void switchVisibility(int visibility, View... viewArray) {
        for (View v : viewArray) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Ends both the pull-down and load-more indicators and stamps the header with the current time
     * to the minute; each task calls it first in onPostExecute, so the indicators stop on success
     * and on failure alike.
     */
    private void onLoad() {
        myListView.stopRefresh();
        myListView.stopLoadMore();
        myListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(new Date()));
    }

    /**
     * Filtered search request. The packet is an instance field, so onPreExecute fills it on the UI
     * thread, doInBackground sends it, and onPostExecute reads the parsed body back into it.
     */
    class SearchSupplyTask extends AsyncTask<Void, Void, String> {
        SupplySearchPacket supplySearchPacket = new SupplySearchPacket();

        @Override
        protected void onPreExecute() {
            mRefreshDialog.show();
            supplySearchPacket.setPage(page);
            supplySearchPacket.setSize(size);
            supplySearchPacket.setBreedId(subId);
            supplySearchPacket.setCityId(cityId);
            supplySearchPacket.setKeyWords(mEditText.getText().toString());
            // The user id is added only in "my" mode, so a breed or city pick made from the "my"
            // tab stays limited to the user's own supplies.
            if (isMy) {
                supplySearchPacket.setUserId(BaseConfig.userId);
            }
            buyController.execute(supplySearchPacket);
        }

        /**
         * Any exception leaves result as an empty string, which is still passed to
         * buyController.execute in onPostExecute.
         */
        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                result = httpClient.postRequest("http://phone.example/steelphone", supplySearchPacket);
            } catch (Exception ignored) {
            }
            return result;
        }

        /**
         * A failed action shows the server message and stops; success puts the body into the
         * packet and reads the list and total pages from it.
         */
        @Override
        protected void onPostExecute(String result) {
            onLoad();
            BasePacket basePacket = buyController.execute(result);
            if (!basePacket.isActionState()) {
                showMessage(basePacket.getActionMessage());
                mRefreshDialog.cancel();
            } else {
                supplySearchPacket.setBody(basePacket.getBody());
                List<SupplyNode> supplyNodeList = supplySearchPacket.getSupply_list();
                // A reply with no list sets total to 0, which makes the next onLoadMore stop, and
                // leaves the current rows untouched.
                if (supplyNodeList == null) {
                    mRefreshDialog.cancel();
                    total = 0;
                } else {
                    total = supplySearchPacket.getTotal_pages();
                    // On page 1 the old rows are dropped first, so a refresh replaces the list;
                    // later pages only append.
                    if (page == 1 && mSupplyNodeList.size() > 0) {
                        mSupplyNodeList.clear();
                    }
                    for (SupplyNode node : supplyNodeList) {
                        mSupplyNodeList.add(node);
                    }
                    // An empty result hides the list with INVISIBLE, which keeps its layout space;
                    // any non-empty result shows it again.
                    switchVisibility(mSupplyNodeList.isEmpty() ? View.INVISIBLE : View.VISIBLE, myListView);
                    mSupplyAdapter.refresh(mSupplyNodeList);
                    mRefreshDialog.cancel();
                }
            }
        }
    }

    /**
     * Fetches all breeds, stores them in supplyController.breedListP for reuse, and binds the
     * breed popup. On failure only a message is shown and the cache stays null, so a later refresh
     * in all or search mode retries.
     */
    class GetBreedTask extends AsyncTask<Void, Void, String> {
        AllBreedPacket allBreedPacket = new AllBreedPacket();

        @Override
        protected void onPreExecute() {
            supplyController.execute(allBreedPacket);
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                result = httpClient.postRequest("http://phone.example/steelphone", allBreedPacket);
            } catch (Exception ignored) {
            }
            return result;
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

    /**
     * Unfiltered listing request that sends only page and size; breed, city and keyword are
     * ignored in this mode.
     */
    class AllSupplyTask extends AsyncTask<Void, Void, String> {
        AllSupplyPacket allSupplyPacket = new AllSupplyPacket();

        @Override
        protected void onPreExecute() {
            mRefreshDialog.show();
            allSupplyPacket.setPage(page);
            allSupplyPacket.setSize(size);
            buyController.execute(allSupplyPacket);
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                result = httpClient.postRequest("http://phone.example/steelphone", allSupplyPacket);
            } catch (Exception ignored) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            onLoad();
            BasePacket basePacket = buyController.execute(result);
            if (!basePacket.isActionState()) {
                showMessage(basePacket.getActionMessage());
                mRefreshDialog.cancel();
            } else {
                allSupplyPacket.setBody(basePacket.getBody());
                List<SupplyNode> supplyNodeList = allSupplyPacket.getSupply_list();
                if (supplyNodeList == null) {
                    mRefreshDialog.cancel();
                    total = 0;
                } else {
                    total = allSupplyPacket.getTotal_pages();
                    if (page == 1 && mSupplyNodeList.size() > 0) {
                        mSupplyNodeList.clear();
                    }
                    for (SupplyNode node : supplyNodeList) {
                        mSupplyNodeList.add(node);
                    }
                    switchVisibility(mSupplyNodeList.isEmpty() ? View.INVISIBLE : View.VISIBLE, myListView);
                    mSupplyAdapter.refresh(mSupplyNodeList);
                    mRefreshDialog.cancel();
                }
            }
        }
    }

    /**
     * The user's own supplies, filtered by the current subId and cityId and identified by the user
     * id and phone number from BaseConfig.
     */
    class MySupplyTask extends AsyncTask<Void, Void, String> {
        MySupplyPacket mySupplyPacket = new MySupplyPacket();

        @Override
        protected void onPreExecute() {
            mRefreshDialog.show();
            mySupplyPacket.setPage(page);
            mySupplyPacket.setSize(size);
            mySupplyPacket.setBreedId(subId);
            mySupplyPacket.setCityId(cityId);
            mySupplyPacket.setUserId(BaseConfig.userId);
            mySupplyPacket.setCellPhone(BaseConfig.cellPhone);

            buyController.execute(mySupplyPacket);
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                result = httpClient.postRequest("http://phone.example/steelphone", mySupplyPacket);
            } catch (Exception ignored) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            onLoad();
            BasePacket basePacket = buyController.execute(result);
            if (!basePacket.isActionState()) {
                showMessage(basePacket.getActionMessage());
                mRefreshDialog.cancel();
            } else {
                mySupplyPacket.setBody(basePacket.getBody());
                List<SupplyNode> supplyNodeList = mySupplyPacket.getSupply_list();
                if (supplyNodeList == null) {
                    mRefreshDialog.cancel();
                    total = 0;
                } else {
                    total = mySupplyPacket.getTotal_pages();
                    if (page == 1 && mSupplyNodeList.size() > 0) {
                        mSupplyNodeList.clear();
                    }
                    for (SupplyNode node : supplyNodeList) {
                        mSupplyNodeList.add(node);
                    }
                    switchVisibility(mSupplyNodeList.isEmpty() ? View.INVISIBLE : View.VISIBLE, myListView);
                    mSupplyAdapter.refresh(mSupplyNodeList);
                    mRefreshDialog.cancel();
                }

            }
        }
    }


    /**
     * Intermediate wheel moves are ignored; only the finished selection below changes the filter.
     */
    @Override
    public void onBreedWheelSelected(String breedName, String breedId) {

    }

    /**
     * Stores the chosen breed and sub-breed, sets the label to "breed" or "breed-sub" when a
     * sub-breed is given, and switches to search mode at page 1 so that refresh and load-more keep
     * the filter. The loading dialog is shown by the task's onPreExecute.
     */
    @Override
    public void onWheelFinishSelected(String breed, String breedId, String sub, String subId) {
        this.breedName = breed;
        this.breedId = breedId;
        this.subName = sub;
        this.subId = subId;
        if ("".equals(sub)) {
            breedTextView.setText(breed);
        } else {
            breedTextView.setText(breed + "-" + sub);
        }

        page = 1;
        type = SEARCHSUPPLY;
        mSupplyNodeList.clear();
        mSupplyAdapter.supplyIndex = -1;
        mSupplyAdapter.refresh(mSupplyNodeList);
        new SearchSupplyTask().execute((Void) null);
    }

    /**
     * Only the city id is stored; cityName and the city label are not changed here. As with a
     * breed pick, the list resets and a page-1 search runs in search mode.
     */
    @Override
    public void onWheelFinishSelected(String cityId) {
        this.cityId = cityId;
        page = 1;
        type = SEARCHSUPPLY;
        mSupplyNodeList.clear();
        mSupplyAdapter.supplyIndex = -1;
        mSupplyAdapter.refresh(mSupplyNodeList);
        new SearchSupplyTask().execute((Void) null);
    }

    /**
     * Back is consumed and switches the tab host to the index tab, so this tab activity is never
     * finished by Back; other keys go to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean returnKey = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TabHost tabHost = (TabHost) getParent().findViewById(R.id.tabhost);
            tabHost.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
            returnKey = true;
        } else {
            returnKey = super.onKeyUp(keyCode, event);
        }
        return returnKey;
    }


    /**
     * On each finger-down, hides the soft keyboard when an EditText has focus and the touch falls
     * outside it; the event is always passed on, so the tapped view still gets it.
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
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Focus on null or on a view that is not an EditText never hides the keyboard. Example: an
        // EditText at window position (20,100), 300 wide and 40 high, keeps the keyboard for a
        // touch at (50,120) and hides it for one at (50,200). The strict comparisons count the
        // border pixels as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @param token
     */
    private void hideSoftInput(IBinder token) {
        // A null token, meaning the view is not attached to a window, skips the call;
        // HIDE_NOT_ALWAYS leaves a keyboard open that the user opened explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView; it runs before super.onDestroy while the
        // receiver is still registered.
        unregisterReceiver(mSearchReceiver);
        super.onDestroy();
    }
}
