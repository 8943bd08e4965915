/*
 * Binds PriceSummary items to recycled list rows showing a title and a price time, and caches the
 * two text views in a ViewHolder stored as the view tag. Unlike the other list adapters alongside
 * it, getView sets text only and applies no colour rules. refresh swaps the list by reference and
 * redraws.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.protocols.pricesummary.model.PriceSummary;

import java.util.List;

public class PriceSummaryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<PriceSummary> mPriceSummary;
    public int priceSummaryIndex;

    /**
     * setColor gives the title and time one shared colour.
     */
    class ViewHolder {
        protected TextView titleTextView;
        protected TextView timeTextView;

        public void setColor(int color) {
        	timeTextView.setTextColor(color);
        	titleTextView.setTextColor(color);
        }
    }

    public PriceSummaryAdapter(Context context, List<PriceSummary> priceSummary) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mPriceSummary = priceSummary;
        priceSummaryIndex = -999;
    }

    @Override
    public int getCount() {
        return mPriceSummary.size();
    }

    @Override
    public Object getItem(int position) {
        return mPriceSummary.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PriceSummary priceSummary = mPriceSummary.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Uses the item_list_priceform layout, binding only its title and time views.
            convertView = mInflater.inflate(R.layout.item_list_priceform, null);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.text_priceform_title);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.text_priceform_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.timeTextView.setText(priceSummary.getPriceTime());
        holder.titleTextView.setText(priceSummary.getTitle());
        return convertView;
    }
    
    /**
     * Replaces the list by reference and triggers a rebind of the visible rows.
     */
    public void refresh(List<PriceSummary> priceSummary) {
    	mPriceSummary = priceSummary;
    	notifyDataSetChanged();
    }
}
