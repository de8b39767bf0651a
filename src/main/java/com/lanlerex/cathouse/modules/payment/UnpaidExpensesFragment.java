/*
 * Shows the unpaid fee items for one target, lets the user pick some, and takes payment through
 * WeChat. onResume and each PayResultEvent call postData, which posts targetId and refills the
 * list the adapter reads. Check and pay events store the chosen ids, months and money in checkIds
 * and checkMonths. The pay button or a pay event opens PayConfirmDialog; confirming runs postPay,
 * which creates an order from checkIds and passes its order number to wechatPay, which fetches
 * prepay fields and sends the PayReq. The EventBus subscription lasts from initView to
 * onDestroyView.
 */
package com.lanlerex.cathouse.modules.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.lanlerex.cathouse.adapter.UnpaidExpensesAdapter;
import com.lanlerex.cathouse.base.BaseFragment;
import com.lanlerex.cathouse.dialog.PayConfirmDialog;
import com.lanlerex.cathouse.event.ChoiseHouseOrCarEvent;
import com.lanlerex.cathouse.event.PayResultEvent;
import com.lanlerex.cathouse.event.UnpaidItemCheckEvent;
import com.lanlerex.cathouse.event.UnpaidItemPayEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.OrderNoModel;
import com.lanlerex.cathouse.model.PersonalDataModel;
import com.lanlerex.cathouse.model.UnpaidExpensesModel;
import com.lanlerex.cathouse.model.WechatPayModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UserUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnpaidExpensesFragment extends BaseFragment {

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.all_check_cb)
    CheckBox allCheckCb;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.pay_btn)
    Button payBtn;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    private Context context;
    /**
     * Backing list shared with the adapter through setDataCache. postData clears and refills this
     * same instance, so it must never be reassigned, and the adapter only shows changes after
     * notifyDataSetChanged.
     */
    private ArrayList<UnpaidExpensesModel> list = new ArrayList<>();
    /**
     * Item ids sent as feeItemIds by postPay. They are set by check or pay events and emptied
     * after a pay result, and they stay null until one of those events arrives.
     */
    private String checkIds;
    /**
     * Months handed to PayConfirmDialog. They are set and cleared together with checkIds.
     */
    private String checkMonths;
    /**
     * Target whose unpaid items are loaded. It is set by ChoiseHouseOrCarEvent, or from UserUtil's
     * default selection if it is still empty when postData runs.
     */
    private String targetId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unpaid_expenses;
    }

    /**
     * After a payment result, drop the selection, hide the bottom bar and reload the list from the
     * server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent payResultEvent) {
        //清空数据
        checkIds = "";
        checkMonths = "";
        bottomRl.setVisibility(View.GONE);
        postData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiseHouseOrCarEvent(ChoiseHouseOrCarEvent event) {
        // Only stores the id and does not reload, so the new target's items appear on the next
        // onResume or pay result.
        targetId = event.getId();

    }

    /**
     * The event's check flag is not used. Unchecking still shows the bar with the event's money
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnpaidItemCheckEvent(UnpaidItemCheckEvent event) {
        checkIds = event.getId();
        checkMonths = event.getYearMonths();
        String money = event.getMoney();
        bottomRl.setVisibility(View.VISIBLE);
        moneyTv.setText(money);
    }

    /**
     * Pay request for items chosen elsewhere. It takes ids, months and money from the event and
     * opens the same confirm dialog as the pay button, leaving the bottom bar as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnpaidItemPayEvent(UnpaidItemPayEvent event) {
        checkIds = event.getIds();
        checkMonths = event.getYearMonths();
        String money = event.getMoney();
        // The saved personal data may be absent, and the dialog then gets an empty user name.
        PersonalDataModel personalDataModel = SPUtils.getObject(context, "user_person_info_object", PersonalDataModel.class);
        String userName = "";
        if (personalDataModel != null) {
            userName = personalDataModel.getName();
        }
        PayConfirmDialog dialog = new PayConfirmDialog(context, money, checkMonths, userName, new PayConfirmDialog.OnDialogClick() {
            @Override
            public void dialogClick(int which) {
                // Only which == 1 starts the order; any other value does nothing here.
                if (which == 1) {
                    postPay();
                }
            }
        });
        dialog.show();
    }

    public static UnpaidExpensesFragment newInstance(String param1) {
        UnpaidExpensesFragment fragment = new UnpaidExpensesFragment();
        Bundle args = new Bundle();
        args.putString("name", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(View content, ViewGroup container, Bundle savedInstance) {
        context = getContext();
        // Registered here and unregistered in onDestroyView, so the subscribers above receive
        // events whenever the view exists, not only while resumed.
        EventBus.getDefault().register(this);
        adapter = new UnpaidExpensesAdapter(getContext());
        // The adapter holds the fragment's own list, so refills in postData reach it without a new
        // adapter.
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
        // The bar stays hidden until a check event supplies an amount.
        bottomRl.setVisibility(View.GONE);
        return content;
    }

    @Override
    protected void initData() {
        allCheckCb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all is delegated to the adapter. This listener does not set checkIds or
                // the money text itself.
                adapter.setAllCheck(isChecked);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload on every resume, so each return to this screen refreshes the list.
        postData();
    }

    private void postData() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // A target chosen by event takes priority. The default is looked up only while targetId is
        // empty, and once stored it is kept.
        if (TextUtils.isEmpty(targetId)) {
            targetId = UserUtil.getSelectHouseOrCarDefaultID(context);
        }
        params.put("targetId", targetId);
        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_FEEITEMNOTPAY, Request.Method.POST, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String response) {
                hideLoadingDialog();
                BaseModel<ArrayList<UnpaidExpensesModel>> baseModel = null;
                try {
                    Type type = new TypeToken<BaseModel<ArrayList<UnpaidExpensesModel>>>() {
                    }.getType();
                    // A malformed body leaves baseModel null, and the response is then ignored
                    // with no message.
                    baseModel = GsonUtils.parseJSON(response, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        // Cleared and refilled in place so the adapter's reference stays valid.
                        list.clear();
                        list.addAll(baseModel.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // Server-reported failure: show its message and keep the old list.
                        Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String tag, NetError error) {
                // A network failure leaves the current list unchanged.
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Created in initView. initData's listener and postData's callback both use it, so initView
     * must run first.
     */
    UnpaidExpensesAdapter adapter;

    /**
     * Pays the amount currently shown in moneyTv, which the last check event set. The ids sent are
     * whatever checkIds holds at confirm time.
     */
    @OnClick(R.id.pay_btn)
    public void onViewClicked() {
        String money = moneyTv.getText().toString();
        PersonalDataModel personalDataModel = SPUtils.getObject(context, "user_person_info_object", PersonalDataModel.class);
        String userName = "";
        if (personalDataModel != null) {
            userName = personalDataModel.getName();
        }
        PayConfirmDialog dialog = new PayConfirmDialog(context, money, checkMonths, userName, new PayConfirmDialog.OnDialogClick() {
            @Override
            public void dialogClick(int which) {
                if (which == 1) {
                    postPay();
                }
            }
        });
        dialog.show();
    }

    /**
     * First payment step. It creates an order from checkIds, sending the stored xtoken as a
     * header, and on success passes the returned order number to wechatPay.
     */
    private void postPay() {
        // Shown here and hidden in both callbacks; wechatPay shows it again for the second
        // request.
        showLoadingDialog();
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> headParams = new TreeMap<>();
        headParams.put("xtoken", SPUtils.getString(context, "xtoken"));
        params.put("feeItemIds", checkIds);
        NetApi.getInstance().request(context, RequestUrl.API_FEEAPPPAYORDER_ADD, Request.Method.POST, headParams, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String response) {
                hideLoadingDialog();
                BaseModel<OrderNoModel> baseModel = null;
                try {
                    Type type = new TypeToken<BaseModel<OrderNoModel>>() {
                    }.getType();
                    baseModel = GsonUtils.parseJSON(response, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        // A successful response must carry data, because getOrderNo is called on
                        // it directly.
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
    }

    /**
     * Second payment step. It asks the server for WeChat prepay fields for orderNo and, if the
     * WeChat app is installed, sends them as a PayReq. The outcome is not handled here;
     * onPayResultEvent reacts when a PayResultEvent is posted.
     */
    private void wechatPay(String orderNo) {
        showLoadingDialog();
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> headParams = new TreeMap<>();
        headParams.put("xtoken", SPUtils.getString(context, "xtoken"));
        params.put("orderNo", orderNo);
        NetApi.getInstance().request(context, RequestUrl.API_M_WECHATPAY_APP_PREPAY, Request.Method.POST, headParams, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String response) {
                hideLoadingDialog();
                BaseModel<WechatPayModel> baseModel = null;
                try {
                    Type type = new TypeToken<BaseModel<WechatPayModel>>() {
                    }.getType();
                    baseModel = GsonUtils.parseJSON(response, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (baseModel != null) {
                    if (baseModel.isSuccess()) {
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        // Without the WeChat app, no request is sent and the user only sees a
                        // toast asking them to install it.
                        if (!api.isWXAppInstalled()) {
                            //提醒用户没有安装微信
                            Toast.makeText(context, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Each PayReq field is copied directly from the server's prepay data;
                        // packageValue comes from getPackages.
                        PayReq req = new PayReq();
                        req.appId = baseModel.getData().getAppid();
                        req.partnerId = baseModel.getData().getPartnerid();
                        req.prepayId = baseModel.getData().getPrepayid();
                        req.nonceStr = baseModel.getData().getNoncestr();
                        req.timeStamp = baseModel.getData().getTimestamp();
                        req.packageValue = baseModel.getData().getPackages();
                        req.sign = baseModel.getData().getSign();
                        api.sendReq(req);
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
}
