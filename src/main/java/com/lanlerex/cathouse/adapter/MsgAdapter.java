/*
 * Shows notices as rows of title and time, read by position from the adapter's cached data. Each
 * row view is inflated once and tagged with a ViewHolder whose two text views ButterKnife binds.
 * On reuse both texts are set again, so no text from an earlier notice stays.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.model.MsgModel;

/**
 * Notice rows: title and time.
 */
public class MsgAdapter extends BaseAdapter<MsgModel.DataListBean> {

    public MsgAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the row's root layout attributes are not applied and the
            // list's defaults are used instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MsgModel.DataListBean bean = getDataCache().get(position);
        holder.titleTv.setText(bean.getTitle());
        holder.timeTv.setText(bean.getTime());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.time_tv)
        TextView timeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
