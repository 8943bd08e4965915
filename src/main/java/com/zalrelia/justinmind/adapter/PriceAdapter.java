/*
 * Binds PriceNewsNode items to list rows that show a title and an article time. On each bind it
 * reads the comma-separated ids stored under "PricesIDs" in the "JustInMindApp" preferences and
 * greys the title of items found there. Separately, it colours the date red when the article time
 * contains today's month and day. Both colours are reset to black first because rows are recycled
 * through a ViewHolder in the view tag. refresh replaces the list and redraws.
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
import com.zalrelia.justinmind.protocols.price.model.PriceNewsNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PriceAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference and read by getCount and getView, so it must be non-null; refresh swaps
     * it.
     */
    private List<PriceNewsNode> mNews;
    public int newsIndex;

    /**
     * Keeps the title and date views of a recycled row; setColor acts on the title and setColorD
     * on the date.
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

    public PriceAdapter(Context context, List<PriceNewsNode> news) {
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
        // The id is the position itself, so it shifts whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SharedPreferences preferences = mContext.getSharedPreferences("JustInMindApp",Context.MODE_PRIVATE);
        // Read on every bind, so ids marked read elsewhere take effect at the next redraw.
        String newsRead = preferences.getString("PricesIDs", "");
        PriceNewsNode news = mNews.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_news, null);
            holder.mNewsTitle = (TextView) convertView.findViewById(R.id.text_news_title);
            holder.mNewsDate = (TextView) convertView.findViewById(R.id.text_news_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset before the two checks so colours left from the row's previous item do not carry
        // over.
        holder.setColor(Color.BLACK);
        holder.setColorD(Color.BLACK);
        // The date check and the read check below touch different views, so their order does not
        // change the result.
        SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MM-dd",Locale.CHINESE);  
        Date date = new Date(); 
        if (news.getArticleTime().contains(dateFormatMonth.format(date))) {
        	holder.setColorD(Color.RED);
		} 
        // A whole id between commas of the stored string; an empty store marks nothing read.
        if (("," + newsRead).indexOf("," + news.getId() + ",") != -1) {
        	holder.setColor(mContext.getResources().getColor(R.color.text_news_isread));
		}
        
        holder.mNewsTitle.setText(news.getTitle());
        holder.mNewsDate.setText(news.getArticleTime());
        
        return convertView;
    }

    public void refresh(List<PriceNewsNode> news){
    	// Replaces the list by reference, then notifyDataSetChanged makes the list view rebind
    	// every visible row.
    	mNews = news;
    	notifyDataSetChanged();
    }
}
