/*
 * Renders order notification messages as list rows showing a title, content and time, plus an
 * indicator view that is visible only when the message status equals 1. Rows are recycled with a
 * ViewHolder stored in each view's tag.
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
import com.lanlerex.cathouse.model.MsgOrderModel;

public class OrderNotifyAdapter extends BaseAdapter<MsgOrderModel.DataListBean> {


    public OrderNotifyAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Reusing the holder from the tag avoids repeating the ButterKnife lookups for recycled
        // rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_notify, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MsgOrderModel.DataListBean bean = getDataCache().get(position);
        // Both branches set the indicator, so a recycled row never keeps the previous message's
        // visibility. Status 1 shows it, and any other value, such as 0 or 2, hides it.
        if (bean.getStatus() == 1) {
            holder.isReadV.setVisibility(View.VISIBLE);
        } else {
            holder.isReadV.setVisibility(View.GONE);
        }
        // The message title goes into the view named orderNoTv.
        holder.orderNoTv.setText(bean.getTitle());
        holder.contentTv.setText(bean.getContent());
        holder.dateTv.setText(bean.getTime());
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.is_read_v)
        View isReadV;
        @BindView(R.id.order_no_tv)
        TextView orderNoTv;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.content_tv)
        TextView contentTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
