/*
 * Shows a paged list of community posts for one topic type, with a row of topic tags above it that
 * filters the list. onCreate reads topicTypeId, chooseId and title from the intent, builds both
 * adapters in initView, then sends the topic request and the first list request. Pull-to-refresh,
 * load-more, tag taps and returns from the detail or publish screens all change the shared page
 * and chooseId fields and then call postListData. The topic response fills topicDataList, and
 * topicFlowList holds either its first six entries or all of them, toggled by the expand arrow.
 * Rows can hold JCVideoPlayer videos, so the accelerometer listener for auto-fullscreen is
 * registered in onResume and removed in onPause, which also releases any playing video.
 */
package com.lanlerex.cathouse.modules.community;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.DynamicsMarketModel;
import com.lanlerex.cathouse.model.ItemModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UserUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

public class DynamicsForumActivity extends BaseActivity {

    /**
     * The bound fields are assigned by DynamicsForumActivity_ViewBinding, so they must stay
     * non-private for those assignments to compile.
     */
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.expand_view)
    ImageView expandView;
    @BindView(R.id.list)
    ListView dymaticListView;
    @BindView(R.id.tvEmtyHit)
    TextView emptyHitTv;
    @BindView(R.id.emptyLayout)
    RelativeLayout emptyLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * False by default, so at most six tags show until the expand arrow is tapped; true while all
     * topics are shown.
     */
    boolean isExpanded;
    /**
     * Every topic from the last successful topic response; topicFlowList is rebuilt from it.
     */
    List<ItemModel> topicDataList = new ArrayList<>();
    /**
     * The tag adapter holds this list by reference, so it is changed in place and followed by
     * notifyDataChanged instead of being replaced.
     */
    List<ItemModel> topicFlowList = new ArrayList<>();
    TagAdapter<ItemModel> tagAdapter;
    /**
     * Backing list of dymaticAdapter, held by reference: a first-page response clears it, and
     * every page appends its rows to it.
     */
    List<DynamicsMarketModel.DataListBean> dynamicMarketLists = new ArrayList<>();
    private CommonAdapter<DynamicsMarketModel.DataListBean> dymaticAdapter;
    /**
     * One-based page number sent with each list request; every full reload sets it back to 1.
     */
    private int page = 1;
    /**
     * Id of the selected topic; when null or empty, no topicId filter is sent and posts from all
     * topics are listed.
     */
    private String chooseId;
    /**
     * Sent as both the type and the topicTypeId parameter of the list request.
     */
    private String topicTypeId;
    private String title;
    /**
     * Request codes that onActivityResult uses to tell a return from the detail screen apart from
     * a return from the publish screen.
     */
    private static final int DYNAMICS_DETAIL = 0X01;
    private static final int DYNAMICS_PUBLISH = 0X02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamics_forum);
        // The right-hand title text opens the publish screen through onClickTopRightText.
        showTopRightText("发布", R.color.green);
        topicTypeId = getIntent().getStringExtra("topicTypeId");
        chooseId = getIntent().getStringExtra("chooseId");
        title = getIntent().getStringExtra("title");
        showTopLeftButton(title);
        // initView must run before the requests, because the list callback calls
        // notifyDataSetChanged on dymaticAdapter, which initView creates.
        initView();
        postTopicData();
        postListData();
        // A refresh sets page back to 1, so the response replaces the list instead of being
        // appended to it.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            postListData();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request. A failed load rolls it back, so the next
            // load-more asks for the same page again.
            page++;
            postListData();
        });
        //初始化Jcvideoplayer自动旋转全屏所需的SensorManage，用户重力感应原件
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
    }


    @Override
    public void onBackPressed() {
        // backPress returns true when the video player handles the back press itself, so the
        // activity is not closed in that case.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
    private SensorManager sensorManager;

    @Override
    protected void onResume() {
        super.onResume();
        // The accelerometer drives the player's auto-fullscreen listener while the activity is in
        // the foreground.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensorEventListener != null) {
            sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorEventListener != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Requests the current page of posts and merges the response into dynamicMarketLists. Both
     * refresh indicators are finished whatever the response holds. On page 1 the list is cleared,
     * and an empty result swaps the list for the empty layout; for example, a tag with no posts
     * shows the empty hint. A later page only appends, so an empty page 3 leaves the rows already
     * shown unchanged.
     */
    private void postListData() {
        TreeMap<String, String> headers = new TreeMap<>();
        TreeMap<String, String> params = new TreeMap<>();
        String token = SPUtils.getString(this, "xtoken");
        headers.put("xtoken", token);
        params.put("belongDeptId", UserUtil.getSelectDeptID(this));
        // The topicId filter is added only when a tag is selected or an id came with the intent.
        if (!TextUtils.isEmpty(chooseId)) {
            params.put("topicId", chooseId);
        }
        params.put("page", String.valueOf(page));
        params.put("type", topicTypeId);
        params.put("topicTypeId", topicTypeId);
        NetApi.getInstance().request(this, RequestUrl.API_TOPICPOST_QUERY_TYPE,
                Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String result) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                hideLoadingDialog();
                // Stays null when the JSON cannot be parsed, and nothing beyond stopping the
                // indicators happens then.
                BaseModel<DynamicsMarketModel> data = null;
                try {
                    data = GsonUtils.parseJSON(result, new TypeToken<BaseModel<DynamicsMarketModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    if (data.isSuccess()) {
                        DynamicsMarketModel marketModel = data.getData();
                        List<DynamicsMarketModel.DataListBean> dataList = marketModel
                                .getDataList();
                        // Only the first page decides between the list and the empty layout,
                        // because later pages add to rows already shown.
                        if (page == 1) {
                            dynamicMarketLists.clear();
                            if (dataList == null || dataList.size() == 0) {
                                smartRefreshLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyHitTv.setText("暂无数据");
                            } else {
                                smartRefreshLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            }
                        }
                        // A later page with no rows adds nothing, but the adapter is still
                        // notified.
                        if (!(dataList == null || dataList.size() == 0)) {
                            dynamicMarketLists.addAll(dataList);
                        }
                        dymaticAdapter.notifyDataSetChanged();
                    } else {
                        // Shows the server's message when it reports a failure; the rows already
                        // shown are kept.
                        Toast.makeText(DynamicsForumActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError error) {
                // A failure finishes both indicators too, and a failed later page is asked for again
                // on the next load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                hideLoadingDialog();
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void initView() {
        // Each topic is drawn as a TextView inflated from R.layout.tv, with its name wrapped in
        // '#' marks.
        tagAdapter = new TagAdapter<ItemModel>(topicFlowList) {
            @Override
            public View getView(FlowLayout parent, int position, ItemModel item) {
                TextView tv = (TextView) LayoutInflater.from(DynamicsForumActivity.this).inflate(R.layout.tv,
                        tagFlowLayout, false);
                tv.setText("#" + item.getName() + "#");
                return tv;
            }
        };
        // Allows at most one selected tag, so chooseId always stands for a single topic.
        tagFlowLayout.setMaxSelectCount(1);
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // Ignores taps before any topics have loaded.
            if (topicFlowList == null || topicFlowList.size() == 0) {
                return true;
            }
            // A second tap unselects the tag and shows all topics again.
            chooseId = tagFlowLayout.getSelectedList().isEmpty() ? null : topicFlowList.get(position).getId();
            page = 1;
            postListData();
            return true;
        });

        // Builds each post row; rows are recycled, so every view whose state depends on the post
        // is set again on each call.
        dymaticAdapter = new CommonAdapter<DynamicsMarketModel.DataListBean>(this, R.layout.item_dynamics_market,
                dynamicMarketLists) {
            @Override
            protected void convert(ViewHolder holder, DynamicsMarketModel.DataListBean listBean, int position) {
                // Loads the author avatar cropped to a circle.
                Glide.with(DynamicsForumActivity.this).load(listBean.getAvatar()).apply(RequestOptions.bitmapTransform
                        (new CircleCrop())).into(((ImageView) holder.getView(R.id.ava)));
                holder.setText(R.id.title, listBean.getName());
                holder.setText(R.id.time, listBean.getCreateTimeStr());

                // The topic name is put in a green font tag in front of the content, and the
                // result is rendered with Html.fromHtml; for example, topic "Cats" with content
                // "hi" becomes "<font color=#1cbb67>#Cats#</font>hi".
                String topicName = listBean.getTopicName();
                StringBuilder nameBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(topicName)) {
                    nameBuilder.append("<font color=#1cbb67>");
                    nameBuilder.append("#" + topicName + "#");
                    nameBuilder.append("</font>");
                }
                String content = listBean.getContent();
                if (!TextUtils.isEmpty(content)) {
                    nameBuilder.append(content);
                }
                ((TextView) holder.getView(R.id.content)).setText(Html.fromHtml(nameBuilder.toString()));

                // Both media views are hidden first, so a recycled row that showed images or a
                // video does not keep them for a post of another type.
                NineGridView nineGridView = holder.getView(R.id.nineGridView);
                nineGridView.setVisibility(View.GONE);
                JCVideoPlayerStandard videoplayer = holder.getView(R.id.videoplayer);
                videoplayer.setVisibility(View.GONE);
                // Type 1 holds images: imgUrl is a comma-separated list, and each entry is used as
                // both thumbnail and full image, so "a.jpg,b.jpg" gives two grid cells.
                if (listBean.getType() == 1) {
                    nineGridView.setVisibility(View.VISIBLE);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    String imgUrl = listBean.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        nineGridView.setVisibility(View.VISIBLE);
                        List<String> list = Arrays.asList(imgUrl.split(","));
                        if (list != null) {
                            for (String url : list) {
                                ImageInfo info = new ImageInfo();
                                info.setThumbnailUrl(url);
                                info.setBigImageUrl(url);
                                imageInfo.add(info);
                            }
                        }
                        nineGridView.setAdapter(new NineGridViewClickAdapter(DynamicsForumActivity.this, imageInfo));
                    }
                } else if (listBean.getType() == 2) {
                    videoplayer.setVisibility(View.VISIBLE);
                    videoplayer.setUp(listBean.getImgUrl(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                    if (!TextUtils.isEmpty(listBean.getCoverUrl())) {
                        Glide.with(DynamicsForumActivity.this).load(listBean.getCoverUrl()).into(videoplayer.thumbImageView);
                    }
                }
                holder.setText(R.id.comment_tv, String.valueOf(listBean.getCommentNum()));
                holder.setText(R.id.dianzan_tv, String.valueOf(listBean.getSupportNum()));
                LinearLayout dianZanLl = holder.getView(R.id.dianzan_ll);
                ImageView dianzanIv = holder.getView(R.id.dianzan_iv);
                // The icon is reset to the unliked image before the liked check, so recycled rows
                // show the right state.
                dianzanIv.setImageResource(R.mipmap.icon_dianzan);
                if (listBean.getIsSupport() > 0) {
                    dianzanIv.setImageResource(R.mipmap.icon_dianzan_z);
                }
                // Sends "2" to remove a like when the post is already liked and "1" to add one,
                // then changes the count and the flag locally and redraws without waiting for the
                // response; for example, supportNum 5 with isSupport 1 sends "2" and shows 4.
                dianZanLl.setOnClickListener((v) -> {
                    int isSupport = listBean.getIsSupport();
                    postZanData(listBean.getId(), isSupport > 0 ? "2" : "1");
                    if (isSupport > 0) {
                        listBean.setSupportNum(listBean.getSupportNum() - 1);
                        listBean.setIsSupport(0);
                    } else {
                        listBean.setSupportNum(listBean.getSupportNum() + 1);
                        listBean.setIsSupport(1);
                    }
                    notifyDataSetChanged();
                });
                // Opens the detail screen for this post; its result comes back to onActivityResult
                // under DYNAMICS_DETAIL.
                holder.getView(R.id.container).setOnClickListener((v) -> {
                    Intent intent = new Intent(DynamicsForumActivity.this, DynamicsForumDetailActivity.class);
                    intent.putExtra("id", listBean.getId());
                    startActivityForResult(intent, DYNAMICS_DETAIL);
                });
            }
        };
        dymaticListView.setAdapter(dymaticAdapter);

    }

    /**
     * Sends a like change for one post, where type "1" adds a like and "2" removes it; type also
     * chooses which success toast is shown.
     */
    final void postZanData(String postId, String type) {
        TreeMap<String, String> headers = new TreeMap<>();
        String token = SPUtils.getString(this, "xtoken");
        headers.put("xtoken", token);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", postId);
        params.put("type", type);
        NetApi.getInstance().request(this, RequestUrl.API_TOPICPOSTSUPPORT_ADD,
                Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String result) {
                hideLoadingDialog();
                // Parsed as BaseModel<Integer> only to read the success flag and the message; the
                // payload itself is not used.
                BaseModel<Integer> data = null;
                try {
                    data = GsonUtils.parseJSON(result, new TypeToken<BaseModel<Integer>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    if (data.isSuccess()) {
                        Toast.makeText(DynamicsForumActivity.this, type.equals("1") ? "点赞成功" : "取消点赞成功", Toast
                                .LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DynamicsForumActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError error) {
                hideLoadingDialog();
            }
        });

    }

    @Override
    protected void onClickTopRightText(View v) {
        super.onClickTopRightText(v);
        // Passes the current topic type and its title as the default category of the new post; the
        // return is handled under DYNAMICS_PUBLISH.
        Intent intent = new Intent(this, DynamicsPublishActivity.class);
        intent.putExtra("topicTypeId", topicTypeId);
        intent.putExtra("topicTypeName", title);
        startActivityForResult(intent, DYNAMICS_PUBLISH);
    }

    /**
     * Toggles between the first six topics and all topics by rebuilding topicFlowList from
     * topicDataList, and turns the arrow 180 degrees over 500 ms; with 10 topics, collapsing shows
     * 6 tags and expanding shows all 10.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @OnClick(R.id.expand_view)
    public void onExpandViewClick() {
        topicFlowList.clear();
        ObjectAnimator animation;
        if (isExpanded) {
            isExpanded = false;
            // Takes the smaller of the topic count and six, so a list with fewer than six topics
            // is not cut.
            topicFlowList.addAll(topicDataList.subList(0, topicDataList.size() > 6 ? 6 : topicDataList
                    .size()));
            animation = ObjectAnimator.ofFloat(expandView, "rotation",
                    180f, 0f);
        } else {
            isExpanded = true;
            topicFlowList.addAll(topicDataList);
            animation = ObjectAnimator.ofFloat(expandView, "rotation",
                    0f, 180f);
        }
        animation.setDuration(500);
        animation.start();
        tagAdapter.notifyDataChanged();
    }

    /**
     * Loads the topic tags for this topic type, with type fixed at "2" and topicTypeId sent only
     * when the intent supplied one.
     */
    private void postTopicData() {

        TreeMap<String, String> headers = new TreeMap<>();
        TreeMap<String, String> params = new TreeMap<>();
        String token = SPUtils.getString(this, "xtoken");
        headers.put("xtoken", token);
        if (!TextUtils.isEmpty(topicTypeId)) {
            params.put("topicTypeId", topicTypeId);
        }
        params.put("type", "2");
        params.put("belongDeptId", UserUtil.getSelectDeptID(this));
        NetApi.getInstance().request(this, RequestUrl.API_APP_TOPIC_QUERY,
                Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String result) {
                hideLoadingDialog();
                BaseModel<ArrayList<ItemModel>> data = null;
                try {
                    data = GsonUtils.parseJSON(result, new TypeToken<BaseModel<ArrayList<ItemModel>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    if (data.isSuccess()) {
                        topicDataList.clear();
                        topicDataList.addAll(data.getData());
                        topicFlowList.clear();
                        // The tag row starts collapsed to at most six topics, which matches the
                        // default false value of isExpanded.
                        topicFlowList.addAll(topicDataList.subList
                                (0, topicDataList.size() > 6 ? 6 : topicDataList.size()));
                        // Preselects the tag whose id matches the chooseId from the intent; only
                        // the tags currently in topicFlowList are searched.
                        if (!TextUtils.isEmpty(chooseId)) {
                            for (int i = 0; i < topicFlowList.size(); i++) {
                                if (topicFlowList.get(i).getId().equals(chooseId)) {
                                    tagAdapter.setSelectedList(i);
                                    break;
                                }
                            }
                        }
                        tagAdapter.notifyDataChanged();
                    } else {
                        Toast.makeText(DynamicsForumActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError error) {
                hideLoadingDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == DYNAMICS_DETAIL) {
            // The detail screen can close without setting a result intent, and then nothing is
            // reloaded.
            if (data == null) {
                return;
            }
            boolean isShouldRefresh = data.getBooleanExtra("isShouldRefresh", false);
            String itemId = data.getStringExtra("itemId");
            if (isShouldRefresh && !TextUtils.isEmpty(itemId)) {
                // The post's comments changed: the list is reloaded from the first page, so the
                // row shows the post's real count.
                page = 1;
                postListData();
            }
        } else if (requestCode == DYNAMICS_PUBLISH) {
            page = 1;
            postListData();
        }
    }

}
