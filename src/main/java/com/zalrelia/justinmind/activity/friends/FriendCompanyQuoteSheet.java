/*
 * Shows one business contact's quote list, passed in as JSON in the "friendNode" extra. The user
 * can page through it, refresh it, call or text the contact, or send an add-friend request. Each
 * load runs through CompanyQuoteTask: onPreExecute fills a MySupplyPacket from page and size,
 * doInBackground posts it, and onPostExecute parses the reply with buyController and merges the
 * rows into mSupplyNodeList for the adapter. page and total are shared between the list callbacks
 * and the task: page is set before each task starts, and total is refreshed from each reply that
 * has a list.
 */
package com.zalrelia.justinmind.activity.friends;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.supply.CardDetailActivity;
import com.zalrelia.justinmind.adapter.SupplyAdapter;
import com.zalrelia.justinmind.common.BaseConfig;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.friends.model.FriendNode;
import com.zalrelia.justinmind.protocols.supply.AddFriendPacket;
import com.zalrelia.justinmind.protocols.supply.MySupplyPacket;
import com.zalrelia.justinmind.protocols.supply.model.SupplyNode;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FriendCompanyQuoteSheet extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {

    private FriendNode friendNode;
    /**
     * Read from the "isMyFriend" extra, false when absent, and the only thing the add-friend
     * button checks. Nothing here sets it after a successful add.
     */
    private boolean isMyFriend = false;
    private TextView titleTextView;
    private TextView companyTextView;
    private XListView myListView;
    private Button share;
    private Button footerAddFriendButton;
    private ImageView footerSmsImageButton;
    private ImageView footerPhoneImageButton;
    private TextView footerNameTextView;
    private TextView footerCellphoneTextView;
    private ImageView reback;
    private SupplyAdapter mSupplyAdapter;
    private List<SupplyNode> mSupplyNodeList;
    private Gson mGson = new Gson();
    /**
     * One-element array holding the contact's phone, used by both the SMS and dial actions.
     */
    private String[] cellphones;
    // 分页
    private int page = 1;
    /**
     * Rows requested per page.
     */
    private int size = 20;
    /**
     * Page count from the last reply that carried a list. It is zero until then, so a load-more
     * before the first reply only shows the end-of-list message.
     */
    private int total = 0;
    // 刷新框
    protected LoadingDialog mRefreshDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.supply_company_quotesheet);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        friendNode = mGson.fromJson(getIntent().getExtras()
                .getString("friendNode"), FriendNode.class);
        isMyFriend = getIntent().getBooleanExtra("isMyFriend",false);
        cellphones = new String[]{friendNode.getPhone()};
        titleTextView = (TextView) findViewById(R.id.text_title);
        titleTextView.setText("报价表");
        companyTextView = (TextView) findViewById(R.id.supply_detail_company);
        companyTextView.setText(friendNode.getCompany());
        reback = (ImageView) findViewById(R.id.image_title_return);
        share = (Button) findViewById(R.id.button_share);
        footerNameTextView = (TextView) findViewById(R.id.footer_friend_name);
        footerNameTextView.setText(friendNode.getName());
        footerCellphoneTextView = (TextView) findViewById(R.id.footer_friend_cellphone);
        footerCellphoneTextView.setText(friendNode.getPhone());
        footerAddFriendButton = (Button) findViewById(R.id.button_add_friend);
        footerSmsImageButton = (ImageView) findViewById(R.id.image_footer_sms);
        footerPhoneImageButton = (ImageView) findViewById(R.id.image_footer_phone);
        myListView = (XListView) findViewById(R.id.list_supply_company_quotesheet);
        myListView.setDividerHeight(0);
        mSupplyNodeList = new ArrayList<SupplyNode>();
        mSupplyAdapter = new SupplyAdapter(this, mSupplyNodeList);
        myListView.setAdapter(mSupplyAdapter);
        // Enables pull-up loading, which calls onLoadMore on this activity through the listener
        // set below.
        myListView.setPullLoadEnable(true);

        reback.setOnClickListener(this);
        share.setOnClickListener(this);
        share.setVisibility(View.GONE);
        myListView.setXListViewListener(this);
        footerAddFriendButton.setOnClickListener(this);
        footerSmsImageButton.setOnClickListener(this);
        footerPhoneImageButton.setOnClickListener(this);

        mRefreshDialog = new LoadingDialog(this);

        page = 1;
        // This first load shows no loading dialog; only later refreshes and load-mores show it.
        new CompanyQuoteTask().execute((Void) null);
    }

    // 刷新
    @Override
    public void onRefresh() {
        // Setting page back to 1 makes onPostExecute clear the old rows before adding the new
        // first page.
        page = 1;
        mRefreshDialog.show();
        new CompanyQuoteTask().execute((Void) null);
    }

    // 加载更多
    @Override
    public void onLoadMore() {

        // page and total both count pages. With total 3, a load-more from page 2 fetches page 3,
        // while a load-more from page 3 only stops the indicator and shows the end message. page
        // is advanced before the request is sent.
        if (page < total) {
            page++;
            mRefreshDialog.show();
            new CompanyQuoteTask().execute((Void) null);
        } else {
            onLoad();
            showMessage(this.getResources().getString(R.string.end_page));
        }
    }

    /**
     * Takes a View so it can act as a click handler. Opens the card detail screen with the
     * contact's phone, user id and name.
     */
    public void cardDetail(View view) {
        Intent intent = new Intent(this, CardDetailActivity.class);
        intent.putExtra("cellphone", friendNode.getPhone())
                .putExtra("userId", friendNode.getUserId())
                .putExtra("name", friendNode.getName());
        startActivity(intent);
    }

    // 点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.image_title_return:
                finish();
                break;
            case R.id.button_share:
                OnekeyShare oks = new OnekeyShare();
                oks.setText(friendNode.getCompany() + "\n" + friendNode.getName());
                oks.setSilent(false);
                // 启动分享GUI
                oks.show(this);
                break;
            case R.id.button_add_friend:
                if (isMyFriend) {
                    showMessage("已经是好友");
                } else  {
                    new AddFriendTask().execute((Void) null);
                }

                break;
            case R.id.image_footer_sms:
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                mIntent.putExtra("address", cellphones[0]);
                mIntent.putExtra("sms_body", "");
                mIntent.setType("vnd.android-dir/mms-sms");
                startActivity(mIntent);
                break;

            case R.id.image_footer_phone:
                // ACTION_DIAL only puts the number into the dialer; the user still has to place
                // the call.
                Uri uri = Uri.parse("tel:" + cellphones[0]);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
        }
    }

    /**
     * Applies one visibility value to each view passed in; with no views it does nothing.
     */
    protected void switchVisibility(int visibility, View... viewArray) {
        for (View v : viewArray) {
            v.setVisibility(visibility);
        }
    }

    // 获取公司报价列表
    class CompanyQuoteTask extends
            AsyncTask<Void, Void, String> {
        /**
         * One packet per task: it carries the request and later receives the reply body. AsyncTask
         * instances run only once, so each load creates a new task.
         */
        MySupplyPacket companyQuotePacket = new MySupplyPacket();

        @Override
        protected void onPreExecute() {
            // page is read when the task starts, on the UI thread, so the value set by onRefresh
            // or onLoadMore just before execute is the one sent.
            companyQuotePacket.setPage(page);
            companyQuotePacket.setSize(size);
            companyQuotePacket.setUserId(friendNode.getUserId());
            // The viewer is identified by the logged-in cellphone, while the user and company ids
            // select the contact whose quotes are listed.
            companyQuotePacket.setCellPhone(BaseConfig.cellPhone);
            companyQuotePacket.setCompanyId(friendNode.getCompanyId());
            buyController.execute(companyQuotePacket);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                // Any failure leaves the response as an empty string, which onPostExecute passes
                // to buyController like any other reply.
                response = httpClient.postRequest(
                        "http://phone.example/steelphone", companyQuotePacket);
            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Indicators are stopped before parsing, so they stop whatever the outcome.
            onLoad();
            BasePacket basePacket = buyController.execute(result);
            if (!basePacket.isActionState()) {
                showMessage(basePacket.getActionMessage());
                mRefreshDialog.cancel();
            } else {
                // The reply body is copied into the request packet so that its getters return the
                // parsed list and page count.
                companyQuotePacket.setBody(basePacket.getBody());
                List<SupplyNode> supplyList = companyQuotePacket
                        .getSupply_list();
                // A reply with no list sets total to 0, so later load-mores end at once; rows
                // already shown stay as they are.
                if (supplyList == null) {
                    mRefreshDialog.cancel();
                    total = 0;
                } else {
                    total = companyQuotePacket.getTotal_pages();
                    // Only a first-page reply replaces the list; later pages are appended. For
                    // example, page 2 adds up to 20 rows below the first 20.
                    if (page == 1 && mSupplyNodeList.size() > 0) {
                        mSupplyNodeList.clear();
                    }
                    for (SupplyNode supplyNode : supplyList) {
                        mSupplyNodeList.add(supplyNode);
                    }
                    // With no rows the list is hidden but still takes up its space.
                    switchVisibility(
                            mSupplyNodeList.isEmpty() ? View.INVISIBLE
                                    : View.VISIBLE, myListView);
                    mSupplyAdapter.refresh(mSupplyNodeList);
                    mRefreshDialog.cancel();
                }
            }
        }

    }

    class AddFriendTask extends AsyncTask<Void, Void, String> {
        AddFriendPacket addFriendPacket = new AddFriendPacket();

        @Override
        protected void onPreExecute() {
            // Sends the viewer's own id and cellphone together with the contact's id and phone.
            addFriendPacket.setUserId(BaseConfig.userId);
            addFriendPacket.setCellphone(BaseConfig.cellPhone);
            addFriendPacket.setOtherId(friendNode.getUserId());
            addFriendPacket.setAddCellphone(friendNode.getPhone());
            buyController.execute(addFriendPacket);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                response = httpClient.postRequest(
                        "http://phone.example/steelphone", addFriendPacket);
            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // The result only produces a message. isMyFriend stays as it was, so pressing the
            // button again sends another request.
            BasePacket basePacket = buyController.execute(result);
            if (!basePacket.isActionState()) {
                showMessage(basePacket.getActionMessage());
            } else {
                showMessage("添加成功");
            }
        }

    }

    // 停止刷新或者加载
    private void onLoad() {
        // Stops both indicators because either a refresh or a load-more may have started the
        // request. It then sets the current time, to the minute, as the last refresh time.
        myListView.stopRefresh();
        myListView.stopLoadMore();
        myListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINESE).format(new Date()));
    }

}
