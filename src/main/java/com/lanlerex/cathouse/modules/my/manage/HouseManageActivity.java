/*
 * Shows house property records in a list and opens a detail screen for the tapped one. onCreate
 * hands the adapter the list field, then postDatas sends one POST with the stored xtoken header.
 * On a successful reply the parsed records are appended to that list and the adapter is told to
 * redraw. Tapping a row passes the matching HouseModel to HouseDetailActivity under the "data"
 * extra.
 */
package com.lanlerex.cathouse.modules.my.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.HouseManageAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.HouseModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

public class HouseManageActivity extends BaseActivity {

    @BindView(R.id.lv)
    ListView lv;
    HouseManageAdapter adapter;

    ArrayList<HouseModel> list = new ArrayList<>();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_manage);
        showTopLeftButton();
        context = this;
        adapter = new HouseManageAdapter(this);
        // The adapter gets the list before any data arrives; postDatas later adds to list and
        // calls notifyDataSetChanged to refresh the rows.
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps are ignored until the request has filled the list.
                if (list == null || list.size() == 0) {
                    return;
                }
                Intent intent = new Intent(context, HouseDetailActivity.class);
                // Position i indexes list directly because the rows are built from it. HouseModel
                // must be Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("data", list.get(i));
                startActivity(intent);
            }
        });
        // Runs once per creation. Results are appended, not replaced, so a second call would show
        // each record twice.
        postDatas();
    }

    private void postDatas() {
        showLoadingDialog();
        TreeMap<String, String> headMap = new TreeMap<>();
        // The token stored by SPUtils under the key xtoken is sent as a header. The request
        // carries no body parameters (null).
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        NetApi.getInstance().request(context, RequestUrl.API_HOUSEPROPERTY, Request.Method.POST, headMap, null, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String json) {
                hideLoadingDialog();
                BaseModel<ArrayList<HouseModel>> model = null;
                try {
                    model = GsonUtils.parseJSON(json, new TypeToken<BaseModel<ArrayList<HouseModel>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // model stays null when the reply does not parse into this shape; that case is
                // only logged and no message is shown.
                if (model != null) {
                    if (model.isSuccess()) {
                        ArrayList<HouseModel> data = model.getData();
                        list.addAll(data);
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
}
