/*
 * Shows the server's order status notices as a paged list with swipe-to-delete, and lets the user
 * open one (marking it read), delete one, or clear them all. Every request goes through NetApi
 * with the stored xtoken header. Each success callback parses a BaseModel with Gson, changes the
 * shared list field and then calls notifyDataSetChanged. Paging lives in page: pull-to-refresh
 * resets it to 1, empties the list and turns load-more back on, load-more raises it by one, and
 * an empty page turns load-more off. Delete and mark-read take the row when the user acts and act
 * on that row when the response arrives, wherever a refresh or another delete has left it.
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
import java.util.Map;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

public class OrderNotifyActivity extends BaseActivity {
    @BindView(R.id.lv)
    SwipeMenuListView lv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Handed to the adapter through setDataCache, and indexed by position in the click handlers,
     * so it must stay in the same order as the rows on screen.
     */
    ArrayList<MsgOrderModel.DataListBean> list = new ArrayList<>();
    OrderNotifyAdapter adapter;

    /**
     * Holds the page number sent as "page". It starts at 1, and after two load-more pulls it is
     * 3.
     */
    private int page = 1;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_notify);

        // Must be set before initDatas runs, because every request and every SPUtils token lookup
        // reads this field.
        context = this;

        showTopLeftButton("订单状态通知");
        // Tapping this text runs onClickTopRightText, which asks for confirmation before clearing.
        showTopRightText("清空");

        // Builds exactly one item per row, so the menu click handler only ever receives index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtil.dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        lv.setMenuCreator(creator);
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete button. Returning false closes the
                // swiped menu after the click.
                switch (index) {
                    case 0:
                        if (list != null) {
                            // The row is removed from the list only after the server confirms the
                            // delete, not here.
                            postDelOneMsg(list.get(position).getId(), position);
                        }
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
        // The adapter gets its data and is attached to the list view before initDatas starts, so
        // the first page's notifyDataSetChanged has a view to redraw.
        adapter = new OrderNotifyAdapter(this);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen is opened only after the server accepts the read update,
                // inside postUpdateNotify's callback.
                postUpdateNotify(list.get(position).getId(), position);
            }
        });

        // First load, with page still at its starting value 1.
        initDatas();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over: page 1 and an empty list, so the new results replace the
                // old ones instead of being appended to them.
                page = 1;
                smartRefreshLayout.setEnableLoadMore(true);
                list.clear();
                adapter.notifyDataSetChanged();
                initDatas();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request, so a list showing page 1 asks for
                // page 2.
                page++;
                initDatas();
            }
        });
    }

    @Override
    protected void onClickTopRightText(View v) {
        // Only the positive button clears messages; the negative one just dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("你确定要彻底清空消息列表吗？")
                .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postDelAllMsg();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
        // An AlertDialog creates its buttons when it is shown, so getButton is called after show()
        // to recolour them.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_color));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.head_title));
    }

    /**
     * Requests the page numbered by page and, on success, appends its rows to list. Refresh and
     * load-more share this method, and only page and the state of list tell them apart.
     */
    private void initDatas() {
        Map<String, String> params = new TreeMap<>();
        Map<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        // The int is turned into text because the params map holds only strings.
        params.put("page", "" + page);
        NetApi.getInstance().request(context, RequestUrl.API_SYSTEMNOTICEORDERSTATUS,
                Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String json) {
                        hideLoadingDialog();
                        // The same callback serves both refresh and load-more, so both spinners
                        // are stopped no matter which one started the request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                        BaseModel<MsgOrderModel> model = null;
                        try {
                            model = GsonUtils.parseJSON(json, new TypeToken<BaseModel<MsgOrderModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            // A parse failure leaves model null, so the checks below skip the
                            // update and no toast is shown.
                            e.printStackTrace();
                        }

                        if (model != null) {
                            if (model.isSuccess()) {
                                MsgOrderModel orderModel = model.getData();
                                // An empty or missing page is taken as the end of the data:
                                // load-more is turned off and nothing is added.
                                if (orderModel.getDataList() == null || orderModel.getDataList().size() == 0) {
                                    smartRefreshLayout.setEnableLoadMore(false);
                                    return;
                                }
                                // Pages are appended in the order they arrive, so page 2 follows
                                // page 1 in the list.
                                list.addAll(orderModel.getDataList());
                                adapter.notifyDataSetChanged();
                            } else {
                                // The server rejected the request; its message is shown and the
                                // list stays as it was.
                                showToast(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(String tag, NetError error) {
                        // On a network failure the list is left untouched, both spinners stop,
                        // and a failed load-more asks for the same page again next time.
                        hideLoadingDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * 删除单个消息
     */
    private void postDelOneMsg(String msgId, int position) {
        MsgOrderModel.DataListBean row = list.get(position);
        Map<String, String> params = new TreeMap<>();
        Map<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        // One id goes under the key "ids".
        params.put("ids", msgId);
        NetApi.getInstance().request(context, RequestUrl.API_SYSTEMNOTICEONE_DELETE,
                Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String json) {
                        hideLoadingDialog();
                        BaseModel<Integer> model = null;
                        try {
                            model = GsonUtils.parseJSON(json, new TypeToken<BaseModel<Integer>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (model != null) {
                            if (model.isSuccess()) {
                                // Removes the row taken when the menu was clicked, wherever it is
                                // now. The rows below it move up by one.
                                list.remove(row);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(model.getMessage());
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
     * 清空所有消息
     */
    private void postDelAllMsg() {
        Map<String, String> params = new TreeMap<>();
        Map<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        // Sends a fixed "type" value of "1" with the clear-all request.
        params.put("type", "1");
        NetApi.getInstance().request(context, RequestUrl.API_SYSTEMNOTICEUSERALL_DELETE,
                Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String json) {
                        hideLoadingDialog();
                        BaseModel<Integer> model = null;
                        try {
                            model = GsonUtils.parseJSON(json, new TypeToken<BaseModel<Integer>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (model != null) {
                            if (model.isSuccess()) {
                                // The local list is emptied only after the server confirms the
                                // clear, so a failed request leaves every row in place.
                                list.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(model.getMessage());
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
     * 将单个消息设为已读
     */
    private void postUpdateNotify(String msgId, int position) {
        MsgOrderModel.DataListBean row = list.get(position);
        Map<String, String> params = new TreeMap<>();
        Map<String, String> headers = new TreeMap<>();
        headers.put("xtoken", SPUtils.getString(context, "xtoken"));
        // Unlike the delete request, this one sends the id under the singular key "id".
        params.put("id", msgId);
        NetApi.getInstance().request(context, RequestUrl.API_SYSTEMNOTICE_UPDATE,
                Request.Method.POST, headers, params, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String json) {
                        hideLoadingDialog();
                        BaseModel<Integer> model = null;
                        try {
                            model = GsonUtils.parseJSON(json, new TypeToken<BaseModel<Integer>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (model != null) {
                            if (model.isSuccess()) {
                                // Sets the row's status to 2 locally after the server accepts the
                                // update, so the adapter redraws it without another fetch.
                                row.setStatus(2);
                                adapter.notifyDataSetChanged();

                                // The detail screen gets title, time and content as extras read
                                // from the same row, not a message id.
                                Intent intent = new Intent(context, MsgDetailActivity.class);
                                intent.putExtra("title", row.getTitle());
                                intent.putExtra("time", row.getTime());
                                intent.putExtra("content", row.getContent());
                                startActivity(intent);
                            } else {
                                showToast(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(String tag, NetError error) {
                        hideLoadingDialog();
                    }
                });
    }
}
