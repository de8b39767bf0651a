/*
 * Fills one row per resident record with its name, phone and relation name. A row view is inflated
 * only when the list has none to recycle. Its ViewHolder is kept as the tag, and the three text
 * views are set again on every call, so a reused row shows only the current record.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.model.HouseRelModel;

/**
 * The residents of a house: name, phone and relation to the house per row.
 */
public class HouseDetailAdapter extends BaseAdapter<HouseRelModel> {
    public HouseDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house_detail, null);
            holder = new ViewHolder(convertView);
            // The tag links the view to its holder for the else branch on later calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HouseRelModel model = getDataCache().get(position);
        holder.nameTv.setText(model.getName());
        holder.phoneTv.setText(model.getPhone());
        holder.relationTv.setText(model.getRelationName());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.phone_tv)
        TextView phoneTv;
        @BindView(R.id.relation_tv)
        TextView relationTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
