/*
 * Binds a list of NewsNode items to Android list rows that show a title and an article time. Each
 * getView call reads the comma-separated ids stored under "NewsIDs" in the "JustInMindApp"
 * preferences. It greys the title of any item whose id is among them, and turns the date red when
 * the article time contains today's month and day. Rows are recycled through a ViewHolder kept in
 * the view tag. refresh swaps in a new list and asks the list view to redraw.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.protocols.news.model.NewsNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Backing list, held by reference; getCount and getView read it directly, so it must be
     * non-null, and it is replaced through refresh.
     */
    private List<NewsNode> mNews;
    public int newsIndex;

    /**
     * Caches a row's two text views so a recycled row needs no fresh lookups; setColor colours the
     * title and setColorD the date.
     */
    class ViewHolder {
        protected TextView mNewsTitle;
        protected TextView mNewsDate;

        public void setColor(int color) {
            mNewsTitle.setTextColor(color);
        }
        public void setColorD(int color) {
        	mNewsDate.setTextColor(color);
        }
    }

    public NewsAdapter(Context context, List<NewsNode> news) {
        mInflater = LayoutInflater.from(context);
        mNews = news;
        mContext = context;
        newsIndex = -999;
    }

    @Override
    public int getCount() {
        return mNews.size();
    }

    @Override
    public Object getItem(int position) {
        return mNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when refresh
        // supplies a new list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Preferences are read on every row bind, so an id saved as read shows on the next redraw
        // without any reload here.
        SharedPreferences preferences = mContext.getSharedPreferences("JustInMindApp",Context.MODE_PRIVATE);
        String newsRead = preferences.getString("NewsIDs", "");
        NewsNode news = mNews.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_news, null);
            holder.mNewsTitle = (TextView) convertView.findViewById(R.id.text_news_title);
            holder.mNewsDate = (TextView) convertView.findViewById(R.id.text_news_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still carry the read or today colours of the item it showed before;
        // resetting both to black first keeps each row's colours tied to its own item.
        holder.setColor(Color.BLACK);
        holder.setColorD(Color.BLACK);
        // The stored string is comma-terminated ids, so a whole id is found between commas.
        if (("," + newsRead).indexOf("," + news.getId() + ",") != -1) {
        	holder.setColor(mContext.getResources().getColor(R.color.text_news_isread));
		}
        // Today as a two-digit month, a dash and a two-digit day; the article time only has to
        // contain that text somewhere to count as today, whatever its year.
        SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MM-dd",Locale.CHINESE);  
        Date date = new Date();  
        if (news.getArticleTime().contains(dateFormatMonth.format(date))) {
        	holder.setColorD(Color.RED);
		} 
        
        holder.mNewsTitle.setText(news.getTitle());
        holder.mNewsDate.setText(news.getArticleTime());
        
        return convertView;
    }

    public void refresh(List<NewsNode> news){
    	// Swaps the list by reference and notifies observers, so the list view calls getCount and
    	// getView again.
    	mNews = news;
    	notifyDataSetChanged();
    }
}
