/*
 * Lists relation types, each row showing a label and a check box set from the model's check flag.
 * setCheck makes the chosen position the only checked model and redraws. getView reads that flag
 * back, so the check boxes show model state rather than state of their own.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.model.RelationModel;

/**
 * The relation types a new resident can have; one of them is checked at a time.
 */
public class AddHouseUserAdapter extends BaseAdapter<RelationModel> {
    public AddHouseUserAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    /**
     * Checks the tapped row and unchecks every other one.
     */
    public void setCheck(int position) {
        // A position outside the list leaves every row unchecked; with positions 0..3 and position
        // 2, only index 2 ends up true.
        for (int i = 0; i < getDataCache().size(); i++) {
            getDataCache().get(i).setCheck(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_add_house_user, null);
            holder = new ViewHolder(convertView);
            // The holder is stored as the view's tag, so a recycled row reuses its bound views
            // without looking them up again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RelationModel model = getDataCache().get(position);
        holder.nameTv.setText(model.getValueLabel());
        holder.cb.setChecked(model.isCheck());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.cb)
        CheckBox cb;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
