/*
 * Lets the user pick one of their houses or parking spaces and broadcasts that choice. onCreate
 * attaches two list views to adapters backed by the activity's two lists, then calls
 * getPersonInfoData. That method posts the stored token and a dept id to the server and appends
 * the returned house and park lists into those same lists before refreshing both adapters. Tapping
 * a row posts a ChoiseHouseOrCarEvent on the default EventBus and closes the activity. In this
 * document, MonthlyBillFragment receives that event and keeps the id as the target of its later
 * bill queries.
 */
package com.lanlerex.cathouse.modules.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.CarsManageAdapter;
import com.lanlerex.cathouse.adapter.HouseManageAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.event.ChoiseHouseOrCarEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.CarsParkModel;
import com.lanlerex.cathouse.model.HouseModel;
import com.lanlerex.cathouse.model.PersonalDataModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UserUtil;
import com.lanlerex.cathouse.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;

public class ChoiseHouseOrCarActivity extends BaseActivity{

    @BindView(R.id.house_lv)
    ListView houseLv;
    @BindView(R.id.car_lv)
    ListView carLv;

    HouseManageAdapter houseAdapter;
    CarsManageAdapter carsAdapter;
    /**
     * Backing rows for the two lists. They start empty, are handed to the adapters in onCreate,
     * and only grow through addAll in getPersonInfoData's success callback.
     */
    List<HouseModel> customerHouseList = new ArrayList<>();
    List<CarsParkModel> customerparkList = new ArrayList<>();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choise_house_car);
        showTopLeftButton();
        context = this;
        houseAdapter = new HouseManageAdapter(this);
        houseAdapter.setDataCache(customerHouseList);
        houseLv.setAdapter(houseAdapter);
        houseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was given, so position 0 sends the
                // first house. The guard means no event is posted while the list is still empty.
                if (customerHouseList != null && customerHouseList.size() != 0) {
                    // The first argument 0 marks a house, against 1 for parking below. Status is
                    // turned into text by concatenation, so a status of 1 is sent as "1".
                    EventBus.getDefault().post(new ChoiseHouseOrCarEvent(0,customerHouseList.get(position).getId(),
                            customerHouseList.get(position).getDeptFullName(),customerHouseList.get(position).getShopId()
                    ,customerHouseList.get(position).getStatus()+"",customerHouseList.get(position).getCommunityId()));
                    // The picker closes right after posting, so one tap yields exactly one event.
                    finish();
                }

            }
        });

        carsAdapter = new CarsManageAdapter(this);

        carsAdapter.setDataCache(customerparkList);
        carLv.setAdapter(carsAdapter);
        carLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (customerparkList != null && customerparkList.size() != 0) {
                    // Same event shape as the house list, but with type 1 so a subscriber can tell
                    // a parking space from a house.
                    EventBus.getDefault().post(new ChoiseHouseOrCarEvent(1,customerparkList.get(position).getId(),
                            customerparkList.get(position).getDeptFullName(),customerparkList.get(position).getShopId()
                            ,customerparkList.get(position).getStatus()+"",customerparkList.get(position).getCommunityId()));
                    finish();
                }
            }
        });
        // The load runs once, after both adapters and listeners are in place, so the rows it adds
        // have somewhere to appear.
        getPersonInfoData();


    }

    /**
     * 获取个人信息
     */
    private void getPersonInfoData() {
        TreeMap<String, String> headMap = new TreeMap<>();
        TreeMap<String, String> param = new TreeMap<>();
        // The session token travels as the xtoken header, read from shared preferences.
        headMap.put("xtoken",SPUtils.getString(context,"xtoken"));
        String deptId = SPUtils.getString(context, "deptid");
        // The stored "deptid" preference wins. If it is null or empty (TextUtils.isEmpty covers
        // both), the id selected in UserUtil is used instead.
        param.put("deptId", TextUtils.isEmpty(deptId)?UserUtil.getSelectDeptID(context):deptId);
        NetApi.getInstance().request(context, RequestUrl.API_CUSTOMERHASRESOURCE_APP_QUERY, Request.Method.POST, headMap, param, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String body) {
                hideLoadingDialog();
                BaseModel<PersonalDataModel> baseModel = null;
                try {
                    // A malformed body is caught and leaves baseModel null, so nothing is added
                    // and no message is shown.
                    baseModel = GsonUtils.parseJSON(body, new TypeToken<BaseModel<PersonalDataModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {

                        if (baseModel.getData() != null) {
                            // Each list is checked on its own, so a response with houses but no
                            // parking still fills the house list. Because addAll appends, a second
                            // call would duplicate rows; onCreate is the only caller.
                            if (baseModel.getData().getCustomerHouseList() != null)
                                customerHouseList.addAll(baseModel.getData().getCustomerHouseList());

                            if (baseModel.getData().getCustomerparkList() != null)
                                customerparkList.addAll(baseModel.getData().getCustomerparkList());
                        }
                        // Both adapters are refreshed even when data was null, which leaves the
                        // lists empty.
                        houseAdapter.notifyDataSetChanged();
                        carsAdapter.notifyDataSetChanged();
                        // Heights are recomputed only after the refresh, so the measurement sees
                        // the newly added rows.
                        Utils.setListViewHeightBasedOnChildren(houseLv);
                        Utils.setListViewHeightBasedOnChildren(carLv);
                    } else {
                        // On a server-side failure, the server's own message is shown.
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFail(String tag, NetError error) {
                // On a network failure, the dialog is hidden and both lists stay empty.
                hideLoadingDialog();
            }


        });
    }
}
