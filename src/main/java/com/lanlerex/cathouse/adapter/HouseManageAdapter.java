/*
 * Lists houses as rows built from HouseModel items held in the base adapter's data cache. getView
 * reuses row views through the ButterKnife-bound ViewHolder kept as the view's tag. It then fills
 * in the department's full name, the customer name, the address and the covered area.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.model.HouseModel;

public class HouseManageAdapter extends BaseAdapter<HouseModel> {
    public HouseManageAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and bind only when there is no recycled view; otherwise the tagged holder is
        // reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_house_manage, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HouseModel model = getDataCache().get(position);
        holder.posTv.setText(model.getDeptFullName());
        holder.userTv.setText(model.getCustomerName());
        holder.addressTv.setText(model.getAddress());
        // String concatenation appends the unit to whatever the getter returns, so an area of 85.5
        // shows as "85.5㎡".
        holder.areaTv.setText(model.getCoveredArea() + "㎡");
        return convertView;
    }

    /**
     * Fields are assigned by the generated ViewHolder_ViewBinding when ButterKnife.bind runs in
     * the constructor.
     */
    class ViewHolder {
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.pos_tv)
        TextView posTv;
        @BindView(R.id.user_tv)
        TextView userTv;
        @BindView(R.id.area_tv)
        TextView areaTv;
        @BindView(R.id.address_tv)
        TextView addressTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
