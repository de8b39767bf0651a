/*
 * Lists the posts of one topic type in a tab of MyPublishActivity and reacts to that activity's
 * events. newInstance stores the type id in the arguments, and initView reads it back, registers
 * with EventBus and sets up the list. initData issues the first fetch. postData replaces the list
 * contents with the server's reply, both on first load and whenever a RefreshDataEvent arrives
 * after a delete. DoOptEvent switches the adapter in and out of edit mode, and tapping a row opens
 * DynamicsForumDetailActivity with that post's id.
 */
package com.lanlerex.cathouse.modules.my.publish;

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
import com.lanlerex.cathouse.adapter.MyPublishAdapter;
import com.lanlerex.cathouse.base.BaseFragment;
import com.lanlerex.cathouse.event.DoOptEvent;
import com.lanlerex.cathouse.event.RefreshDataEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.MyPublishModel;
import com.lanlerex.cathouse.modules.community.DynamicsForumDetailActivity;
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

public class MyPublishFragment extends BaseFragment {

    /**
     * The topic type whose posts this tab lists; it is read from the "name" argument.
     */
    String topicTypeId;
    ArrayList<MyPublishModel> list = new ArrayList<>();
    private Context context;
    private MyPublishAdapter adapter;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(RefreshDataEvent event) {
        postData(topicTypeId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoOptEvent(DoOptEvent event) {
        adapter.setEdit(event.isEdit());
    }

    public static MyPublishFragment newInstance(String topicTypeId) {
        MyPublishFragment fragment = new MyPublishFragment();
        Bundle args = new Bundle();
        // The value is a type id stored under the key "name"; initView must read the same key.
        args.putString("name", topicTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(View view, ViewGroup parent, Bundle savedInstanceState) {
        context = getContext();
        // Paired with the unregister in onDestroyView, so a recreated view registers again.
        EventBus.getDefault().register(this);
        topicTypeId = getArguments().getString("name");
        ListView lv = (ListView) view.findViewById(R.id.lv);
        adapter = new MyPublishAdapter(context);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a null list is guarded; i comes from a row drawn from list.
                if (list == null) {
                    return;
                }
                Intent intent = new Intent(context, DynamicsForumDetailActivity.class);
                intent.putExtra("id", list.get(i).getId());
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
        // First load for this tab; later loads come only from RefreshDataEvent.
        postData(topicTypeId);
    }

    private void postData(String typeId) {
        TreeMap<String, String> headMap = new TreeMap<>();
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));

        TreeMap<String, String> treeMap = new TreeMap<>();
        // The type id selects which posts the server returns for this tab.
        treeMap.put("topicTypeId", typeId);

        NetApi.getInstance().request(context, RequestUrl.API_TOPICPOST_MINE_QUERY, Request.Method.POST, headMap, treeMap, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String json) {
                hideLoadingDialog();
                BaseModel<ArrayList<MyPublishModel>> model = null;
                try {
                    model = GsonUtils.parseJSON(json, new TypeToken<BaseModel<ArrayList<MyPublishModel>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        // A successful reply with null data leaves the current rows in place.
                        // Otherwise the rows are replaced rather than appended, so repeated
                        // refreshes do not duplicate them.
                        if (model.getData() != null) {
                            list.clear();
                            list.addAll(model.getData());
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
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
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        // Reuses the fragment_my_complaint layout, which must contain a ListView with id lv for
        // initView's cast.
        return R.layout.fragment_my_complaint;
    }
}
