/*
 * Turns a list of image URLs into grid cells, and Glide loads each URL into its cell's image view.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;

/**
 * The photos of a complaint or repair in the detail screens' grid, one URL a cell.
 */
public class ComplaintDetailAdapter extends BaseAdapter<String> {

    public ComplaintDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as it is; loading into its image view with Glide replaces
            // the earlier request for that view.
            convertView = mInflater.inflate(R.layout.item_complaint_detail, null);
        }
        Glide.with(context).load(getItem(position)).into((ImageView) convertView.findViewById(R.id.pic_iv));
        return convertView;
    }
}
