/*
 * Turns a list of message records into list rows. Each row shows a name, a time, the post text, a
 * comment with its opening characters colored, a circle-cropped avatar, and a marker view that
 * appears only for status 1. Rows are recycled through the view holder stored in the view's tag,
 * so every field is rewritten on each call.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

public class MsgCommentAdapter extends BaseAdapter<MsgGoodModel.DataListBean> {

    public MsgCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated, bound to
        // a holder and given the holder as its tag; later calls then skip the view lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MsgGoodModel.DataListBean bean = getDataCache().get(position);
        // Both branches set visibility because a recycled row still carries the previous bean's
        // state.
        if (bean.getStatus() == 1) {
            holder.isReadV.setVisibility(View.VISIBLE);
        } else {
            holder.isReadV.setVisibility(View.GONE);
        }
        holder.nameTv.setText(bean.getName());
        holder.dateTv.setText(bean.getTime());
        holder.titleTv.setText(bean.getPostContent());

        // For the comment "hello" the span covers 0 to 4, which is "hell"; for "ok" it covers 0 to
        // 2, which is the whole text.
        SpannableString contentSpan = new SpannableString(bean.getCommentContent());
        // Colors the first four characters, or the whole comment when it is shorter.
        contentSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1CBB67")), 0, Math.min(4, contentSpan.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentTv.setText(contentSpan);

        // Glide loads the avatar into headIv with a circle crop, and the request is tied to the
        // adapter's context.
        Glide.with(context)
                .load(bean.getHeadUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.headIv);
        return convertView;
    }

    @Override
    public void init() {

    }

    /**
     * Holds the row's views, which ButterKnife.bind finds once in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.is_read_v) View isReadV;
        @BindView(R.id.head_iv) ImageView headIv;
        @BindView(R.id.name_tv) TextView nameTv;
        @BindView(R.id.date_tv) TextView dateTv;
        @BindView(R.id.title_tv) TextView titleTv;
        @BindView(R.id.content_tv) TextView contentTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
