/*
 * Shows one tab of repair requests in a list, chosen by the name passed to newInstance, and opens
 * the detail screen for a tapped row. initView registers for EventBus events and connects the
 * adapter to the shared list. initData and every RefreshDataEvent then post the status query, and
 * the success callback replaces the list contents and refreshes the adapter. The EventBus
 * registration made in initView is removed in onDestroyView, so the two must stay paired.
 */
package com.lanlerex.cathouse.modules.repair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.MyRepairAdapter;
import com.lanlerex.cathouse.base.BaseFragment;
import com.lanlerex.cathouse.event.RefreshDataEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.RepairModel;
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

public class MyRepairFragment extends BaseFragment {
    private Context context;
    /**
     * The adapter is given this same instance, so updates must change it in place with clear and
     * addAll rather than reassign it.
     */
    ArrayList<RepairModel.DataListBean> list = new ArrayList<>();
    private MyRepairAdapter adapter;
    String name;

    /**
     * The name is stored in the arguments so it survives fragment recreation; initView reads it
     * back, and postData compares it against four fixed names.
     */
    public static MyRepairFragment newInstance(String name) {
        MyRepairFragment f = new MyRepairFragment();
        Bundle b = new Bundle();
        b.putString("name", name);
        f.setArguments(b);

        return f;

    }

    @Override
    protected View initView(View view, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        EventBus.getDefault().register(this);
        // getArguments is null if the fragment was not built through newInstance, so this line
        // would then throw.
        name = getArguments().getString("name");
        ListView lv = (ListView) view.findViewById(R.id.lv);
        adapter = new MyRepairAdapter(context);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list == null) {
                    return;
                }
                Intent intent = new Intent(context, MyRepairDetailActivity.class);
                // The row's id is passed as the "id" extra for the detail activity to load.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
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

    /**
     * Delivered on the main thread; any part of the app posting a RefreshDataEvent reloads this
     * tab with the same status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(RefreshDataEvent event) {
        postData(name);
    }

    private void postData(String name) {
        TreeMap<String, String> heads = new TreeMap<>();
        // The stored xtoken is sent as a header with every query.
        heads.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> params = new TreeMap<>();
        String repairsStatus = "";
        // The four tab names map in order to status codes "1" to "4"; any other name leaves the
        // status empty, and that empty value is still sent.
        if (name.equals("待处理")) {
            repairsStatus = "1";
        } else if (name.equals("已分派")) {
            repairsStatus = "2";
        } else if (name.equals("已完工")) {
            repairsStatus = "3";
        } else if (name.equals("已取消")) {
            repairsStatus = "4";
        }
        params.put("repairsStatus", repairsStatus);

        NetApi.getInstance().request(context, RequestUrl.API_REPAIRSFROMAPP_QEURY, Request.Method.POST, heads, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String json) {
                // The loading dialog is hidden on both the success and failure paths.
                hideLoadingDialog();
                BaseModel<RepairModel> repairModel = null;
                // A malformed body is only logged; repairModel stays null, so the whole update is
                // skipped and the old rows stay shown.
                try {
                    repairModel = GsonUtils.parseJSON(json, new TypeToken<BaseModel<RepairModel>>() {
                    }.getType()) ;
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (repairModel != null) {
                    if (repairModel.isSuccess()) {
                        if (repairModel.getData() != null) {
                            if (repairModel.getData().getDataList() != null) {
                                // The rows are replaced only when the server returns a data list;
                                // a null list keeps the previous rows, though the adapter is still
                                // notified.
                                list.clear();
                                list.addAll(repairModel.getData().getDataList());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A response flagged as unsuccessful shows the server's message as a toast
                        // and leaves the list unchanged.
                        Toast.makeText(context, repairModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError error) {
                // A network failure leaves the list as it is and shows the user nothing.
                hideLoadingDialog();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_repair;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView, which runs on each view creation; EventBus throws
        // if the same subscriber registers twice, so a recreated view would fail without this.
        EventBus.getDefault().unregister(this);
    }
}
