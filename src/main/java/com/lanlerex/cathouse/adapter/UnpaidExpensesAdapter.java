/*
 * Lists unpaid bills by month, each row with a checkbox, its amount, a pay button and a nested
 * UnpaidLVAdapter list of fee items. Checking rows, one at a time or all at once, sets the check
 * flag on the cached models. It then posts an UnpaidItemCheckEvent whose ids, total and months
 * getCheckIds, countTotal and getCheckMonths recompute from the checked rows. The pay button posts
 * an UnpaidItemPayEvent for its own month alone, and tapping a fee item opens
 * PaymentDetailActivity.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.event.UnpaidItemCheckEvent;
import com.lanlerex.cathouse.event.UnpaidItemPayEvent;
import com.lanlerex.cathouse.model.UnpaidExpensesModel;
import com.lanlerex.cathouse.modules.payment.PaymentDetailActivity;
import com.lanlerex.cathouse.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 未缴费账单列表adapter
 */
public class UnpaidExpensesAdapter extends BaseAdapter<UnpaidExpensesModel> {
    public UnpaidExpensesAdapter(Context context) {
        super(context);
    }

    /**
     * Flags are set before the event is built, so the posted ids, total and months already reflect
     * the new state; notifyDataSetChanged redraws each checkbox from its flag.
     */
    public void setAllCheck(boolean isAllCheck) {
        for (int i = 0; i < getDataCache().size(); i++) {
            getDataCache().get(i).setCheck(isAllCheck);
        }
        notifyDataSetChanged();
        EventBus.getDefault().post(new UnpaidItemCheckEvent(isAllCheck, getCheckIds(), countTotal() + "", getCheckMonths()));
    }

    /**
     * Sums the fee counts of checked rows and rounds half up to two decimals through BigDecimal.
     * Checked rows of 12.3 and 4.56 give 16.86; with nothing checked it returns 0.0, which callers
     * send as "0.0".
     */
    private double countTotal() {
        double total = 0;
        for (int i = 0; i < getDataCache().size(); i++) {
            if (getDataCache().get(i).isCheck()) {
                total += getDataCache().get(i).getFeeItemCount();
            }
        }
        BigDecimal b = new BigDecimal(total);
        total = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return total;
    }

    /**
     * Joins the fee item ids of checked rows with commas and then cuts the last comma, so ids a, b
     * and c give "a,b,c". With nothing checked the result is an empty string.
     */
    private String getCheckIds() {
        String ids = "";
        for (int i = 0; i < getDataCache().size(); i++) {
            if (getDataCache().get(i).isCheck()) {
                List<UnpaidExpensesModel.FeeItemListBean> feeItemList = getDataCache().get(i).getFeeItemList();
                if (feeItemList != null) {
                    for (int j = 0; j < feeItemList.size(); j++) {
                        // Null ids are skipped, as in the pay button handler.
                        if (feeItemList.get(j).getId() != null) {
                            ids += feeItemList.get(j).getId() + ",";
                        }
                    }
                }
            }
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * Joins the year-months of checked rows with "/" and drops the final slash, so months A and B
     * give "A/B"; with nothing checked it stays empty.
     */
    private String getCheckMonths() {
        String months = "";
        for (int i = 0; i < getDataCache().size(); i++) {
            if (getDataCache().get(i).isCheck()) {
                months += getDataCache().get(i).getYearMonth() + "/";
            }
        }
        if (months.length() > 0) {
            months = months.substring(0, months.length() - 1);
        }
        return months;
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_unpaid_expenses, null);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UnpaidExpensesModel unpaidExpensesModel = getDataCache().get(position);
        viewHolder.monthTv.setText(unpaidExpensesModel.getYearMonth());
        viewHolder.moneyTv.setText("¥" + unpaidExpensesModel.getFeeItemCount());
        // setChecked only restores this row's saved flag and does not fire the click listener, so
        // binding a recycled row changes no model state.
        viewHolder.cb.setChecked(unpaidExpensesModel.isCheck());
        viewHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so it uses this call's position; the
                // box's new state reaches the model before the event reads the flags.
                getDataCache().get(position).setCheck(viewHolder.cb.isChecked());
                EventBus.getDefault().post(new UnpaidItemCheckEvent(viewHolder.cb.isChecked(), getCheckIds(), countTotal() + "", getCheckMonths()));
            }
        });

        // A new inner adapter on each bind keeps a recycled row from showing another month's fee
        // items, and the height helper then works on those items.
        UnpaidLVAdapter unpaidLVAdapter = new UnpaidLVAdapter(context);
        unpaidLVAdapter.setDataCache(unpaidExpensesModel.getFeeItemList());
        viewHolder.lv.setAdapter(unpaidLVAdapter);
        Utils.setListViewHeightBasedOnChildren(viewHolder.lv);

        //item点击事件
        viewHolder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position here indexes the inner fee item list, not the outer row.
                Intent intent = new Intent(context, PaymentDetailActivity.class);
                intent.putExtra("id", unpaidExpensesModel.getFeeItemList().get(position).getId());
                intent.putExtra("month", unpaidExpensesModel.getYearMonth());
                context.startActivity(intent);
            }
        });
        //缴费
        viewHolder.payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike getCheckIds, this keeps the trailing comma, so ids a and b give "a,b,".
                // The event carries only this row's ids, amount and month, whatever else is
                // checked.
                String ids = "";
                for (int i = 0; i < unpaidExpensesModel.getFeeItemList().size(); i++) {
                    String id = unpaidExpensesModel.getFeeItemList().get(i).getId();
                    if (id != null) {
                        ids += id+",";
                    }
                }
                EventBus.getDefault().post(new UnpaidItemPayEvent(ids, unpaidExpensesModel.getFeeItemCount() + "", unpaidExpensesModel.getYearMonth()));
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.month_tv)
        TextView monthTv;
        @BindView(R.id.lbl_count_tv)
        TextView lblCountTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.pay_btn)
        Button payBtn;
        @BindView(R.id.lv)
        ListView lv;
        @BindView(R.id.cb)
        CheckBox cb;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
