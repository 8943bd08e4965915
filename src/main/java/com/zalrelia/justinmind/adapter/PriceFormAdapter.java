/*
 * Binds PriceNode rows to a layout showing view time, breed, change, city and price. Rows are
 * recycled through a ViewHolder in the view tag. After the text is set from the node, both
 * coloured fields are reset to black and then recoloured. The change turns red for a leading '+'
 * and green for a '-' followed by more. The time turns red when it contains today's month and day.
 * refresh replaces the list and redraws.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.protocols.priceform.model.PriceNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PriceFormAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<PriceNode> mPriceForm;
    public int priceFormIndex;

    /**
     * setColor colours only the change text and setColorD only the time text; the other three
     * views keep their layout colour.
     */
    class ViewHolder {
        protected TextView timeTextView;
        protected TextView breedTextView;
        protected TextView changeTextView;
        protected TextView cityTextView;
        protected TextView priceTextView;

        public void setColor(int color) {
            changeTextView.setTextColor(color);
        }
        public void setColorD(int color) {
        	timeTextView.setTextColor(color);
        }
    }

    public PriceFormAdapter(Context context, List<PriceNode> priceform) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mPriceForm = priceform;
        priceFormIndex = -999;
    }

    @Override
    public int getCount() {
        return mPriceForm.size();
    }

    @Override
    public Object getItem(int position) {
        return mPriceForm.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows list order rather than the node.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The position must be within the current list, since the node is read before the row is
        // built.
        PriceNode priceForm = mPriceForm.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_priceform_new, null);
            holder.breedTextView = (TextView) convertView.findViewById(R.id.text_priceform_breed);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.text_priceform_time);
            holder.changeTextView = (TextView) convertView.findViewById(R.id.text_priceform_change);
            holder.cityTextView = (TextView) convertView.findViewById(R.id.text_priceform_city);
            holder.priceTextView = (TextView) convertView.findViewById(R.id.text_priceform_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.timeTextView.setText(priceForm.getViewTime());
        holder.breedTextView.setText(priceForm.getBreed());
        holder.changeTextView.setText(priceForm.getRaise());
        holder.priceTextView.setText(priceForm.getPrice());
        holder.cityTextView.setText(priceForm.getCity());
        // Recycled rows may carry colours from their previous node, so both are reset before the
        // rules run.
        holder.setColor(Color.BLACK);
        holder.setColorD(Color.BLACK);
        // A null raise stays black, and so does a lone "-" because the green branch needs more
        // characters; a non-null raise must be non-empty for charAt(0).
        if (priceForm.getRaise() != null) {
        	if ("+".equals(""+priceForm.getRaise().charAt(0)) ) {
				holder.setColor(mContext.getResources().getColor(R.color.change_red));
			} else if ("-".equals(""+priceForm.getRaise().charAt(0))) {
				if (priceForm.getRaise().length()>1) {
					holder.setColor(mContext.getResources().getColor(R.color.change_green));
				}
			}
		}
        // Today as two-digit month, dash, two-digit day; the view time must be non-null, and
        // containing that text anywhere marks it red.
        SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MM-dd",Locale.CHINESE);  
        Date date = new Date();  
        if (priceForm.getViewTime().contains(dateFormatMonth.format(date))) {
        	holder.setColorD(Color.RED);
		} 
        
        return convertView;
    }
    
    public void refresh(List<PriceNode> priceForm) {
    	// Swaps the list by reference and notifies the list view to rebind.
    	mPriceForm = priceForm;
    	notifyDataSetChanged();
    }
}
