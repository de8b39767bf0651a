/*
 * Shows the customer's profile header and routes taps on its rows to other screens. Each onResume
 * posts a customer-detail request with the stored xtoken header. The callback parses the JSON into
 * BaseModel<PersonalDataModel>, keeps the data in info, and then setDatas copies it into the bound
 * views. Views are bound in onCreateView and released in onDestroyView through unbinder, and
 * setDatas checks for the released state, so a late answer does no harm. The context field,
 * captured in initView, is shared by the request, the toast and the image load.
 */
package com.lanlerex.cathouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.base.BaseFragment;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.PersonalDataModel;
import com.lanlerex.cathouse.modules.MoreKeysActivity;
import com.lanlerex.cathouse.modules.complaint.MyComplaintActivity;
import com.lanlerex.cathouse.modules.my.info.MyInfoActivity;
import com.lanlerex.cathouse.modules.my.manage.CarsManageActivity;
import com.lanlerex.cathouse.modules.my.manage.HouseManageActivity;
import com.lanlerex.cathouse.modules.my.publish.MyPublishActivity;
import com.lanlerex.cathouse.modules.repair.MyRepairActivity;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

public class MyFragment extends BaseFragment {

    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.house_tv)
    TextView houseTv;
    @BindView(R.id.parking_lot_tv)
    TextView parkingLotTv;
    @BindView(R.id.my_keys_rl)
    RelativeLayout myKeysRl;
    @BindView(R.id.help_rl)
    RelativeLayout helpRl;
    @BindView(R.id.my_order_rl)
    RelativeLayout myOrderRl;

    /**
     * Stores param1 in the arguments bundle under "name"; the framework keeps arguments when the
     * fragment is recreated.
     */
    public static MyFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("name", param1);
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Captured in initView so later callbacks can use it; getPersonInfoData, the error toast and
     * Glide all read it.
     */
    private Context context;

    @Override
    protected void initData() {

    }

    @Override
    protected View initView(View view, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means that returning from any screen opened in onViewClicked,
        // such as the info screen, shows the latest profile.
        getPersonInfoData();
    }

    /**
     * Holds the latest profile from a successful response; it stays null until the first one
     * arrives and is replaced by each later one.
     */
    private PersonalDataModel info;

    private void getPersonInfoData() {
        TreeMap<String, String> headMap = new TreeMap<>();
        // The token saved through SPUtils is sent as the xtoken header; TreeMap keeps the header
        // keys sorted.
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));

        NetApi.getInstance().request(
                context,
                RequestUrl.API_CUSTOMER_DETAIL,
                Request.Method.POST,
                headMap,
                null,
                new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String result) {
                        hideLoadingDialog();
                        BaseModel<PersonalDataModel> baseModel = null;
                        try {
                            // A malformed body throws JsonSyntaxException, which is printed and
                            // leaves baseModel null, so the check below ends the callback without
                            // changing the views or showing a message.
                            baseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel<PersonalDataModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (baseModel == null) {
                            return;
                        }
                        // On failure the server's message is shown as a toast and info keeps its
                        // earlier value.
                        if (baseModel.isSuccess()) {
                            info = baseModel.getData();
                            setDatas();
                        } else {
                            Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFail(String tag, NetError error) {
                        hideLoadingDialog();
                    }
                });

    }

    /**
     * Fills the header views from info. An answer that arrives after onDestroyView has unbound the
     * views is skipped; the next onResume fetches the profile again.
     */
    private void setDatas() {
        if (info == null || usernameTv == null) {
            return;
        }
        usernameTv.setText(info.getName());
        addressTv.setText(info.getAddress());
        // The house row reads 未认证 when the house list is null or empty and 已认证 when it has at
        // least one entry; the parking row likewise falls back to 无.
        if (info.getCustomerHouseList() == null || info.getCustomerHouseList().size() == 0) {
            houseTv.setText("未认证");
        } else {
            houseTv.setText("已认证");
        }

        if (info.getCustomerparkList() == null || info.getCustomerparkList().size() == 0) {
            parkingLotTv.setText("无");
        } else {
            // Only the first parking record is shown.
            parkingLotTv.setText(info.getCustomerparkList().get(0).getDeptFullName());
        }

        // Loads the avatar URL into headIv, cropped to a circle.
        Glide.with(context)
                .load(info.getImgUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(headIv);
    }

    /**
     * One handler serves all ten clickable views; each case starts one activity, except head_iv,
     * which ends without opening anything.
     */
    @OnClick({R.id.head_iv, R.id.my_keys_rl, R.id.help_rl, R.id.my_order_rl, R.id.house_ll, R.id.parking_lot_ll, R.id.r_rl, R.id.my_baoxiu_rl, R.id.my_tousu_rl, R.id.my_fabu_rl})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.head_iv:
                break;
            case R.id.r_rl:
                //我的信息
                intent = new Intent(getContext(), MyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.my_order_rl:
                //我的订单
                intent = new Intent(getContext(), WebActivity.class);
                // The order and help rows both open WebActivity; the "from" extra, "order" or
                // "help", is the only thing that tells them apart.
                intent.putExtra("from", "order");
                startActivity(intent);
                break;
            case R.id.my_baoxiu_rl:
                //我的报修
                intent = new Intent(getContext(), MyRepairActivity.class);
                startActivity(intent);
                break;
            case R.id.my_fabu_rl:
                //我发布的
                intent = new Intent(getContext(), MyPublishActivity.class);
                startActivity(intent);
                break;
            case R.id.my_tousu_rl:
                //我的投诉
                intent = new Intent(getContext(), MyComplaintActivity.class);
                startActivity(intent);
                break;
            case R.id.my_keys_rl:
                //我的钥匙
                intent = new Intent(getContext(), MoreKeysActivity.class);
                startActivity(intent);
                break;
            case R.id.house_ll:
                //房屋管理
                intent = new Intent(getContext(), HouseManageActivity.class);
                startActivity(intent);
                break;
            case R.id.parking_lot_ll:
                //车位管理
                intent = new Intent(getContext(), CarsManageActivity.class);
                startActivity(intent);
                break;
            case R.id.help_rl:
                //帮助
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("from", "help");
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can release the bindings; the @BindView fields are
        // null before this runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is what the usernameTv check in setDatas
        // detects; unbinding a second time throws IllegalStateException.
        unbinder.unbind();
    }

    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

}
