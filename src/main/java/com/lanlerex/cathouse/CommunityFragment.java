/*
 * Shows the topic types of the community the user has selected, filled from one POST request made
 * when the fragment loads its data. initView creates the adapter over the shared list. The answer
 * later replaces that list's contents in place and notifies the adapter, so the adapter keeps
 * reading the same list object. The request carries the stored "xtoken" as a header and the
 * selected dept id as "belongDeptId".
 */
package com.lanlerex.cathouse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.adapter.CommunityAdapter;
import com.lanlerex.cathouse.base.BaseFragment;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.CommunityModel;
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
 * Community tab: the topic types of the selected community, each row through CommunityAdapter.
 */
public class CommunityFragment extends BaseFragment {

    /**
     * Owned here and handed to the adapter as its data; it is only cleared and refilled, never
     * replaced.
     */
    ArrayList<CommunityModel> list = new ArrayList<>();
    private CommunityAdapter adapter;
    private Context context;

    @Override
    protected View initView(View view, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        ListView lv = (ListView) view.findViewById(R.id.lv);
        adapter = new CommunityAdapter(context);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
        return view;
    }

    @Override
    protected void initData() {
        postData();
    }

    private void postData() {
        TreeMap<String, String> headMap = new TreeMap<>();
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> map = new TreeMap<>();
        // The selected community id from UserUtil picks which topic types the server returns.
        map.put("belongDeptId", UserUtil.getSelectDeptID(context));
        NetApi.getInstance().request(context, RequestUrl.API_APP_COMMUNITY_QUERY, Request.Method.POST, headMap, map, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String json) {
                hideLoadingDialog();
                BaseModel<ArrayList<CommunityModel>> model = null;
                try {
                    model = GsonUtils.parseJSON(json, new TypeToken<BaseModel<ArrayList<CommunityModel>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A null model, which comes from malformed JSON, leaves the list unchanged and
                // shows nothing.
                if (model != null) {
                    if (model.isSuccess()) {
                        // A success without data keeps the previous rows.
                        if (model.getData() != null) {
                            list.clear();
                            list.addAll(model.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A failed answer shows the server's message and keeps the current rows.
                        Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError error) {
                // A network failure only closes the loading dialog; the list keeps what it had.
                hideLoadingDialog();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }
}
