/*
 * Lists the user's parking spaces. onCreate attaches an adapter to an empty list and then calls
 * postDatas. postDatas sends the stored token as a header, parses the reply and appends the
 * returned spaces before notifying the adapter. The screen only displays the rows and handles no
 * item taps.
 */
package com.lanlerex.cathouse.modules.my.manage;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.CarsManageAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.CarsParkModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

/**
 * 车位管理
 */
public class CarsManageActivity extends BaseActivity {
    /**
     * Set in onCreate and used as the Context for SPUtils and NetApi.
     */
    private Context context;

    @BindView(R.id.lv) ListView lv;

    CarsManageAdapter adapter;
    /**
     * Shared with the adapter through setDataCache, so the rows appended in postDatas appear after
     * notifyDataSetChanged.
     */
    ArrayList<CarsParkModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cars_manage);
        context = this;
        showTopLeftButton();

        adapter = new CarsManageAdapter(this);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);

        // Runs after the adapter is attached, because the callback only fills list and notifies.
        postDatas();
    }

    private void postDatas() {
        showLoadingDialog();

        TreeMap<String, String> header = new TreeMap<>();
        // The token saved under "xtoken" identifies the user whose spaces are returned.
        header.put("xtoken", SPUtils.getString(context, "xtoken"));

        // The body parameters are null. Only the header carries data for this query.
        NetApi.getInstance().request(context, RequestUrl.API_PARKINGSPACE,
                Request.Method.POST, header, null, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String body) {
                        hideLoadingDialog();
                        BaseModel<ArrayList<CarsParkModel>> base = null;
                        try {
                            // A malformed body is only printed, base stays null, and the list
                            // stays empty with no message.
                            base = GsonUtils.parseJSON(body, new TypeToken<BaseModel<ArrayList<CarsParkModel>>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (base != null) {
                            if (base.isSuccess()) {
                                ArrayList<CarsParkModel> models = base.getData();
                                // Appends without clearing, which is correct here because the only
                                // call comes from onCreate.
                                list.addAll(models);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(base.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(String tag, NetError err) {
                        // On failure the dialog is closed and the list is left empty.
                        hideLoadingDialog();
                    }
                });
    }
}
