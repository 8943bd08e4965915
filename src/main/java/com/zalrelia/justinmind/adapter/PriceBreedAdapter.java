/*
 * Lists SubBreed choices under one extra header row at position 0, shown with a fixed label. Each
 * row shows a check image when its breed is selected. The header's check shows only when every
 * breed in the list is selected, and this is recomputed on each bind by scanning the whole list.
 * Rows are recycled through a ViewHolder in the view tag, and refersh swaps the list and redraws.
 */
package com.zalrelia.justinmind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.protocols.supply.model.SubBreed;

import java.util.List;

public class PriceBreedAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
    private Context mContext;
    private List<SubBreed> mList;
    
    public PriceBreedAdapter(Context context,List<SubBreed> mList) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // One extra row for the header at position 0, so three breeds give four rows; an empty
        // list gives no rows at all, not a lone header.
        return mList.size() == 0 ? 0 : mList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // The header has no SubBreed behind it and returns null; other positions shift down by
        // one, so position 1 maps to index 0.
        return position == 0 ? null : mList.get(position-1) ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_pricebreed, null);
            holder.mTextView = (TextView) convertView.findViewById(R.id.text_price_breed);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.image_price_breed);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Starts true and drops to false at the first unselected breed; an empty list would leave
        // it true, but then getCount shows no rows.
        boolean isAll = true;
        for (SubBreed p : mList) {
			if (!p.isSelect()) {
				isAll = false;
				break;
			}
		}
        // The header's image follows isAll, while breed rows below follow their own isSelect flag.
        if (position == 0) {
        	holder.mTextView.setText("全部");
        	if (isAll) {
        		holder.mImageView.setVisibility(View.VISIBLE);
			} else {
				holder.mImageView.setVisibility(View.GONE);
			}
		} else {
			// Offset by one because the header takes position 0.
			SubBreed priceBreedSub = mList.get(position - 1);
			holder.mTextView.setText(priceBreedSub.getName());
			if (priceBreedSub.isSelect()) {
				holder.mImageView.setVisibility(View.VISIBLE);
			} else {
				holder.mImageView.setVisibility(View.GONE);
			}
		}
        return convertView;
    }

    class ViewHolder {
    	private TextView mTextView;
    	private ImageView mImageView;
    }

	/**
	 * Replaces the list by reference and redraws, which also recomputes the header's check state.
	 */
	public void refersh(List<SubBreed> mList){
		this.mList = mList;
		notifyDataSetChanged();
	}
}
