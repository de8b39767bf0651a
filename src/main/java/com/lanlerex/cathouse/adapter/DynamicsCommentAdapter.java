/*
 * Renders the top-level comments of a dynamics post, each with a nested list of replies, and turns
 * taps into EventBus events rather than acting on them itself. getView reuses row views through
 * the ViewHolder stored as the view's tag, loads the avatar cropped to a circle with Glide, and
 * builds a new DynamicsSubCommentAdapter over the row's children. Tapping a reply either offers
 * deletion for the user's own reply or posts a CommentPostEvent to answer it. The comment button
 * posts a CommentPostEvent for the top-level comment, unless that comment is the user's own.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.dialog.BottomDialog;
import com.lanlerex.cathouse.event.CommentPostEvent;
import com.lanlerex.cathouse.event.DoDelEvent;
import com.lanlerex.cathouse.model.DynamicsDataListBean;
import com.lanlerex.cathouse.widget.MyListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DynamicsCommentAdapter extends BaseAdapter<DynamicsDataListBean.CommentListBean> {

    public DynamicsCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh view needs inflating and binding; a recycled view already carries its
        // holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_dynamic_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // final because the click listeners below capture it; since they are re-set on every call,
        // a recycled row never acts on the item it showed before.
        final DynamicsDataListBean.CommentListBean commentListBean = getDataCache().get(position);
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(context)
                .load(commentListBean.getAvatarX())
                .apply(options)
                .into(holder.headIv);
        holder.nameTv.setText(commentListBean.getNameX());
        holder.contentTv.setText(commentListBean.getContentX());
        holder.dateTv.setText(commentListBean.getCreateTimeStrX());

        final List<DynamicsDataListBean.CommentListBean.ChildrenBean> children = commentListBean.getChildren();
        // A null or empty reply list hides the nested list with GONE, so it takes no space;
        // otherwise a new sub-adapter is created on each bind.
        if (children != null && children.size() > 0) {
            holder.lv.setVisibility(View.VISIBLE);
            DynamicsSubCommentAdapter adapter = new DynamicsSubCommentAdapter(context);
            adapter.setDataCache(children);
            holder.lv.setAdapter(adapter);
            holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int childPosition, long id) {
                    // childPosition indexes the same children list given to the sub-adapter; a
                    // value above zero marks the reply as the user's own, and only the dialog's
                    // position 1 posts a DoDelEvent with that reply's id.
                    if (children.get(childPosition).getIsMineComment() > 0) {
                        BottomDialog dialog = new BottomDialog(context, "删除", "取消", new BottomDialog.OnDialogClick() {
                            @Override
                            public void dialogClick(int position) {
                                if (position == 1) {
                                    EventBus.getDefault().post(new DoDelEvent(children.get(childPosition).getIdX()));
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        // A reply to a reply carries the tapped reply's parentId, whereas the
                        // comment button below passes the top-level comment's own id.
                        EventBus.getDefault().post(new CommentPostEvent(children.get(childPosition).getOperator(), children.get(childPosition).getParentId(), children.get(childPosition).getNameX()));
                    }
                }
            });
        } else {
            holder.lv.setVisibility(View.GONE);
        }
        // Set on every bind, because a recycled view still holds the listener of the comment it
        // showed earlier.
        holder.commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's own comment gets a short toast instead of a reply event.
                if (commentListBean.getIsMineComment() > 0) {
                    Toast.makeText(context, "不能对自己的评论进行回复", Toast.LENGTH_SHORT).show();
                } else {
                    EventBus.getDefault().post(new CommentPostEvent(commentListBean.getOperator(), commentListBean.getIdX(), commentListBean.getNameX()));
                }
            }
        });
        return convertView;
    }

    /**
     * Its fields are filled by the ViewHolder_ViewBinding class through ButterKnife.bind in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.head_iv)
        ImageView headIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.lv)
        MyListView lv;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.comment_tv)
        TextView commentTv;

        ViewHolder(View view) {
            // The returned Unbinder is not kept, so the fields stay bound for as long as the row
            // view lives.
            ButterKnife.bind(this, view);
        }
    }
}
