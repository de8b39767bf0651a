/*
 * Lists DynamicsDataListBean posts in item_sub_community rows showing time, title, an image loaded
 * with Glide, comment count, support count and an icon for the current support flag. Tapping the
 * support area calls postZanData and at once flips the cached item's flag and count, then redraws
 * the list. The local change does not wait for the server; the server's answer only decides which
 * toast appears.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.DynamicsDataListBean;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

public class CommunitySubAdapter extends BaseAdapter<DynamicsDataListBean> {

    public CommunitySubAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_community,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener captures this row's model.
        final DynamicsDataListBean dataListBean = getDataCache().get(position);

        viewHolder.timeTv.setText(dataListBean.getCreateTimeStr());
        viewHolder.contentTv.setText(dataListBean.getTitle());
        Glide.with(context).load(dataListBean.getImgUrl()).into(viewHolder.headIv);
        // Appending an empty string turns the count into text; passing the int itself would make
        // setText treat it as a string resource id.
        viewHolder.commentTv.setText(dataListBean.getCommentNum()+"");

        // Any value above zero shows icon_dianzan_z; zero or below shows icon_dianzan.
        int isSupport = dataListBean.getIsSupport();
        if(isSupport > 0){
            viewHolder.dianzenIv.setImageResource(R.mipmap.icon_dianzan_z);
        }else{
            viewHolder.dianzenIv.setImageResource(R.mipmap.icon_dianzan);
        }

        viewHolder.dianzanTv.setText(dataListBean.getSupportNum()+"");
        viewHolder.dianzanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again at click time rather than at bind time, because earlier taps may have
                // changed the flag since the row was bound.
                int isSupport = dataListBean.getIsSupport();
                // type "1" likes the post, "2" withdraws the like
                postZanData(dataListBean.getId(),isSupport>0?"2":"1");

                // The change is applied right after postZanData is called, whatever the request's
                // outcome. For example, count 5 with flag 0 becomes count 6 with flag 1, and a
                // second tap restores 5 and 0.
                if(isSupport > 0){
                    getDataCache().get(position).setSupportNum(getDataCache().get(position).getSupportNum()-1);
                    getDataCache().get(position).setIsSupport(0);
                }else{
                    getDataCache().get(position).setSupportNum(getDataCache().get(position).getSupportNum()+1);
                    getDataCache().get(position).setIsSupport(1);
                }
                // Redraws the rows so this one picks up the new icon and count.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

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
        @BindView(R.id.dianzan_ll)
        LinearLayout dianzanLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends a support change for one post id. The type string comes from the click handler and
     * also picks the success toast.
     */
    private void postZanData(String id,final String type) {

        // The xtoken value read through SPUtils goes into the request headers, sorted like the
        // body parameters in a TreeMap.
        TreeMap<String, String> headParam = new TreeMap<>();
        headParam.put("xtoken", SPUtils.getString(context, "xtoken"));

        TreeMap<String, String> param = new TreeMap<>();
        param.put("id",id);
        param.put("type",type);

        NetApi.getInstance().request(context, RequestUrl.API_TOPICPOSTSUPPORT_ADD, Request.Method.POST, headParam, param, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String content) {
                hideLoadingDialog();

                // Stays null when the body does not parse as BaseModel<Integer>, in which case no
                // toast is shown.
                BaseModel<Integer> model = null;
                try {
                    model = GsonUtils.parseJSON(content, new TypeToken<BaseModel<Integer>>() {
                    }.getType());

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                if (model != null) {
                    if (model.isSuccess()) {

                        String msg = "";

                        // Type "1" gets the first success message, and any other type gets the
                        // second.
                        if(type.equals("1")){
                            msg = "点赞成功";
                        }else{
                            msg = "取消点赞成功";
                        }

                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // On a reported failure, the message returned in the model is shown
                        // instead.
                        Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFail(String url, NetError error) {
                // On a network failure only the dialog is hidden; the count and flag already
                // changed locally stay as they are.
                hideLoadingDialog();
            }
        });
    }

}
