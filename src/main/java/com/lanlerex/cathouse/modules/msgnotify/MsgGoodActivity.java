/*
 * Shows the user's praise notifications as a paged list with pull-to-refresh and load-more, and
 * every request sends the stored "xtoken" value as a header. initDatas requests the page held in
 * page and appends its rows to list, which the adapter displays. Refresh resets page and empties
 * list first, while load-more advances page and a failed request steps it back. A swipe deletes
 * one notification on the server and then in list, and the top-right text deletes them all after a
 * confirmation dialog; either change reaches list only after the server reports success. A tap
 * asks the server for the post's detail before opening DynamicsForumDetailActivity.
 */
package com.lanlerex.cathouse.modules.msgnotify;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.Request;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.MsgGoodAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.DynamicsDataListBean;
import com.lanlerex.cathouse.model.MsgGoodModel;
import com.lanlerex.cathouse.modules.community.DynamicsForumDetailActivity;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UserUtil;

import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

/**
 * list, page and adapter are the state shared by the listeners set up in onCreate and by the
 * request callbacks they start.
 */
public class MsgGoodActivity extends BaseActivity {

    /**
     * Assigned in onCreate and used for the token read, the request calls and the Intents, so
     * nothing that needs it can run before onCreate sets it.
     */
    private Context context;
    @BindView(R.id.lv)
    SwipeMenuListView lv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Rows on screen in the order the server sent them. The tap and swipe handlers index into it
     * by list position, so it must stay in step with what the adapter shows.
     */
    ArrayList<MsgGoodModel.DataListBean> list = new ArrayList<>();

    MsgGoodAdapter adapter;

    /**
     * The page number sent as "page", starting at 1. Pull-to-refresh resets it to 1 and load-more
     * adds one before fetching.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_good);

        context = this;

        // 标题
        showTopLeftButton("收到的赞");
        // 清空按钮
        showTopRightText("清空");

        // 创建一个菜单Creator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 创建删除
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                //设置背景色
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // 设置宽度
                deleteItem.setWidth(DensityUtil.dp2px(90));
                // 设置标题
                deleteItem.setTitle("删除");
                // 设置字体大小
                deleteItem.setTitleSize(16);
                // 设置字体颜色
                deleteItem.setTitleColor(Color.WHITE);
                // 给菜单添加删除按钮
                menu.addMenuItem(deleteItem);
            }
        };
        // 设置侧滑菜单
        lv.setMenuCreator(creator);

        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int pos, SwipeMenu menu, int index) {
                if(index==0) {
                    // 点击删除的具体事件
                    if(list!=null) {
                        // The row at pos is taken now, and the delete response removes that row
                        // wherever it is then, or nothing once a refresh or clear dropped it.
                        postDelOneMsg(list.get(pos).getId(), pos);
                    }
                }
                return false;
            }
        });

        // The adapter is attached before initDatas runs, because the success callback calls
        // notifyDataSetChanged on it.
        adapter = new MsgGoodAdapter(this);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);

        // A tap does not open the post at once: postDetailData first requests its detail, and the
        // detail screen opens only on a successful reply.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                postDetailData(list.get(pos).getPostId());
            }
        });


        // First load, for page 1, since page starts at 1.
        initDatas();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 is reloaded, and the old rows are cleared first so they are not appended
                // twice. Load-more, once switched off for an empty page, is re-enabled here.
                page = 1;
                smartRefreshLayout.setEnableLoadMore(true);
                list.clear();
                // Notifying right after the clear empties the view at once, so it does not keep
                // showing rows that list no longer holds while page 1 is pending.
                adapter.notifyDataSetChanged();
                initDatas();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request. A failed request rolls it
                // back, so the next load-more asks for the failed page again.
                page++;
                initDatas();
            }
        });
    }

    /**
     * Asks for confirmation first; only the positive button calls postDelAllMsg, and the negative
     * one just dismisses the dialog.
     */
    @Override
    protected void onClickTopRightText(View v) {
        AlertDialog dialog = new AlertDialog.Builder(MsgGoodActivity.this)
                .setMessage("你确定要彻底清空消息列表吗？")
                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        postDelAllMsg();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        // The dialog's buttons exist only once it is shown, so their text colors are set after
        // show().
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_color));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.head_title));
    }

    /**
     * Fetches the current page and appends it to list. Both the refresh and the load-more
     * indicators are finished on every outcome, because this one method serves both gestures.
     */
    private void initDatas() {
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        // The page number goes out as a decimal string, e.g. page 3 is sent as "3".
        params.put("page", "" + page);
        NetApi.getInstance().request(context, RequestUrl.API_SYSTEMNOTICEPRAISE_QUERY, Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {

            @Override
            public void onSuccess(String tag, String response) {
                hideLoadingDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A body that does not parse leaves model null, so no rows are added and no
                // message is shown. The indicators were already finished above.
                BaseModel<MsgGoodModel> model = null;
                try {
                    model = GsonUtils.parseJSON(response, new TypeToken<BaseModel<MsgGoodModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        MsgGoodModel msgGoodModel = model.getData();

                        // An empty or missing page switches load-more off and leaves list and page
                        // as they are. For example, if page 3 comes back empty, page stays 3 and
                        // no more pages are asked for until a refresh sets it to 1 and re-enables
                        // load-more.
                        if(msgGoodModel.getDataList() == null || msgGoodModel.getDataList().size()==0){
                            // 没有更多数据了
                            smartRefreshLayout.setEnableLoadMore(false);
                            return;
                        }

                        // New rows go after those already loaded, so pages 1, 2 and 3 appear in
                        // the order they were requested.
                        list.addAll(msgGoodModel.getDataList());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A reply marked unsuccessful shows the server's message and leaves list
                        // unchanged.
                        showToast(model.getMessage());
                    }
                }

            }

            @Override
            public void onFail(String tag, NetError netError) {
                hideLoadingDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A failed load-more asks for the same page again next time.
                if (page > 1) {
                    page--;
                }
            }

        });
    }

    /**
     * 删除单个
     * @param msgId
     * @param pos
     */
    private void postDelOneMsg(String msgId, int pos) {
        // pos must be a valid index into list when this is called; otherwise get throws
        // IndexOutOfBoundsException before any request is sent.
        MsgGoodModel.DataListBean row = list.get(pos);
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        // The single message id is sent under the "ids" key.
        params.put("ids", msgId);
        NetApi.getInstance().request(context, RequestUrl.API_SYSTEMNOTICEONE_DELETE, Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String response) {
                hideLoadingDialog();
                BaseModel<Integer> model = null;
                try {
                    model = GsonUtils.parseJSON(response, new TypeToken<BaseModel<Integer>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        // remove(Object) takes out the first element equal to row, and leaves list
                        // unchanged when none is, such as after a refresh.
                        list.remove(row);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(model.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError netError) {
                // A failed request only hides the loading dialog, and the row stays in list.
                hideLoadingDialog();
            }
        });
    }

    /**
     * 删除全部
     */
    private void postDelAllMsg() {
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        // MsgSysActivity calls the same delete-all URL with "4" here, and that value is the only
        // difference between the two requests.
        params.put("type", "2");
        NetApi.getInstance().request(context, RequestUrl.API_SYSTEMNOTICEUSERALL_DELETE, Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String response) {
                hideLoadingDialog();
                BaseModel<Integer> model = null;
                try {
                    model = GsonUtils.parseJSON(response, new TypeToken<BaseModel<Integer>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        // list is emptied only after the server reports success. page and the
                        // load-more switch are left as they were.
                        list.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(model.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError netError) {
                // On failure nothing local changes and the rows stay visible.
                hideLoadingDialog();
            }

        });
    }

    /**
     * Sends the post id together with the department id from UserUtil.getSelectDeptID. The parsed
     * detail is used only to check for success, and just the id is passed on to
     * DynamicsForumDetailActivity under "id".
     */
    private void postDetailData(String id) {
        TreeMap<String, String> headers = new TreeMap<>();
        TreeMap<String, String> params = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));

        params.put("belongDeptId", UserUtil.getSelectDeptID(context));
        params.put("id", id);

        NetApi.getInstance().request(context, RequestUrl.API_TOPICPOST_APP_DETAIL, Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {

            @Override
            public void onSuccess(String tag, String result) {
                hideLoadingDialog();

                BaseModel<DynamicsDataListBean> model = null;
                try {
                    model = GsonUtils.parseJSON(result, new TypeToken<BaseModel<DynamicsDataListBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        Intent intent = new Intent(context, DynamicsForumDetailActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        // An unsuccessful reply shows the server's message and opens nothing.
                        Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFail(String tag, NetError netError) {
                // A failed request only hides the loading dialog; no screen is opened.
                hideLoadingDialog();
            }

        });
    }
}
