/*
 * Binds the user's published posts into list rows, each showing the time, the content prefixed by
 * its topic, the avatar, the comment count and the like count, plus a checkbox that appears only
 * in edit mode. Rows are recycled through a ViewHolder kept in each view's tag. Tapping the like
 * icon flips a per-item local flag, sends a request through postZanData and redraws the list, so
 * the shown count follows the local flag rather than the server data. Checkbox changes are posted
 * on the default EventBus as a DoCheckEvent carrying the item id.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.event.DoCheckEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.MyPublishModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的发布
 */
public class MyPublishAdapter extends BaseAdapter<MyPublishModel> {

    /**
     * Edit-mode flag shared by every row; getView reads it on each bind to show or hide the
     * checkbox.
     */
    private boolean isEdit;

    public MyPublishAdapter(Context context) {
        super(context);
    }


    /**
     * Redraws every row so the visible checkboxes appear or disappear at once, instead of only on
     * the next scroll.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public boolean getEdit() {
        return isEdit;
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag, so the ButterKnife lookup runs
        // only once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_publish, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyPublishModel dataListBean = getDataCache().get(position);
        //时间
        holder.timeTv.setText(dataListBean.getCreateTimeStr());
        // The topic is wrapped in hash marks and put in front of the content. For topic name cat
        // the tag is #cat# with length 5, so characters 0 to 5 are colored green and the content
        // after them keeps the default color.
        String topicTag = "#" + dataListBean.getTopicName() + "#";
        SpannableString spannableString = new SpannableString(topicTag + dataListBean.getContent());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1CBB67")), 0, topicTag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentTv.setText(spannableString);
        Glide.with(context).load(dataListBean.getAvatar()).into(holder.headIv);
        holder.commentTv.setText(dataListBean.getCommentNum()+""); //评论数目
        // 本地已点赞时显示的数目加一，不改动数据本身
        int supportNum = dataListBean.getSupportNum();
        // For example, a server count of 5 with the local flag set displays 6, and clearing the
        // flag displays 5 again.
        if (getDataCache().get(position).isLocalZan()) {
            supportNum = supportNum + 1;
        }
        holder.dianzanTv.setText(supportNum+""); //点赞数目
        holder.dianzenIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞请求
                boolean localZan = getDataCache().get(position).isLocalZan();
                // The flag is flipped before the request so the redraw below shows the new count
                // at once, whatever the server answers.
                getDataCache().get(position).setLocalZan(!localZan);
                // The type is chosen from the state before the tap. It is "2" (withdraw) when the
                // item was already liked locally and "1" (like) when it was not.
                postZanData(dataListBean.getId(), localZan ? "2" : "1");
                notifyDataSetChanged();
            }
        });

        if (isEdit) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            holder.cb.setVisibility(View.GONE);
        }

        // A recycled row shows the tick of the item now in it; the previous item's listener is
        // dropped first so that it hears nothing of this.
        holder.cb.setOnCheckedChangeListener(null);
        holder.cb.setChecked(dataListBean.isCheck());
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so the event carries the id of the item now at this position.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataListBean.setCheck(isChecked);
                EventBus.getDefault().post(new DoCheckEvent(isChecked, getDataCache().get(position).getId()));
            }
        });
        return convertView;
    }


    /**
     * Holds one row's views, filled by ButterKnife when the holder is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.head_iv)
        ImageView headIv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(R.id.dianzan_tv)
        TextView dianzanTv;
        @BindView(R.id.dianzan_iv)
        ImageView dianzenIv;
        @BindView(R.id.cb)
        CheckBox cb;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 帖子点赞请求
     *
     * @param id   帖子id
     * @param type 点赞类型
     */
    private void postZanData(String id, String type) {
        // Sends the stored xtoken as a header and the post id and type as parameters. The response
        // only drives a toast and never touches the local like flag.
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.put("type", type);
        NetApi.getInstance().request(context, RequestUrl.API_TOPICPOSTSUPPORT_ADD, Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<
                String>() {

            @Override
            public void onSuccess(String url, String json) {
                // The loading dialog is hidden on both the success path and the failure path.
                hideLoadingDialog();
                BaseModel<Integer> model = null;
                // A body that is not valid JSON is only logged, which leaves model null so no
                // toast appears.
                try {
                    model = GsonUtils.parseJSON(json, new
                            TypeToken<BaseModel<Integer>>() {
                            }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        Toast.makeText(context, "成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // When the server reports failure, its own message is shown.
                        Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String url, NetError error) {
                hideLoadingDialog();
            }
        });
    }
}
