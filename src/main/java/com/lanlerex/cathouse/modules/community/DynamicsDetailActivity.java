/*
 * Shows one community post, picked by the "id" intent extra, with its author, HTML body, like
 * count and comments, and lets the user like it, comment, reply and delete their own comments.
 * postData fetches the post, and its success callback stores it in data and calls setData. setData
 * fills the views, refills commentList (which the adapter shows) and installs the like and send
 * listeners. Posting or deleting a comment ends by calling postData again, which reloads the whole
 * post. A reply target arrives over EventBus as pcreater and pid, goes out with the next comment,
 * and is cleared after a successful send, on back key release, or by a list tap that hides the
 * keyboard.
 */
package com.lanlerex.cathouse.modules.community;

import android.content.Context;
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

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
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
import com.lanlerex.cathouse.utils.URLImageParser;
import com.lanlerex.cathouse.utils.UserUtil;
import com.lanlerex.cathouse.utils.Utils;
import com.lanlerex.cathouse.widget.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicsDetailActivity extends BaseActivity {
    private Context                      context;
    @BindView(R.id.title_tv) TextView    titleTv;
    @BindView(R.id.head_iv) ImageView    headIv;
    @BindView(R.id.name_tv) TextView     nameTv;
    @BindView(R.id.time_tv) TextView     timeTv;
    @BindView(R.id.content_tv) TextView  contentTv;
    @BindView(R.id.lv) MyListView        lv;
    @BindView(R.id.commnent_edt) EditText commnentEdt;
    /**
     * Post id read from the intent in onCreate; postData sends it as the only post key.
     */
    private String                       id;
    DynamicsCommentAdapter               adapter;
    /**
     * Null until the first successful load; setData, postCommentData and postCommentDel return
     * early while it is null.
     */
    DynamicsDataListBean                 data;
    /**
     * Reply target sent with every comment; both stay empty unless a CommentPostEvent has set
     * them.
     */
    String                               pcreater = "";
    String                               pid      = "";

    @BindView(R.id.dianzan_iv) ImageView  dianzanIv;
    @BindView(R.id.dianzan_num_tv) TextView dianzanNumTv;
    @BindView(R.id.dianzan_ll) LinearLayout dianzanLl;
    /**
     * Handed to the adapter in onCreate and never reassigned; setData clears and refills it in
     * place, then notifies the adapter.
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
        // Before the post has loaded, data is null and postCommentDel ignores the request.
        postCommentDel(event.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamics_detail);
        // Registered here and unregistered in onDestroy, so reply and delete events reach only a
        // live screen.
        EventBus.getDefault().register(this);
        context = this;
        id = getIntent().getStringExtra("id");
        showTopLeftButton("动态详情");
        commnentEdt.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        commnentEdt.setSingleLine(false);
        // The keyboard is told of plain text, so it offers text entry and the send key; the field
        // still wraps (a multi-line text type would make the send key an enter key).
        commnentEdt.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // This runs before the adapter exists, so setData must not be reached before the adapter
        // below is set. The network callback arrives later on the UI thread, which keeps this
        // order workable.
        postData();

        adapter = new DynamicsCommentAdapter(this);
        adapter.setDataCache(commentList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // While the keyboard is showing, a tap only drops the reply state; otherwise only
                // comments with getIsMineComment above zero open the delete dialog.
                if (Utils.isSHowKeyboard(context, commnentEdt)) {
                    clearCommentEdtStatus();
                } else {
                    if (commentList.get(position).getIsMineComment() > 0) {
                        new BottomDialog(context, "删除", "取消", new BottomDialog.OnDialogClick() {
                            @Override
                            public void dialogClick(int id) {
                                // The click handler deletes only when the dialog reports id 1.
                                if (id == 1) {
                                    postCommentDel(commentList.get(position).getIdX());
                                }
                            }
                        }).show();
                    }
                }
            }
        });
    }

    /**
     * Returns the input to plain commenting: the default hint, empty text, no reply target and a
     * hidden keyboard.
     */
    private void clearCommentEdtStatus() {
        commnentEdt.setHint("发表评论...");
        commnentEdt.setText("");
        pcreater = "";
        pid = "";
        Utils.hideInput(context, commnentEdt);
    }

    private void setData() {
        // A successful reply that carries no data leaves the views as they were.
        if (data == null) {
            return;
        }
        titleTv.setText(data.getTitle());
        nameTv.setText(data.getName());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(DynamicsDetailActivity.this));
        // URLImageParser, bound to contentTv, resolves the img tags inside the HTML body.
        contentTv.setText(Html.fromHtml(data.getContent(), new URLImageParser(contentTv), null));
        timeTv.setText(data.getCreateTimeStr());
        Glide.with(context).load(data.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headIv);
        dianZanData();
        // Runs on every reload, so each call replaces the previous click listener.
        dianzanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local count and flag change right after the request is sent, and the server
                // reply only shows a toast. For example, supportNum 5 with isSupport 1 sends "2",
                // then shows 4 and the plain icon.
                int isSupport = data.getIsSupport();
                // type "1" adds a like, "2" removes it
                postZanData(data.getId(), isSupport > 0 ? "2" : "1");
                if (isSupport > 0) {
                    data.setSupportNum(data.getSupportNum() - 1);
                    data.setIsSupport(0);
                } else {
                    data.setSupportNum(data.getSupportNum() + 1);
                    data.setIsSupport(1);
                }
                dianZanData();

            }
        });

        // A null comment list from the server still empties the shown list, so deleted comments
        // disappear.
        if (data.getCommentList() != null) {
            commentList.clear();
            commentList.addAll(data.getCommentList());
            adapter.notifyDataSetChanged();
        } else {
            commentList.clear();
            adapter.notifyDataSetChanged();
        }

        commnentEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = commnentEdt.getText().toString();
                // Only the send action posts, using whatever reply target is current; returning
                // false leaves default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    postCommentData(pcreater, content, pid);
                }
                return false;
            }
        });

    }

    /**
     * Needs data to be non-null; it is called only from setData and the like listener, both of
     * which run after a load.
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
     * Loads the post with the stored token and the selected department id. A parse error or a
     * network failure only hides the loading dialog, and a server refusal shows its message.
     */
    private void postData() {
        TreeMap<String, String> headMap = new TreeMap<>();
        TreeMap<String, String> paramMap = new TreeMap<>();
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        paramMap.put("belongDeptId", UserUtil.getSelectDeptID(context));
        paramMap.put("id", id);

        NetApi.getInstance().request(context, RequestUrl.API_TOPICPOST_APP_DETAIL, Request.Method.POST, headMap, paramMap, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String response) {
                hideLoadingDialog();
                BaseModel<DynamicsDataListBean> baseModel = null;
                try {
                    baseModel = GsonUtils.parseJSON(response, new TypeToken<BaseModel<DynamicsDataListBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        data = baseModel.getData();
                        setData();
                    } else {
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String url, NetError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * This id parameter shadows the field: callers pass data.getId(), the loaded post's id.
     */
    private void postZanData(final String id, final String addOrDel) {
        TreeMap<String, String> headMap = new TreeMap<>();
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("id", id);
        paramMap.put("type", addOrDel);

        NetApi.getInstance().request(context, RequestUrl.API_TOPICPOSTSUPPORT_ADD, Request.Method.POST, headMap, paramMap, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String response) {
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
                        // The toast text follows the type sent, so "1" confirms a like and
                        // anything else confirms its removal.
                        String msg = (addOrDel.equals("1")) ? "点赞成功" : "取消点赞成功";
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String url, NetError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names; the editor listener passes the current
     * field values.
     */
    private void postCommentData(String pcreater, String content, String pid) {
        if (data == null) {
            return;
        }
        // Only empty text is rejected here; text made of spaces is still sent.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "请填写评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        TreeMap<String, String> headMap = new TreeMap<>();
        TreeMap<String, String> paramMap = new TreeMap<>();
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        paramMap.put("pcreater", pcreater);
        paramMap.put("postId", data.getId());
        paramMap.put("content", content);
        paramMap.put("pid", pid);

        NetApi.getInstance().request(context, RequestUrl.API_TOPICPOSTCOMMENT_ADD, Request.Method.POST, headMap, paramMap, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String response) {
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
                        // Clears the reply state like clearCommentEdtStatus but keeps the keyboard
                        // open for another comment; postData reloads the post so the new comment
                        // shows.
                        commnentEdt.setHint("发表评论...");
                        commnentEdt.setText("");
                        DynamicsDetailActivity.this.pcreater = "";
                        DynamicsDetailActivity.this.pid = "";
                        postData();
                        Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                        Utils.showSoftInputFoucus(commnentEdt);
                    } else {
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String url, NetError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Sends one comment id under the "ids" key, then reloads the post on success so the list drops
     * the comment.
     */
    private void postCommentDel(String ids) {
        if (data == null) {
            return;
        }
        TreeMap<String, String> headMap = new TreeMap<>();
        TreeMap<String, String> paramMap = new TreeMap<>();
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        paramMap.put("ids", ids);
        NetApi.getInstance().request(context, RequestUrl.API_TOPICPOSTCOMMENT_DELETE, Request.Method.POST, headMap, paramMap, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String response) {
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
                        Toast.makeText(context, "删除评论成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String url, NetError error) {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acting only on key release resets the reply state once per press; the event is then
        // passed on unchanged.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearCommentEdtStatus();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
