/*
 * Shows a list of CarsParkModel records, one inflated item_cars_manage row per entry in the
 * inherited data cache. getView reuses a recycled row when the list passes one, taking its
 * ViewHolder from the view tag. It then writes the department name, customer name, plate number
 * and address of the record at that position into the holder's text views.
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
import com.lanlerex.cathouse.model.CarsParkModel;

public class CarsManageAdapter extends BaseAdapter<CarsParkModel> {

    public CarsManageAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if(convertView == null){
            // Inflated with a null parent; the holder is stored as the view's tag so that later
            // binds of this recycled row skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cars_manage,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position indexes the inherited data cache directly, so it must lie within the
        // cache's size.
        CarsParkModel carsParkModel = getDataCache().get(position);

        // Only four of the holder's six views are written; iconIv and areaTv keep the content the
        // layout gives them.
        viewHolder.posTv.setText(carsParkModel.getDeptFullName());
        viewHolder.userTv.setText(carsParkModel.getCustomerName());
        viewHolder.numberTv.setText(carsParkModel.getPlateNum());
        viewHolder.addressTv.setText(carsParkModel.getAddress());

        return convertView;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; ButterKnife fills
     * its annotated fields through the generated binding class.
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
        @BindView(R.id.number_tv)
        TextView numberTv;
        @BindView(R.id.address_tv)
        TextView addressTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
