/*
 * Lists one type of complaint record, fetched from the server, in a ListView with pull-to-refresh.
 * The "name" argument picks the type: "投诉" requests type 1 and anything else requests type 2.
 * postData is the only loader and runs from initData, from a pull-down, and whenever a
 * RefreshDataEvent is posted. It rewrites the shared list in place, so the adapter, which holds
 * that same list, only needs notifyDataSetChanged. Tapping a row opens ComplaintDetailActivity
 * with that row's id.
 */
package com.lanlerex.cathouse.modules.complaint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.MyComplaintAdapter;
import com.lanlerex.cathouse.base.BaseFragment;
import com.lanlerex.cathouse.event.RefreshDataEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.ComplaintModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyComplaintFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private Context context;
    /**
     * Shared with the adapter through setDataCache. postData changes its contents but never
     * replaces the object, so the adapter always sees the current rows.
     */
    ArrayList<ComplaintModel.DataListBean> list = new ArrayList<>();
    /**
     * Read from the arguments in initView. postData calls name.equals, so this must be set before
     * any load runs.
     */
    String name;
    private MyComplaintAdapter adapter;

    /**
     * Runs on the main thread for every posted RefreshDataEvent, so each live instance reloads its
     * own type. The fragment only receives events between initView and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(RefreshDataEvent event) {
        postData(name);
    }

    /**
     * Passes the type through the arguments Bundle rather than a field, so it is restored when the
     * system recreates the fragment.
     */
    public static MyComplaintFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        MyComplaintFragment fragment = new MyComplaintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(View view, ViewGroup container, Bundle bundle) {
        context = getContext();
        // Registered once per view creation and unregistered in onDestroyView, which keeps the two
        // calls balanced.
        EventBus.getDefault().register(this);
        // Binding has to happen here, before smartRefreshLayout is configured further down.
        unbinder = ButterKnife.bind(this, view);
        name = getArguments().getString("name");
        ListView lv = view.findViewById(R.id.lv);
        adapter = new MyComplaintAdapter(context);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list == null) {
                    return;
                }
                Intent intent = new Intent(context, ComplaintDetailActivity.class);
                // position indexes list directly, which is valid because the adapter displays this
                // same list.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        // Only pull-down refresh is enabled, because postData fetches the whole list in one
        // request without paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                postData(name);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        postData(name);
    }

    private void postData(String name) {
        TreeMap<String, String> header = new TreeMap<>();
        // The xtoken header comes from SPUtils under the key that LoginActivity writes after a
        // successful login.
        header.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> map = new TreeMap<>();
        // For example, "投诉" sends type "1" and "建议" sends type "2".
        map.put("type", name.equals("投诉") ? "1" : "2");
        NetApi.getInstance().request(context, RequestUrl.API_COMPLAINTFROMAPP_QUERY, Request.Method.POST, header, map, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String requestTag, String result) {
                hideLoadingDialog();
                // The refresh spinner stops on any response, before parsing begins. An answer that
                // comes after onDestroyView (the screen rebuilt on turning) finds it unbound.
                if (smartRefreshLayout != null)
                    smartRefreshLayout.finishRefresh();
                BaseModel<ComplaintModel> complaintModelBaseModel = null;
                try {
                    // A JsonSyntaxException leaves the model null, and then nothing changes on
                    // screen.
                    complaintModelBaseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel<ComplaintModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (complaintModelBaseModel != null) {
                    if (complaintModelBaseModel.isSuccess()) {
                        if (complaintModelBaseModel.getData() != null) {
                            if (complaintModelBaseModel.getData().getDataList() != null) {
                                // The list is cleared and refilled only when a data list is
                                // present. If the list is missing, the old rows stay, but the
                                // adapter is still notified.
                                list.clear();
                                list.addAll(complaintModelBaseModel.getData().getDataList());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // When the server reports failure, its message is shown and the current
                        // rows are left as they are.
                        Toast.makeText(context, complaintModelBaseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String requestTag, NetError error) {
                // A network failure only hides the dialog and stops the spinner; the list keeps its
                // previous contents.
                hideLoadingDialog();
                if (smartRefreshLayout != null)
                    smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView so that later events skip this destroyed view.
        EventBus.getDefault().unregister(this);
        // Clears the bound views; smartRefreshLayout is null from here on.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_complaint;
    }
}
