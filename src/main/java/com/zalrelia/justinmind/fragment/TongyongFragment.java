package com.zalrelia.justinmind.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.news.DetailActivity;
import com.zalrelia.justinmind.adapter.NewsAdapter;
import com.zalrelia.justinmind.controllers.NewsController;
import com.zalrelia.justinmind.net.HttpClient;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.news.NewsPacket;
import com.zalrelia.justinmind.protocols.news.NewsSearchPacket;
import com.zalrelia.justinmind.protocols.news.model.NewsNode;
import com.zalrelia.justinmind.widget.LoadingDialog;
import com.zalrelia.justinmind.widget.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class TongyongFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    HttpClient httpClient = HttpClient.getInstance();
    private List<NewsNode> mNewsNodeList = new ArrayList<>();
    private XListView mNewsNodeListView;
    protected LoadingDialog mRefreshDialog;
    private NewsAdapter mNewsAdapter;
    NewsController newsController = NewsController.getInstance();
    private int page = 1;
    private int size = 20;
    private int total = 0;
    private int count = 0;
    private  String index;//审索索引
    private String keyWords="";//搜素内容；
    @SuppressLint("ValidFragment")
    public TongyongFragment(String index, String keyWords) {
        this.index = index;
        this.keyWords=keyWords;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tongyonglist, null);
        init(v);
        return v;
    }

    private void init(View view) {

        mNewsAdapter = new NewsAdapter(getActivity(), mNewsNodeList);
        mNewsNodeListView = (XListView) view.findViewById(R.id.list_tongyong);
        mNewsNodeListView.setAdapter(mNewsAdapter);
        mRefreshDialog = new LoadingDialog(getActivity());
        mNewsNodeListView.setOnItemClickListener(this);
        mNewsNodeListView.setXListViewListener(this);
        mNewsNodeListView.setPullLoadEnable(true);
        mNewsNodeListView.setDividerHeight(0);
        load();

    }

    private void load() {
        if (TextUtils.isEmpty(keyWords)) {
            new NewsTask().execute((Void) null);
        } else {
            new NewsSearchTask().execute((Void) null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header row comes first, so position 1 is the first article.
        startActivityForResult(new Intent(getActivity(), DetailActivity.class).putExtra("size", size)
                .putExtra("page", page).putExtra("position", position - 1).putExtra("total", count)
                .putExtra("newsNodeList", new Gson().toJson(mNewsNodeList)), 201);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mRefreshDialog.show();
        load();
    }

    @Override
    public void onLoadMore() {
        if (page < total) {
            page++;
            mRefreshDialog.show();
            load();
        } else {
            onLoad();
            Toast.makeText(getActivity(), R.string.end_page, Toast.LENGTH_SHORT).show();
        }
    }

    private void onLoad() {
        mNewsNodeListView.stopRefresh();
        mNewsNodeListView.stopLoadMore();
        mNewsNodeListView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(new Date()));
    }
    public void setKeyWords(String keyWords){
        this.keyWords=keyWords;
    }
    class NewsTask extends AsyncTask<Void, Void, String> {

        NewsPacket newsPacket = new NewsPacket();

        protected void onPreExecute() {
            newsPacket.setPage(page);
            newsPacket.setSize(size);
            newsPacket.setNewscode(index);
            newsController.execute(newsPacket);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                response = httpClient.postRequest("http://phone.newsapp.example/steelphone", newsPacket);
            } catch (Exception e) {
            }
            return response;
        }

        protected void onPostExecute(final String responseStr) {
            onLoad();
            BasePacket result = newsController.execute(responseStr);
            if (!result.isActionState()) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), result.getActionMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                newsPacket.setBody(result.getBody());
                List<NewsNode> newsNodeList = newsPacket.getNews_list();
                if (newsNodeList == null) {
                    mRefreshDialog.cancel();
                    total = 0;
                } else {
                    total = newsPacket.getTotal_pages();
                    count = newsPacket.getTotal_counts();
                    if (page == 1 && mNewsNodeList.size() > 0) {
                        mNewsNodeList.clear();
                    }
                    for (NewsNode newsNode : newsNodeList) {
                        mNewsNodeList.add(newsNode);
                    }
					 mNewsAdapter.refresh(mNewsNodeList);
					 mRefreshDialog.cancel();
                }

            }
        }
    }
    class NewsSearchTask extends AsyncTask<Void, Void, String> {

        NewsSearchPacket newsSearchPacket = new NewsSearchPacket();

        protected void onPreExecute() {
            newsSearchPacket.setPage(page);
            newsSearchPacket.setSize(size);
            newsSearchPacket.setNewscode(index);
            newsSearchPacket.setKeyWords(keyWords);
            newsController.execute(newsSearchPacket);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                response = httpClient.postRequest("http://phone.newsapp.example/steelphone", newsSearchPacket);
            } catch (Exception e) {
            }
            return response;
        }

        protected void onPostExecute(final String responseStr) {
            onLoad();
            BasePacket result = newsController.execute(responseStr);
            if (!result.isActionState()) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), result.getActionMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                newsSearchPacket.setBody(result.getBody());
                List<NewsNode> newsNodeList = newsSearchPacket.getNews_list();
                if (newsNodeList == null) {
                    mRefreshDialog.cancel();
                    total = 0;
                } else {
                    total = newsSearchPacket.getTotal_pages();
                    count = newsSearchPacket.getTotal_counts();
                    if (page == 1 && mNewsNodeList.size() > 0) {
                        mNewsNodeList.clear();
                    }
                    for (NewsNode newsNode : newsNodeList) {
                        mNewsNodeList.add(newsNode);
                    }
                    mNewsAdapter.refresh(mNewsNodeList);
                    mRefreshDialog.cancel();
                }

            }
        }

        class NewsReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("tag","NewsReceiver");
            }
        }
    }
}
