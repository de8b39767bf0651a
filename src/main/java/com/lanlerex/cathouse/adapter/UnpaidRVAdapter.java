/*
 * Shows unpaid fee items in a RecyclerView with the same item_month_bill layout as
 * UnpaidLVAdapter. onCreateViewHolder inflates a row, MyViewHolder looks up its three text views,
 * and onBindViewHolder fills in the name, delay charge and amount due, each prefixed with "¥".
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseRecyclerAdapter;
import com.lanlerex.cathouse.model.UnpaidExpensesModel;

import java.util.List;

/**
 * @Description: 未缴账单的adapter
 */
public class UnpaidRVAdapter extends
        BaseRecyclerAdapter<UnpaidExpensesModel.FeeItemListBean, UnpaidRVAdapter.MyViewHolder> {

    private Context context;
    /**
     * Holds the list given to the constructor, which is also passed to the base class;
     * onBindViewHolder reads items through this reference.
     */
    private List<UnpaidExpensesModel.FeeItemListBean> list;

    public UnpaidRVAdapter(Context context, List<UnpaidExpensesModel.FeeItemListBean> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row layout params from the
        // RecyclerView, which adds the view itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_month_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.nameTv.setText(list.get(position).getName());
        holder.delayMoneyTv.setText("¥" + list.get(position).getDelayChargeAmount());
        holder.moneyTv.setText("¥" + list.get(position).getNeedPayAmount());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private TextView delayMoneyTv;
        private TextView moneyTv;

        /**
         * Views are found once per holder, so rebinding a recycled holder only sets text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.name_tv);
            delayMoneyTv = itemView.findViewById(R.id.delay_money_tv);
            moneyTv = itemView.findViewById(R.id.money_tv);
        }
    }
}
