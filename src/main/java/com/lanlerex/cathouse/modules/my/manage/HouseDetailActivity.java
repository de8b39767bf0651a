/*
 * Shows one house taken from the serialized HouseModel in the extra "data", and below it the
 * customers tied to that house. postDatas is the single refresh path: it clears the list and then
 * refills it. It runs on start, after a successful unbind from a row's swipe menu, and after
 * AddHouseUserActivity returns RESULT_OK. Owners, meaning getIsOwner() > 0, see the add text and
 * may remove relations. Other users get a toast instead.
 */
package com.lanlerex.cathouse.modules.my.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.Request;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.HouseDetailAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.HouseModel;
import com.lanlerex.cathouse.model.HouseRelModel;
import com.lanlerex.cathouse.model.ItemModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

/**
 * 我的房屋详情
 */
public class HouseDetailActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate. It serves as the Context for toasts, SPUtils and NetApi.
     */
    private Context context;

    @BindView(R.id.icon_iv) ImageView iconIv;
    @BindView(R.id.pos_tv) TextView posTv;
    @BindView(R.id.user_tv) TextView userTv;
    @BindView(R.id.area_tv) TextView areaTv;
    @BindView(R.id.address_tv) TextView addressTv;
    @BindView(R.id.lv) SwipeMenuListView lv;

    private HouseDetailAdapter adapter;
    /**
     * Required: onCreate, postDatas and postDelDatas dereference it directly, so the caller must
     * supply a HouseModel in the extra "data".
     */
    private HouseModel houseModel;
    ArrayList<HouseRelModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        context = this;
        showTopLeftButton("房屋详情");
        houseModel = (HouseModel) getIntent().getSerializableExtra("data");
        // Any positive value counts as owner. With 0, the top-right add text is never shown, so
        // onClickTopRightText cannot be reached.
        if (houseModel.getIsOwner() > 0) {
            showTopRightText("添加");
        }
        posTv.setText(houseModel.getDeptFullName());
        userTv.setText(houseModel.getCustomerName());
        addressTv.setText(houseModel.getAddress());
        // The area is concatenated with the unit, for example 89 becomes "89㎡".
        areaTv.setText(houseModel.getCoveredArea() + "㎡");

        // The creator runs for every row, so each row gets the same single menu item at index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // The width is given in dp and converted to pixels for the current screen.
                deleteItem.setWidth(DensityUtil.dp2px(90));
                deleteItem.setTitle("解除关系");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        lv.setMenuCreator(creator);

        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item that create adds.
                switch (index) {
                    case 0:
                        // The menu appears on every row, so owner rights are checked here when the
                        // item is tapped.
                        if (houseModel != null && houseModel.getIsOwner() > 0) {
                            // The list position picks the relation row whose id is sent as
                            // customerId.
                            postDelDatas(list.get(position).getId());
                        } else {
                            Toast.makeText(context, "不是业主没有权限解除关系", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Returning false lets SwipeMenuListView close the menu after the tap.
                return false;
            }
        });
        adapter = new HouseDetailAdapter(this);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);

        postDatas();
    }

    private void postDatas() {
        showLoadingDialog();

        TreeMap<String, String> header = new TreeMap<>();
        header.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> param = new TreeMap<>();
        param.put("housePropertyId", houseModel.getId());
        // The owner flag is sent as a string, for example 1 becomes "1".
        param.put("isOwner", houseModel.getIsOwner() + "");

        NetApi.getInstance().request(context, RequestUrl.API_CUSTOMERHOUSEREL,
                Request.Method.POST, header, param, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String body) {
                        hideLoadingDialog();
                        BaseModel<ArrayList<HouseRelModel>> base = null;
                        try {
                            base = GsonUtils.parseJSON(body, new TypeToken<BaseModel<ArrayList<HouseRelModel>>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (base != null) {
                            if (base.isSuccess()) {
                                ArrayList<HouseRelModel> models = base.getData();
                                // Clearing first matters because postDatas runs again after an add
                                // or a removal. Without it, the existing rows would be duplicated.
                                list.clear();
                                list.addAll(models);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(base.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(String tag, NetError err) {
                        hideLoadingDialog();
                    }
                });
    }

    private void postDelDatas(String id) {
        showLoadingDialog();

        TreeMap<String, String> header = new TreeMap<>();
        header.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> param = new TreeMap<>();
        // customerId is the id of the swiped row, and housePropertyId limits the removal to this
        // house.
        param.put("customerId", id);
        param.put("housePropertyId", houseModel.getId());

        NetApi.getInstance().request(context, RequestUrl.API_CUSTOMERHOUSERELDELETE,
                Request.Method.POST, header, param, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String body) {
                        hideLoadingDialog();
                        BaseModel<ItemModel> base = null;
                        try {
                            base = GsonUtils.parseJSON(body, new TypeToken<BaseModel<ItemModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (base != null) {
                            if (base.isSuccess()) {
                                // Reloads the whole list from the server instead of removing the
                                // row locally. postDatas shows its own loading dialog.
                                postDatas();
                                showToast("解除关系成功");
                            } else {
                                showToast(base.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(String tag, NetError err) {
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    protected void onClickTopRightText(View view) {
        // Supplies the "id" and "data" extras that AddHouseUserActivity reads as housePropertyId
        // and as its address text.
        Intent intent = new Intent(this, AddHouseUserActivity.class);
        intent.putExtra("id", houseModel.getId());
        intent.putExtra("data", houseModel.getDeptFullName());
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press or any non-OK result leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            postDatas();
        }
    }
}
