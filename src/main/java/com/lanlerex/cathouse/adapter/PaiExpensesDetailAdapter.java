/*
 * Renders paid bills month by month. Each row shows a bill's year-month, the sum of its fee items'
 * paid amounts, and a nested list of those items fed to a MonthBillAdapter. getView reuses a
 * recycled row through the ViewHolder kept in its tag, then rebuilds the inner list for the
 * current bill. Tapping an inner item opens PaymentDetailActivity for that item.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.model.BillModel;
import com.lanlerex.cathouse.modules.payment.PaymentDetailActivity;
import com.lanlerex.cathouse.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class PaiExpensesDetailAdapter extends BaseAdapter<BillModel> {
    public PaiExpensesDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row gets a new ViewHolder, and recycled rows carry theirs in the
        // tag, so the tag has to be set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_paid_expenses_detail, null);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final BillModel billModel = getDataCache().get(position);
        viewHolder.dateTv.setText(billModel.getYearMonth());
        final List<BillModel.FeeItemListBean> feeItemList = billModel.getFeeItemList();

        //计算总金额
        double totalMoney = 0;
        // A null or empty fee list shows a total of 0.00, so a recycled row keeps no earlier total.
        if (feeItemList != null && feeItemList.size() != 0) {
            // Paid amounts arrive as strings and are parsed one by one; for "12.5" and "3" the
            // total is 15.5, shown below as "15.50".
            for (int i = 0; i < feeItemList.size(); i++) {
                String payedMoney = feeItemList.get(i).getPayedAmount();
                Log.d(">>>>", payedMoney);
                totalMoney += Double.parseDouble(payedMoney);
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            viewHolder.moneyTv.setText(decimalFormat.format(totalMoney));
        } else {
            viewHolder.moneyTv.setText("0.00");
        }

        // A fresh inner adapter on each call keeps a recycled row from showing the fee items of
        // the bill it held before. The height helper runs after setAdapter so it works on these
        // items.
        MonthBillAdapter monthBillAdapter = new MonthBillAdapter(context);
        monthBillAdapter.setDataCache(feeItemList);
        viewHolder.lv.setAdapter(monthBillAdapter);
        Utils.setListViewHeightBasedOnChildren(viewHolder.lv);
        //item点击事件
        viewHolder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the tapped item's index in the inner list, not the outer row's.
                // This intent also sets "from" to true, which the unpaid list's intent does not
                // send.
                Intent intent = new Intent(context, PaymentDetailActivity.class);
                intent.putExtra("id", feeItemList.get(position).getId());
                intent.putExtra("month", billModel.getYearMonth());
                intent.putExtra("from", true);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.date_tv)
        TextView dateTv;

        @BindView(R.id.lv)
        ListView lv;

        @BindView(R.id.money_tv)
        TextView moneyTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
