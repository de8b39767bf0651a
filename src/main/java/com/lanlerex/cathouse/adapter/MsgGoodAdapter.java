/*
 * Fills list rows from message records: a name, a time, the content text, a circle-cropped avatar,
 * and a marker view shown only when status is 1. It uses the same record type and row steps as
 * MsgCommentAdapter, but it has its own layout and shows getContent instead of a colored comment.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.model.MsgGoodModel;

public class MsgGoodAdapter extends BaseAdapter<MsgGoodModel.DataListBean> {

    public MsgGoodAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and tagged only when none is offered for reuse; otherwise the
        // holder is taken back from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_good, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MsgGoodModel.DataListBean bean = getDataCache().get(position);
        // Visibility is set on both paths so that a reused row never keeps the marker state of an
        // earlier bean.
        if (bean.getStatus() == 1) {
            holder.isReadV.setVisibility(View.VISIBLE);
        } else {
            holder.isReadV.setVisibility(View.GONE);
        }
        holder.nameTv.setText(bean.getName());
        holder.dateTv.setText(bean.getTime());
        holder.titleTv.setText(bean.getContent());
        // Glide cancels any earlier load aimed at headIv, so a reused row gets only this bean's
        // avatar.
        Glide.with(context)
                .load(bean.getHeadUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.headIv);
        return convertView;
    }

    @Override
    public void init() {

    }

    static class ViewHolder {
        @BindView(R.id.is_read_v) View isReadV;
        @BindView(R.id.head_iv) ImageView headIv;
        @BindView(R.id.name_tv) TextView nameTv;
        @BindView(R.id.date_tv) TextView dateTv;
        @BindView(R.id.title_tv) TextView titleTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
