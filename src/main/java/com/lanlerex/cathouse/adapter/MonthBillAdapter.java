/*
 * Shows the fee items of one bill, one row per FeeItemListBean from the base adapter's data cache.
 * Each row holds the item name, its late charge and the amount still due, and reuses views through
 * the ButterKnife-bound ViewHolder kept as the view's tag.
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
import com.lanlerex.cathouse.model.BillModel;

public class MonthBillAdapter extends BaseAdapter<BillModel.FeeItemListBean> {
    public MonthBillAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and bound only when the list view offers none to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_month_bill, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BillModel.FeeItemListBean bean = getDataCache().get(position);
        holder.nameTv.setText(bean.getName());
        // Amounts are shown with ¥ in front and no formatting, so a value of 12.5 displays as
        // "¥12.5".
        holder.delayMoneyTv.setText("¥" + bean.getDelayChargeAmount());
        holder.moneyTv.setText("¥" + bean.getNeedPayAmount());
        return convertView;
    }

    /**
     * Filled by ButterKnife.bind in the constructor and reused through the view's tag.
     */
    class ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.delay_money_tv)
        TextView delayMoneyTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
