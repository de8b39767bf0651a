/*
 * Shows a bill's details as label and value pairs, one BillDetailModel per row. getView reuses
 * rows through the ButterKnife-bound ViewHolder and colors only the last row with red_btn. Every
 * other row uses head_title.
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
import com.lanlerex.cathouse.model.BillDetailModel;

public class MonthBillDetailAdapter extends BaseAdapter<BillDetailModel> {
    public MonthBillDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_month_bill_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BillDetailModel model = getDataCache().get(position);
        // getLable is the model's getter name as written.
        holder.keyTv.setText(model.getLable());
        holder.valueTv.setText(model.getValue());
        // Last-row test: with 4 items, position 3 gives 3 + 1 == 4, so that row turns red and
        // positions 0 to 2 do not.
        if (getDataCache().size() == position + 1) {
            holder.keyTv.setTextColor(context.getResources().getColor(R.color.red_btn));
            holder.valueTv.setTextColor(context.getResources().getColor(R.color.red_btn));
        } else {
            // Both branches set the colors, because a recycled view may still carry the red of a
            // former last row.
            holder.keyTv.setTextColor(context.getResources().getColor(R.color.head_title));
            holder.valueTv.setTextColor(context.getResources().getColor(R.color.head_title));
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.key_tv)
        TextView keyTv;
        @BindView(R.id.value_tv)
        TextView valueTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
