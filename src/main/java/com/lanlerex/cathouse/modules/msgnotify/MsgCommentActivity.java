/*
 * Lists the comments the user has received, one page at a time, with pull-to-refresh and
 * load-more. Each row can be swiped open to delete it, the title-bar text clears the whole list
 * after a confirmation dialog, and tapping a row asks the server for the post's details before
 * opening the forum detail screen. All requests share the stored token and the one list that the
 * adapter draws. The list changes only after the server reports success, so a failed delete leaves
 * every row in place.
 */
package com.lanlerex.cathouse.modules.msgnotify;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.lanlerex.cathouse.adapter.MsgCommentAdapter;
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

public class MsgCommentActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.lv)
    SwipeMenuListView lv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    MsgCommentAdapter adapter;
    ArrayList<MsgGoodModel.DataListBean> list = new ArrayList<>();
    /**
     * Holds the page number to request, starting at 1. Refresh resets it and load-more increments
     * it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_comment);

        context = this;
        // The right-hand text set here is what triggers onClickTopRightText when tapped.
        showTopLeftButton("收到的评论");
        showTopRightText("清空");

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Called once for each row to build its swipe menu. It adds exactly one item, the red
            // delete button, which therefore always has menu index 0.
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
// set creator
        lv.setMenuCreator(creator);
// listen for menu item click events
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds, so this case handles every click.
                switch (index) {
                    case 0:
                        // delete
                        if (list != null) {
                            // Both the server id and the row position are passed. The row at that
                            // position is what the success callback removes from the list.
                            postDelOneMsg(list.get(position).getId(), position);
                        }
                        break;
                }
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });

        adapter = new MsgCommentAdapter(this);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping does not navigate straight away. It first requests the post's details,
                // and postDetailData opens the detail screen only if the server reports success.
                postDetailData(list.get(position).getPostId());
            }
        });

        initDatas();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and empties the list before the request, so the refreshed rows
                // do not pile up after stale ones.
                page = 1;
                smartRefreshLayout.setEnableLoadMore(true);
                list.clear();
                adapter.notifyDataSetChanged();
                initDatas();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before the request is sent.
                page++;
                initDatas();
            }
        });
    }

    /**
     * 右侧"清空"的点击事件
     */
    @Override
    protected void onClickTopRightText(View view) {
        // Clearing everything only happens after the user confirms. Choosing cancel just dismisses
        // the dialog and sends nothing.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("你确定要彻底清空消息列表吗？").setPositiveButton("清空", new DialogInterface.OnClickListener() {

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
        // The dialog's buttons are only available once show() has run, so they are recoloured
        // after it.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_color));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.head_title));
    }

    private void initDatas() {
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> header = new TreeMap<>();
        header.put("xtoken", SPUtils.getString(context, "xtoken"));
        // Requests the page held in page. The response is appended to the list, so refresh must
        // clear the list first.
        params.put("page", page + "");

        NetApi.getInstance().request(context, RequestUrl.API_SYSTEMNOTICECOMMENT_QUERY, Request.Method.POST, header, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String json) {
                hideLoadingDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                BaseModel<MsgGoodModel> model = null;
                try {
                    model = GsonUtils.parseJSON(json, new TypeToken<BaseModel<MsgGoodModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        MsgGoodModel dataEntity = model.getData();
                        // A missing or empty page ends paging. Load-more is turned off and the
                        // return skips the redraw.
                        if (dataEntity.getDataList() == null || dataEntity.getDataList().size() == 0) {
                            // 说明加载完成了
                            smartRefreshLayout.setEnableLoadMore(false);
                            return;
                        }
                        // Appends rather than replaces, so pages build up in order: page 2's rows
                        // go after page 1's rows.
                        list.addAll(dataEntity.getDataList());
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(model.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError error) {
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
     * 删除一条信息的请求
     */
    private void postDelOneMsg(String id, final int pos) {
        final MsgGoodModel.DataListBean row = list.get(pos);
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> header = new TreeMap<>();
        header.put("xtoken", SPUtils.getString(context, "xtoken"));
        // The ids parameter carries just the one id taken from the swiped row.
        params.put("ids", id);

        NetApi.getInstance().request(context, RequestUrl.API_SYSTEMNOTICEONE_DELETE, Request.Method.POST, header, params, new BaseNetApi.OnNetCallback<String>() {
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
                        // Removes the row taken at swipe time wherever it is now, or nothing once
                        // a refresh or clear dropped it.
                        list.remove(row);
                        adapter.notifyDataSetChanged();
                    } else {
                        // The server refused the delete, so its message is shown and the row
                        // stays.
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
     * 清空所有消息的请求
     */
    private void postDelAllMsg() {
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> header = new TreeMap<>();
        header.put("xtoken", SPUtils.getString(context, "xtoken"));
        // Sends the fixed type value that this endpoint expects for the clear request.
        params.put("type","3");

        NetApi.getInstance().request(context, RequestUrl.API_SYSTEMNOTICEUSERALL_DELETE, Request.Method.POST, header, params, new BaseNetApi.OnNetCallback<String>() {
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
                        // Only the local rows are dropped, and only after the server confirms that
                        // everything was deleted.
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

    private void postDetailData(final String id) {
        TreeMap<String, String> header = new TreeMap<>();
        TreeMap<String, String> params = new TreeMap<>();
        header.put("xtoken", SPUtils.getString(context, "xtoken"));
        // Sends the currently selected department id together with the post id.
        params.put("belongDeptId", UserUtil.getSelectDeptID(context));
        params.put("id", id);

        NetApi.getInstance().request(context, RequestUrl.API_TOPICPOST_APP_DETAIL, Request.Method.POST, header, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String json) {
                hideLoadingDialog();

                BaseModel<DynamicsDataListBean> model = null;
                try {
                    model = GsonUtils.parseJSON(json, new TypeToken<BaseModel<DynamicsDataListBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    // The parsed detail is used only as a success check. The next screen receives
                    // just the id and loads the post itself.
                    if (model.isSuccess()) {
                        Intent intent = new Intent(context, DynamicsForumDetailActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        // Shows the server's refusal message with a short Toast, and the app stays
                        // on this screen.
                        Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError error) {
                // On failure only the loading dialog is hidden, and the app stays on this screen.
                hideLoadingDialog();
            }
        });
    }
}
