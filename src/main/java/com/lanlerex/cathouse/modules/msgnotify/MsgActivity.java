/*
 * Shows the signed-in user's notices as a paged list that supports pull-to-refresh and load-more.
 * The page counter and the list are shared by both gestures and by every request. Refresh resets
 * to page 1 and empties the list, load-more moves to the next page, and each successful response
 * appends its rows for the adapter to draw. An empty page turns load-more off until a refresh, and
 * tapping a row opens the detail screen with that row's title, time and content as extras.
 */
package com.lanlerex.cathouse.modules.msgnotify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.MsgAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.MsgModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

public class MsgActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    MsgAdapter adapter;
    /**
     * The adapter is given this same instance, so rows are added here and then
     * notifyDataSetChanged redraws them.
     */
    ArrayList<MsgModel.DataListBean> list = new ArrayList<>();
    /**
     * Holds the page number to request, starting at 1. For example, after two load-more gestures
     * it is 3.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        context = this;
        showTopLeftButton();
        adapter = new MsgAdapter(this);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MsgActivity.this, MsgDetailActivity.class);
                // The position indexes the shared list directly, because the adapter draws this
                // same list in the same order.
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("time", list.get(position).getTime());
                intent.putExtra("content", list.get(position).getContent());
                startActivity(intent);
            }
        });

        // Loads the first page as soon as the screen opens, before any gesture.
        initDatas();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both the reset and the clear must come before the request. This way page 1 is
                // fetched and its rows land in an empty list rather than after stale ones.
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
                // The counter is raised before the request, so the request asks for the next page.
                page++;
                initDatas();
            }
        });
    }

    private void initDatas() {
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> header = new TreeMap<>();
        // The token is read from preferences again on every call, so each page is sent with
        // whatever token is currently stored.
        header.put("xtoken", SPUtils.getString(context, "xtoken"));
        params.put("page", page + "");

        NetApi.getInstance().request(context, RequestUrl.API_NOTICE_APP_QUERY, Request.Method.POST, header, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String json) {
                hideLoadingDialog();
                // Both indicators are stopped, whichever gesture started the request, so one
                // callback serves refresh and load-more alike.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                BaseModel<MsgModel> model = null;
                try {
                    // A syntax error leaves the model null, so the list, the view and the
                    // load-more state all stay as they were, and no message is shown.
                    model = GsonUtils.parseJSON(json, new TypeToken<BaseModel<MsgModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        MsgModel dataEntity = model.getData();
                        // A missing or empty page means there are no more rows. Load-more is
                        // turned off, and the early return skips the redraw.
                        if (dataEntity.getDataList() == null || dataEntity.getDataList().size() == 0) {
                            // 说明加载完成了
                            smartRefreshLayout.setEnableLoadMore(false);
                            return;
                        }
                        list.addAll(dataEntity.getDataList());
                        adapter.notifyDataSetChanged();
                    } else {
                        // The server refused the request, so its message is shown and the list is
                        // left untouched.
                        showToast(model.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError error) {
                // On a network failure the list and the shown rows stay as they were, both
                // indicators stop, and a failed load-more asks for the same page again next time.
                hideLoadingDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
