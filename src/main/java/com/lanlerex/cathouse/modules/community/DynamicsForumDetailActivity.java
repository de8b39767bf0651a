/*
 * Shows one community post fetched by its id (author, text, image grid or video, support count,
 * comments) and lets the user comment, reply, delete their own comments and toggle support.
 * onCreate reads the id and calls postData, whose reply stores the shared data bean and passes it
 * to initView to fill the views and the shared commentList the adapter displays. A successful
 * comment add or delete calls postData again to reload the whole post and sets isShouldRefresh,
 * which both exit paths hand back to the caller with the item id. Reply targets arrive as EventBus
 * events and stay in pcreater and pid until a comment is sent or the input is cleared.
 */
package com.lanlerex.cathouse.modules.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.DynamicsCommentAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.dialog.BottomDialog;
import com.lanlerex.cathouse.event.CommentPostEvent;
import com.lanlerex.cathouse.event.DoDelEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.DynamicsDataListBean;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UserUtil;
import com.lanlerex.cathouse.utils.Utils;
import com.lanlerex.cathouse.widget.MyListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicsForumDetailActivity extends BaseActivity {
    @BindView(R.id.ava)
    ImageView ava;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView contentTv;
    @BindView(R.id.nineGridView)
    NineGridView nineGridView;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard jcVideoPlayerStandard;
    @BindView(R.id.lv)
    MyListView lv;
    @BindView(R.id.commnent_edt)
    EditText commnentEdt;
    @BindView(R.id.dianzan_iv)
    ImageView dianzanIv;
    @BindView(R.id.dianzan_num_tv)
    TextView dianzanNumTv;
    @BindView(R.id.dianzan_ll)
    LinearLayout dianzanLl;

    /**
     * Post id from the "id" intent extra; sent as the "id" form field of the detail request and
     * returned to the caller as "itemId".
     */
    private String id;
    /**
     * Null until the first successful detail reply; postCommentData and postCommentDel return
     * early while it is null, and each reload replaces it.
     */
    private DynamicsDataListBean data;
    /**
     * An empty pcreater and pid mean a top-level comment; onCommentPostEvent sets them for a
     * reply, and a successful send or clearCommentEdtStatus empties them again.
     */
    private String pcreater="";
    private String pid="";
    private DynamicsCommentAdapter adapter;
    /**
     * Set to true after a successful comment add or delete and never reset here, so the caller is
     * told to refresh even if the user changed only one comment.
     */
    private boolean isShouldRefresh = false;

    /**
     * The same list instance is handed to the adapter through setDataCache, so initView must clear
     * and refill it in place rather than assign a new list.
     */
    List<DynamicsDataListBean.CommentListBean> commentList = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPostEvent(CommentPostEvent event) {
        pcreater = event.getPcreater();
        pid = event.getPid();
        Utils.showSoftInputFromWindow(commnentEdt);
        commnentEdt.setHint("回复" + event.getName() + ":");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDelEvent(DoDelEvent event) {
        postCommentDel(event.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamics_forum_detail);
        // Registered before the id check, so an activity finished for a missing id is still
        // registered when onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must follow setContentView, because binding looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);
        showTopLeftButton("动态详情");
        id = getIntent().getStringExtra("id");
        // A missing or empty id closes the screen before any request is sent.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }

        commnentEdt.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        commnentEdt.setSingleLine(false);
        // The keyboard is told of plain text, so it offers text entry and the send key; the field
        // still wraps (a multi-line text type would make the send key an enter key).
        commnentEdt.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // The request is sent before the adapter is created; this works because initView, which
        // uses the adapter, runs only from the reply callback after onCreate has returned.
        postData();

        adapter = new DynamicsCommentAdapter(this);
        adapter.setDataCache(commentList);
        lv.setAdapter(adapter);

        // With the keyboard up, a tap only drops the reply state and hides the keyboard; otherwise
        // a tap on the user's own comment (getIsMineComment above 0) opens the delete dialog, and
        // taps on other comments do nothing.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                //软键盘弹起，去除状态
                if (Utils.isSHowKeyboard(DynamicsForumDetailActivity.this, commnentEdt)) {
                    clearCommentEdtStatus();
                } else {

                    if (commentList.get(position).getIsMineComment()>0) {
                        BottomDialog.OnDialogClick listener = new BottomDialog.OnDialogClick() {

                            @Override
                            public void dialogClick(int pos) {
                                // Only dialog position 1 deletes the tapped comment; any other
                                // position just closes the dialog.
                                if (pos == 1) {
                                    postCommentDel(commentList.get(position).getIdX());
                                }
                            }
                        };
                        BottomDialog dialog = new BottomDialog(DynamicsForumDetailActivity.this, "删除", "取消", listener);
                        dialog.show();
                    }
                }

            }
        });
    }

    @Override
    protected void onClickedTopLeftButtton(View view) {
        // Sets the same result as onBackPressed, so the caller gets the refresh flag and item id
        // whichever way the screen is left.
        Intent intent = new Intent();
        intent.putExtra("isShouldRefresh", isShouldRefresh);
        intent.putExtra("itemId", id);
        setResult(RESULT_OK, intent);
        super.onClickedTopLeftButtton(view);
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press itself, the activity neither sets a result
        // nor closes.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("isShouldRefresh", isShouldRefresh);
        intent.putExtra("itemId", id);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * 访问获取数据
     */
    private void postData() {
        TreeMap<String, String> headParam = new TreeMap<>();
        TreeMap<String, String> formData = new TreeMap<>();
        // Every request in this class sends the stored "xtoken" as a header; the detail request
        // adds the selected department id and the post id as form fields.
        headParam.put("xtoken", SPUtils.getString(this, "xtoken"));
        formData.put("belongDeptId", UserUtil.getSelectDeptID(this));
        formData.put("id", id);

        NetApi.getInstance().request(this, RequestUrl.API_TOPICPOST_APP_DETAIL, Request.Method.POST, headParam, formData, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String response) {
                hideLoadingDialog();
                BaseModel<DynamicsDataListBean> baseModel = null;
                // Malformed JSON is only printed and leaves baseModel null, so the screen keeps
                // whatever it showed before.
                try {
                    baseModel = GsonUtils.parseJSON(response, new TypeToken<BaseModel<DynamicsDataListBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        data = baseModel.getData();
                        // A successful reply without data closes the screen.
                        if (data == null) {
                            finish();
                            return;
                        } else {
                            initView(data);
                        }
                    } else {
                        // On a server-side failure only its message is shown and the previous
                        // content stays.
                        Toast.makeText(DynamicsForumDetailActivity.this, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFail(String tag, NetError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Rebuilds every view from the bean and reattaches the support and send listeners, replacing
     * those set by an earlier load.
     */
    private void initView(DynamicsDataListBean item) {
        Glide.with(DynamicsForumDetailActivity.this).load(item.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ava);
        title.setText(item.getName());
        time.setText(item.getCreateTimeStr());
        String topicName = item.getTopicName();
        // The topic is wrapped in # marks and coloured before the content, and the content itself
        // is parsed as HTML; for topic "cats" and content "hi" the text is "<font
        // color=#1cbb67>#cats#</font>hi".
        StringBuilder html = new StringBuilder();
        if (!TextUtils.isEmpty(topicName)) {
            html.append("<font color=#1cbb67>").append("#" + topicName + "#").append("</font>");
        }
        String content = item.getContent();
        if (!TextUtils.isEmpty(content)) {
            html.append(content);
        }
        contentTv.setText(Html.fromHtml(html.toString()));
        List<String> imgs = null;
        // Both media views are hidden first, so type 1 shows only the grid, type 2 only the
        // player, and any other type neither.
        nineGridView.setVisibility(View.GONE);
        jcVideoPlayerStandard.setVisibility(View.GONE);
        if (item.getType() == 1) {
            nineGridView.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            String imgUrl = item.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                nineGridView.setVisibility(View.VISIBLE);
                // imgUrl holds comma-separated URLs, each used as both thumbnail and large image;
                // "a.jpg,b.jpg" yields two grid cells.
                imgs = Arrays.asList(imgUrl.split(","));
                if (imgs != null) {
                    for (String url : imgs) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(url);
                        info.setBigImageUrl(url);
                        imageInfo.add(info);
                    }
                }
                nineGridView.setAdapter(new NineGridViewClickAdapter(this, imageInfo));
            }
        } else if (item.getType() == 2) {
            jcVideoPlayerStandard.setVisibility(View.VISIBLE);
            // For a video post imgUrl is the video source, and the cover, when present, is loaded
            // into the player's thumbnail.
            jcVideoPlayerStandard.setUp(item.getImgUrl(), 0, "");
            String coverUrl = item.getCoverUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                Glide.with(this).load(coverUrl).into(jcVideoPlayerStandard.thumbImageView);
            }
        }

        // The icon is reset before the check, so a reload where the post is no longer supported
        // shows the empty icon again.
        dianzanIv.setImageResource(R.mipmap.icon_dianzan);
        if (item.getIsSupport() > 0) {
            dianzanIv.setImageResource(R.mipmap.icon_dianzan_z);
        }
        dianzanNumTv.setText(String.valueOf(item.getSupportNum()));
        // A null comment list from the server empties the shown list instead of keeping old
        // comments.
        if (data.getCommentList() != null) {
            commentList.clear();
            commentList.addAll(data.getCommentList());
            adapter.notifyDataSetChanged();
        } else {
            commentList.clear();
            adapter.notifyDataSetChanged();
        }
        dianzanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends type "2" when already supported and "1" otherwise, then flips the local
                // flag and count at once while the request runs; isSupport 1 with count 5 sends
                // "2" and shows 4.
                int isSupport = item.getIsSupport();
                postZanData(item.getId(), isSupport > 0 ? "2" : "1");
                if (isSupport > 0) {
                    item.setSupportNum(item.getSupportNum() - 1);
                    item.setIsSupport(0);
                } else {
                    item.setSupportNum(item.getSupportNum() + 1);
                    item.setIsSupport(1);
                }
                // Reads data for the redraw, which is the same object as item because initView is
                // only called with data.
                dianZanData();
            }
        });

        commnentEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The send key posts the current text with the current reply target; returning
                // false leaves the action not consumed.
                String content = commnentEdt.getText().toString();
                //添加评论
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    postCommentData(pcreater,content,pid);
                }

                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all playback whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * Needs a loaded post and non-empty content; a text of only spaces passes the check. postId
     * comes from the loaded bean, and pcreater and pid are sent even when empty.
     */
    private void postCommentData(String pcreater, String content, String pid) {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(DynamicsForumDetailActivity.this, "请填写评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        TreeMap<String, String> headParam = new TreeMap<>();
        TreeMap<String, String> formData = new TreeMap<>();
        headParam.put("xtoken", SPUtils.getString(this, "xtoken"));
        formData.put("pcreater", pcreater);
        formData.put("postId", data.getId());
        formData.put("content", content);
        formData.put("pid", pid);

        NetApi.getInstance().request(this, RequestUrl.API_TOPICPOSTCOMMENT_ADD, Request.Method.POST, headParam, formData, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String response) {
                hideLoadingDialog();
                BaseModel<String> baseModel = null;
                try {
                    baseModel = GsonUtils.parseJSON(response, new TypeToken<BaseModel<String>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        // On success the input and reply target are reset, and the post is
                        // reloaded so the new comment appears from the server's list.
                        commnentEdt.setHint("发表评论...");
                        commnentEdt.setText("");
                        DynamicsForumDetailActivity.this.pcreater = "";
                        DynamicsForumDetailActivity.this.pid = "";
                        postData();
                        Toast.makeText(DynamicsForumDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        Utils.showSoftInputFoucus(commnentEdt);
                        isShouldRefresh = true;
                    } else {
                        Toast.makeText(DynamicsForumDetailActivity.this, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFail(String tag, NetError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Redraws the count and icon from data after the support listener has changed it.
     */
    private void dianZanData() {
        dianzanNumTv.setText(data.getSupportNum() + "");
        if (data.getIsSupport() > 0) {
            dianzanIv.setImageResource(R.mipmap.icon_dianzan_z);
        } else {
            dianzanIv.setImageResource(R.mipmap.icon_dianzan);
        }
    }

    /**
     * 提交点赞或取消点赞
     */
    private void postZanData(String id, String type) {
        TreeMap<String, String> headParam = new TreeMap<>();
        headParam.put("xtoken", SPUtils.getString(this, "xtoken"));
        TreeMap<String, String> formData = new TreeMap<>();
        formData.put("id", id);
        formData.put("type", type);

        NetApi.getInstance().request(this, RequestUrl.API_TOPICPOSTSUPPORT_ADD, Request.Method.POST, headParam, formData, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String response) {
                hideLoadingDialog();
                BaseModel<Integer> baseModel = null;
                try {
                    baseModel = GsonUtils.parseJSON(response, new TypeToken<BaseModel<Integer>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        String msg = "";
                        if (type.equals("1")) {
                            msg = "点赞成功";
                        } else {
                            msg = "取消点赞成功";
                        }
                        Toast.makeText(DynamicsForumDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DynamicsForumDetailActivity.this, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFail(String tag, NetError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Sends the single comment id in the "ids" field, then reloads the post on success so the
     * removed comment disappears.
     */
    private void postCommentDel(String id) {
        if (data == null) {
            return;
        }
        TreeMap<String, String> headParam = new TreeMap<>();
        TreeMap<String, String> formData = new TreeMap<>();
        headParam.put("xtoken", SPUtils.getString(this, "xtoken"));
        formData.put("ids", id);

        NetApi.getInstance().request(this, RequestUrl.API_TOPICPOSTCOMMENT_DELETE, Request.Method.POST, headParam, formData, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String response) {
                hideLoadingDialog();
                BaseModel<String> baseModel = null;
                try {
                    baseModel = GsonUtils.parseJSON(response, new TypeToken<BaseModel<String>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        postData();
                        isShouldRefresh = true;
                        Toast.makeText(DynamicsForumDetailActivity.this, "删除评论成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DynamicsForumDetailActivity.this, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFail(String tag, NetError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Drops typed text and the reply target together, so a half-written reply cannot be sent as a
     * top-level comment.
     */
    private void clearCommentEdtStatus() {
        commnentEdt.setHint("发表评论...");
        commnentEdt.setText("");
        pcreater = "";
        pid = "";
        Utils.hideInput(DynamicsForumDetailActivity.this, commnentEdt);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Checked only on ACTION_UP so it runs once per press, and the event is still passed on so
        // normal back handling follows.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearCommentEdtStatus();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, so events stop reaching this activity only once it
        // is being destroyed.
        EventBus.getDefault().unregister(this);
    }
}
