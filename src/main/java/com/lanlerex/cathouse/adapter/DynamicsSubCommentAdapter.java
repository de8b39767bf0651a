/*
 * Renders each reply as one colored line: the author, then "回复" and the replied-to name when there
 * is one, then a colon and the text. Spans counted from the length of the author's name color both
 * names green. Rows reuse their views through a ViewHolder kept in the view's tag.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.model.DynamicsDataListBean;

/**
 * The replies under one comment of a post: "name回复name2:content", the names in green.
 */
public class DynamicsSubCommentAdapter extends BaseAdapter<DynamicsDataListBean.CommentListBean.ChildrenBean> {

    public DynamicsSubCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_dynamic_sub_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DynamicsDataListBean.CommentListBean.ChildrenBean bean = getItem(position);
        String name = bean.getNameX();
        // An empty or missing replied-to name drops the whole "回复" part, which gives
        // "name:content".
        String replyTo = TextUtils.isEmpty(bean.getPcreaterName()) ? "" : "回复" + bean.getPcreaterName();
        SpannableString text = new SpannableString(name + replyTo + ":" + bean.getContentX());
        // The author span always covers the first name.length() characters.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1CBB67")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (replyTo.length() > 0) {
            // The span skips the two characters of "回复": with name "Ann" and replyTo "回复Bob", the
            // text is "Ann回复Bob:…", so 0–3 colors Ann and 5–8 colors Bob.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1CBB67")), name.length() + 2, name.length() + replyTo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.contentTv.setText(text);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.content_tv)
        TextView contentTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
