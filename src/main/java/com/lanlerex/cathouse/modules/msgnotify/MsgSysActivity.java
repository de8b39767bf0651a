/*
 * Shows the user's system notifications as a paged list with pull-to-refresh and load-more, and
 * every request sends the stored "xtoken" value as a header. initDatas requests the page held in
 * page and appends its rows to list, which the adapter displays. Refresh resets page and empties
 * list first, while load-more advances page and a failed request steps it back. A swipe deletes
 * one notification and the top-right text deletes all after confirmation, each reaching list only
 * on a successful reply. A tap first sends an update for that notification, then sets the row's
 * local status and opens MsgDetailActivity with the row's title, time and content.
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
import com.lanlerex.cathouse.adapter.OrderNotifyAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.MsgOrderModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

/**
 * list, page and adapter are the state that the listeners set up in onCreate share with the
 * request callbacks they start.
 */
public class MsgSysActivity extends BaseActivity {

    /**
     * Assigned in onCreate and used for the token read, the request calls and the Intents, so
     * nothing that needs it can run before that assignment.
     */
    private Context context;
    @BindView(R.id.lv)
    SwipeMenuListView lv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Rows on screen in server order. The tap and swipe handlers look rows up by list position, so
     * it has to match what the adapter shows.
     */
    ArrayList<MsgOrderModel.DataListBean> list = new ArrayList<>();

    OrderNotifyAdapter adapter;

    /**
     * This is the page number sent as "page". Refresh resets it to 1 and load-more adds one
     * before requesting.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_sys);

        context = this;

        // 标题
        showTopLeftButton("系统消息");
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
                        // The row at pos is taken now, and the delete callback removes that row
                        // wherever it is then, or nothing once a refresh or clear-all dropped it.
                        postDelOneMsg(list.get(pos).getId(), pos);
                    }
                }
                return false;
            }
        });

        // The adapter is attached before initDatas runs, since the success callback notifies it.
        adapter = new OrderNotifyAdapter(this);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);

        // A tap goes through postUpdateNotify, and the detail screen opens only if the server
        // accepts the update.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                postUpdateNotify(list.get(pos).getId(), pos);
            }
        });

        // First load, for page 1, since page starts at 1.
        initDatas();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared before page 1 is reloaded so rows are not duplicated.
                // Load-more, once disabled by an empty page, is turned back on here.
                page = 1;
                smartRefreshLayout.setEnableLoadMore(true);
                list.clear();
                // Notifying straight after the clear keeps the view from showing rows that list no
                // longer holds while page 1 is pending.
                adapter.notifyDataSetChanged();
                initDatas();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment happens before the request and is undone if the request fails.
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
        AlertDialog dialog = new AlertDialog.Builder(MsgSysActivity.this)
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
        // The dialog's buttons exist only once it is shown, which is why their colors are set
        // after show().
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_color));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.head_title));
    }

    /**
     * Loads the current page and appends it to list. Both indicators are finished on success and on
     * failure, because refresh and load-more share this path.
     */
    private void initDatas() {
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        // The page number is sent as a decimal string, e.g. page 2 becomes "2".
        params.put("page", "" + page);
        NetApi.getInstance().request(context, RequestUrl.API_SYSTEMNOTICESYS_QUERY, Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {

            @Override
            public void onSuccess(String tag, String response) {
                hideLoadingDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // If the body does not parse, model stays null, so no rows are added and no
                // message appears. The indicators were already finished above.
                BaseModel<MsgOrderModel> model = null;
                try {
                    model = GsonUtils.parseJSON(response, new TypeToken<BaseModel<MsgOrderModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        MsgOrderModel orderModel = model.getData();

                        // An empty or missing page turns load-more off and leaves list and page
                        // unchanged. For example, if page 2 comes back empty, page stays 2 and no
                        // further pages are requested until a refresh resets page to 1 and
                        // re-enables load-more.
                        if(orderModel.getDataList() == null || orderModel.getDataList().size()==0){
                            // 没有更多数据了
                            smartRefreshLayout.setEnableLoadMore(false);
                            return;
                        }

                        // Rows are appended after those already loaded, keeping pages in the order
                        // they were requested.
                        list.addAll(orderModel.getDataList());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A reply marked unsuccessful shows its message and leaves list as it was.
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
        // pos must index an existing row when this is called, or get throws
        // IndexOutOfBoundsException before anything is sent.
        MsgOrderModel.DataListBean row = list.get(pos);
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        // The one notification id is sent under the "ids" key.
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
                        // remove(Object) drops the first element equal to row, and does nothing if
                        // the row is no longer in list.
                        list.remove(row);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(model.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError netError) {
                // On failure only the loading dialog is hidden, and the row remains.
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
        // MsgGoodActivity sends "2" to this same delete-all URL, and this value is all that
        // differs between the two requests.
        params.put("type", "4");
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
                        // list is cleared only after a successful reply, and page and the
                        // load-more switch keep their state.
                        list.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(model.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError netError) {
                // A failed request changes nothing locally.
                hideLoadingDialog();
            }

        });
    }

    /**
     * The row is captured when the tap happens, and its own title, time and content fill the
     * detail screen. The Integer payload of the reply is parsed, but only its success flag is
     * checked.
     */
    private void postUpdateNotify(String notifyId, int pos) {
        MsgOrderModel.DataListBean row = list.get(pos);
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        // The notification id is sent under "id".
        params.put("id", notifyId);
        NetApi.getInstance().request(context, RequestUrl.API_SYSTEMNOTICE_UPDATE, Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {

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
                        // Status 2 is written locally so it matches what the server now holds. The
                        // row tapped is the one updated and opened, even if a refresh while the
                        // request was pending has replaced the list.
                        row.setStatus(2);
                        // Notifying makes the list redraw after the status change.
                        adapter.notifyDataSetChanged();

                        // The detail screen opens only after a successful update. A failed or
                        // unsuccessful request leaves the row's status unchanged and opens
                        // nothing.
                        Intent intent = new Intent(context, MsgDetailActivity.class);
                        intent.putExtra("title", row.getTitle());
                        intent.putExtra("time", row.getTime());
                        intent.putExtra("content", row.getContent());
                        startActivity(intent);
                    } else {
                        // The server's message is shown, and the row keeps its old status.
                        showToast(model.getMessage());
                    }
                }

            }

            @Override
            public void onFail(String tag, NetError netError) {
                // Only the loading dialog is hidden, so the tap has no visible effect beyond that.
                hideLoadingDialog();
            }

        });
    }

}
