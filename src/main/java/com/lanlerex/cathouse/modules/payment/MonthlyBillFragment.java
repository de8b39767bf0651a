/*
 * Shows one house's or parking space's current fee items and starts WeChat payment for them.
 * postData sends the target id to the fee-total endpoint on every onResume and after every
 * PayResultEvent. setDatas then fills the amount, item count, month and item list. The target id
 * comes from the last ChoiseHouseOrCarEvent, or else from UserUtil's default. Pressing pay joins
 * every item id, asks the server for an order number, and then wechatPay fetches prepay fields and
 * hands a PayReq to the WeChat SDK. Event delivery runs only between the register in initView and
 * the unregister in onDestroyView.
 */
package com.lanlerex.cathouse.modules.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.adapter.MonthBillAdapter;
import com.lanlerex.cathouse.base.BaseFragment;
import com.lanlerex.cathouse.event.ChoiseHouseOrCarEvent;
import com.lanlerex.cathouse.event.PayResultEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.BillModel;
import com.lanlerex.cathouse.model.OrderNoModel;
import com.lanlerex.cathouse.model.WechatPayModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UserUtil;
import com.lanlerex.cathouse.utils.Utils;

import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonthlyBillFragment extends BaseFragment {

    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.detail_rl)
    RelativeLayout detailRl;
    @BindView(R.id.pay_btn)
    Button payBtn;
    @BindView(R.id.zhankai_iv)
    ImageView zhankaiIv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.count_tv)
    TextView countTv;
    /**
     * Starts true, but initData calls toggleItems once, so the content first appears collapsed
     * (true becomes false, content GONE).
     */
    boolean isExpanded = true;
    private MonthBillAdapter adapter;
    private Context context;
    /**
     * The latest successful bill response. It is null until the first load, and while it is null
     * getIds returns "" so pay does nothing.
     */
    private BillModel info;
    /**
     * The rows the adapter shows. setDatas clears and refills this list, so repeated loads never
     * duplicate items.
     */
    private ArrayList<BillModel.FeeItemListBean> feeItemList = new ArrayList<BillModel.FeeItemListBean>();
    /**
     * Set by the picker event, or on the first postData from UserUtil's default. Once set, it is
     * reused for every later query.
     */
    private String targetId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        // Reloads the bill on the main thread after a payment result, so paid items drop out if
        // the server no longer returns them.
        postData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiseHouseOrCarEvent(ChoiseHouseOrCarEvent event) {
        // Only the id is kept; the house-or-parking type and the other fields are ignored. No
        // request is made here, because the onResume reload picks up the new id when this screen
        // is shown again.
        targetId = event.getId();
    }

    public static MonthlyBillFragment newInstance(String param1) {
        MonthlyBillFragment monthlyBillFragment = new MonthlyBillFragment();
        Bundle bundle = new Bundle();
        // The argument is stored under the key "name".
        bundle.putString("name", param1);
        monthlyBillFragment.setArguments(bundle);
        return monthlyBillFragment;
    }

    @Override
    protected View initView(View rootView, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // Registration here is paired with unregister in onDestroyView, so each view lifetime
        // registers once.
        EventBus.getDefault().register(this);
        adapter = new MonthBillAdapter(context);
        adapter.setDataCache(feeItemList);
        lv.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground triggers a fresh request, for example after the picker
        // activity closes.
        postData();
    }

    @Override
    protected void initData() {
        toggleItems();
    }

    private void postData() {
        TreeMap<String, String> param = new TreeMap<>();
        // An empty or null id falls back to the default house-or-parking id, and that value is
        // then kept in targetId.
        if (TextUtils.isEmpty(targetId))
            targetId = UserUtil.getSelectHouseOrCarDefaultID(context);
        param.put("targetId", targetId);
        // This request is sent without the xtoken header, unlike the two payment requests.
        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_FEEITEMTOTAL, Request.Method.POST, param, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String body) {
                hideLoadingDialog();
                BaseModel<BillModel> baseModel = null;
                try {
                    baseModel = GsonUtils.parseJSON(body, new TypeToken<BaseModel<BillModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        info = baseModel.getData();
                        setDatas();
                    } else {
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError error) {
                hideLoadingDialog();
            }


        });
    }

    private void setDatas() {
        // The amount is shown as the raw number's string form. The count gets a unit suffix and
        // the month gets a label prefix.
        moneyTv.setText(info.getFeeItemCount() + "");
        countTv.setText(info.getItemCount() + "项");
        dateTv.setText("费用月份：" + info.getYearMonth());
        feeItemList.clear();
        // A null item list leaves the view empty instead of keeping the previous load's rows.
        if (info.getFeeItemList() != null)
            feeItemList.addAll(info.getFeeItemList());
        adapter.notifyDataSetChanged();
        // Resized after the refresh so that every new row is measured.
        Utils.setListViewHeightBasedOnChildren(lv);
        // Re-set on each load. The click reads info when it happens, and position matches because
        // feeItemList was just copied from info.getFeeItemList().
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), PaymentDetailActivity.class);
                intent.putExtra("id", info.getFeeItemList().get(position).getId());
                intent.putExtra("month", info.getYearMonth());
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_monthly_bill;
    }

    /**
     * Flips the expanded flag and swaps the arrow icon; collapsing hides contentLl entirely with
     * GONE.
     */
    private void toggleItems() {
        if (isExpanded) {
            zhankaiIv.setImageResource(R.mipmap.icon_zhankai);
            contentLl.setVisibility(View.GONE);
            isExpanded = false;
        } else {
            zhankaiIv.setImageResource(R.mipmap.icon_shangla);
            contentLl.setVisibility(View.VISIBLE);
            isExpanded = true;
        }
    }

    /**
     * Joins every item id with a trailing comma; ids 11 and 12 give "11,12,". Returns "" when info
     * or its item list is null, or when the list is empty.
     */
    private String getIds() {
        String ids = "";
        if (info != null)
            if (info.getFeeItemList() != null) {
                for (int i = 0; i < info.getFeeItemList().size(); i++) {
                    ids += info.getFeeItemList().get(i).getId() + ",";
                }
            }
        return ids;
    }

    @OnClick({R.id.detail_rl, R.id.pay_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_rl:
                toggleItems();
                break;
            case R.id.pay_btn:
                // With no loaded items there is nothing to order, so no request is sent.
                if (TextUtils.isEmpty(getIds())) return;
                TreeMap<String, String> headMap = new TreeMap<>();
                TreeMap<String, String> param = new TreeMap<>();
                headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
                // Recomputed from the same info, so it matches the check above unless a reload
                // lands in between.
                param.put("feeItemIds", getIds());
                NetApi.getInstance().request(context, RequestUrl.API_FEEAPPPAYORDER_ADD, Request.Method.POST, headMap, param, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String body) {
                        hideLoadingDialog();
                        BaseModel<OrderNoModel> baseModel = null;
                        try {
                            baseModel = GsonUtils.parseJSON(body, new TypeToken<BaseModel<OrderNoModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (baseModel != null) {
                            if (baseModel.isSuccess()) {
                                // The order number feeds straight into the second step; there is
                                // no separate confirmation.
                                String orderNo = baseModel.getData().getOrderNo();
                                wechatPay(orderNo);
                            } else {
                                Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String tag, NetError error) {
                        hideLoadingDialog();
                    }
                });
                break;
        }
    }

    /**
     * 支付
     *
     * @param orderNo
     */
    private void wechatPay(String orderNo) {
        // Second step of payment: exchanges the order number for the signed prepay fields that the
        // WeChat SDK needs.
        TreeMap<String, String> headMap = new TreeMap<>();
        TreeMap<String, String> param = new TreeMap<>();
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        param.put("orderNo", orderNo);
        NetApi.getInstance().request(context, RequestUrl.API_M_WECHATPAY_APP_PREPAY, Request.Method.POST, headMap, param, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String body) {
                hideLoadingDialog();
                BaseModel<WechatPayModel> baseModel = null;
                try {
                    baseModel = GsonUtils.parseJSON(body, new TypeToken<BaseModel<WechatPayModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
                        // The client is registered before any request is sent through it.
                        msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
                        PayReq request = new PayReq();
                        // Every field is copied as returned, including the server-computed sign;
                        // packageValue comes from the getter named getPackages.
                        request.appId = baseModel.getData().getAppid();
                        request.partnerId = baseModel.getData().getPartnerid();
                        request.prepayId = baseModel.getData().getPrepayid();
                        request.nonceStr = baseModel.getData().getNoncestr();
                        request.timeStamp = baseModel.getData().getTimestamp();
                        request.packageValue = baseModel.getData().getPackages();
                        request.sign = baseModel.getData().getSign();
                        // The outcome is not returned here. This fragment refreshes when a
                        // PayResultEvent is posted.
                        msgApi.sendReq(request);
                    } else {
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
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
        // Stops event delivery once the view is gone, so the handlers never touch views that no
        // longer exist.
        EventBus.getDefault().unregister(this);
    }
}
