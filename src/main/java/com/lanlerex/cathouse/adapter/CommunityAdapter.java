/*
 * Renders community topic categories, one item_community row per CommunityModel, each with a
 * header that opens a topic screen. The row at position 0 shows its top posts in a nested ListView
 * backed by a new CommunitySubAdapter. Every other row shows its topics as tags in a TagFlowLayout
 * that allows one selection. Clicks on a header, a nested post or a tag each start an activity and
 * pass ids and names from the bound model as intent extras.
 */
package com.lanlerex.cathouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseAdapter;
import com.lanlerex.cathouse.model.CommunityModel;
import com.lanlerex.cathouse.model.DynamicsDataListBean;
import com.lanlerex.cathouse.modules.community.DynamicsActivity;
import com.lanlerex.cathouse.modules.community.DynamicsDetailActivity;
import com.lanlerex.cathouse.modules.community.DynamicsForumActivity;
import com.lanlerex.cathouse.utils.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CommunityAdapter extends BaseAdapter<CommunityModel> {

    /**
     * Replaced by a new TagAdapter each time a row other than the first is bound, so it refers to
     * whichever such row was bound last.
     */
    TagAdapter<DynamicsDataListBean> tagAdapter;

    public CommunityAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_community,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners below capture the model bound at this moment.
        final CommunityModel communityModel = getDataCache().get(position);

        viewHolder.topicNameTv.setText(communityModel.getName());
        viewHolder.tagFlowLayout.setMaxSelectCount(1);
        // A new listener is set on each bind, replacing the one left from whatever row this view
        // showed before it was recycled.
        viewHolder.headRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = communityModel.getName();
                String topicTypeId = communityModel.getId();
                Intent intent;
                // Position 0, or a row whose name equals this literal, opens DynamicsActivity with
                // only the id. Any other row opens DynamicsForumActivity with its name as the
                // title; for example, position 3 with another name opens the forum screen.
                if(position == 0 || title.equals("邻里动态")){
                    intent = new Intent(context, DynamicsActivity.class);
                    intent.putExtra("topicTypeId",topicTypeId);
                    context.startActivity(intent);
                }else {
                    intent = new Intent(context, DynamicsForumActivity.class);
                    intent.putExtra("topicTypeId",topicTypeId);
                    intent.putExtra("title",title);
                    context.startActivity(intent);
                }
            }
        });


        // Visibility is set both ways in each branch because a recycled view may last have shown
        // the other layout.
        if(position == 0){
            viewHolder.lv.setVisibility(View.VISIBLE);
            viewHolder.tagFlowLayout.setVisibility(View.GONE);

            final List<DynamicsDataListBean> topPostList = communityModel.getTopPostList();
            // A new sub-adapter is built on each bind and handed the model's top-post list.
            CommunitySubAdapter communitySubAdapter = new CommunitySubAdapter(context);
            communitySubAdapter.setDataCache(topPostList);
            viewHolder.lv.setAdapter(communitySubAdapter);
            Utils.setListViewHeightBasedOnChildren(viewHolder.lv);

            // The item index i addresses the same topPostList given to the sub-adapter, so the
            // clicked row and the post id sent to the detail screen line up.
            viewHolder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(context, DynamicsDetailActivity.class);
                    intent.putExtra("id",topPostList.get(i).getId());
                    context.startActivity(intent);
                }
            });

        }else{
            viewHolder.lv.setVisibility(View.GONE);
            viewHolder.tagFlowLayout.setVisibility(View.VISIBLE);

            final List<DynamicsDataListBean> topicList = communityModel.getTopicList();
            // Copied into a final local so the anonymous TagAdapter can reach this row's flow
            // layout.
            final ViewHolder holder = viewHolder;
            tagAdapter = new TagAdapter<DynamicsDataListBean>(topicList)
            {
                @Override
                public View getView(FlowLayout parent, int position, DynamicsDataListBean topic)
                {
                    // Inflated with the flow layout as parent but not attached, so the tv layout's
                    // params apply and the returned view is left for the flow layout to add.
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv,
                            holder.tagFlowLayout, false);
                    // Wraps each topic name in '#' on both sides; a topic named News shows as
                    // #News#.
                    tv.setText("#" + topic.getName() + "#");
                    return tv;
                }
            };

            viewHolder.tagFlowLayout.setAdapter(tagAdapter);
            // The tag position indexes the same topicList the adapter was built from. The category
            // id and the chosen topic id are both sent, with the category name used as both type
            // name and title.
            viewHolder.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    DynamicsDataListBean dynamicsModel = topicList.get(position);

                    Intent intent = new Intent(context, DynamicsForumActivity.class);
                    intent.putExtra("topicTypeId",communityModel.getId());
                    intent.putExtra("chooseId",dynamicsModel.getId());
                    intent.putExtra("topicTypeName",communityModel.getName());
                    intent.putExtra("title",communityModel.getName());
                    context.startActivity(intent);
                    return true;
                }
            });
        }

        return convertView;
    }

    /**
     * Static holder whose annotated fields are filled through the generated
     * CommunityAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.topic_name_tv)
        TextView topicNameTv;
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.head_rl)
        RelativeLayout headRl;
        @BindView(R.id.lv)
        ListView lv;
        @BindView(R.id.tag_flow_layout)
        TagFlowLayout tagFlowLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
