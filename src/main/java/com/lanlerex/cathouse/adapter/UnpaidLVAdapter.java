/*
 * Shows a month's unpaid fee items as a plain list, one item_month_bill row per item with its
 * name, delay charge and amount due, each prefixed with "¥". getView reuses recycled rows through
 * the ViewHolder stored in the view tag.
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
import com.lanlerex.cathouse.model.UnpaidExpensesModel;

/**
 * @Description: 未缴账单adapter
 */
public class UnpaidLVAdapter extends BaseAdapter<UnpaidExpensesModel.FeeItemListBean> {
    public UnpaidLVAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A ViewHolder is built only for a newly inflated row, and the tag hands it back when that
        // row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_month_bill, null);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UnpaidExpensesModel.FeeItemListBean feeItemListBean = getDataCache().get(position);
        viewHolder.nameTv.setText(feeItemListBean.getName());
        // Values are concatenated as the model returns them, with no formatting, so an amount of 5
        // reads "¥5" and a null one reads "¥null".
        viewHolder.delayMoneyTv.setText("¥" + feeItemListBean.getDelayChargeAmount());
        viewHolder.moneyTv.setText("¥" + feeItemListBean.getNeedPayAmount());

        return convertView;
    }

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
