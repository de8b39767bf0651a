/*
 * Shows the line items of one fee item and lets the user pay it through WeChat. onCreate reads the
 * item id, the month and a "from" flag from the Intent. The flag chooses which detail URL postData
 * calls and hides the pay bar for items already paid. Payment runs in order: a confirmation
 * dialog, a request that creates an order and returns its number, then wechatPay, which fetches
 * prepay parameters and hands a PayReq to the WeChat app. A PayResultEvent closes the screen.
 */
package com.lanlerex.cathouse.modules.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.lanlerex.cathouse.adapter.MonthBillDetailAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.dialog.PayConfirmDialog;
import com.lanlerex.cathouse.event.PayResultEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.BillDetailModel;
import com.lanlerex.cathouse.model.LoginModel;
import com.lanlerex.cathouse.model.OrderNoModel;
import com.lanlerex.cathouse.model.WechatPayModel;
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

public class PaymentDetailActivity extends BaseActivity {


    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.pay_btn)
    Button payBtn;
    @BindView(R.id.lbl)
    TextView lbl;
    @BindView(R.id.user_tv)
    TextView userTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    /**
     * Backing list shared with the adapter through setDataCache; rows are appended into it in
     * place and shown with notifyDataSetChanged.
     */
    ArrayList<BillDetailModel> list = new ArrayList<>();
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    private MonthBillDetailAdapter adapter;
    private Context context;
    /**
     * Fee item id from the Intent; sent as itemId when loading details and as feeItemIds when
     * creating the order.
     */
    private String id;
    private String name;
    /**
     * Month from the Intent; used only to label the confirmation dialog.
     */
    private String month;
    /**
     * Value of the last detail row, set in postData; stays null until a response with at least two
     * rows arrives.
     */
    private String money;
    /**
     * True when the Intent's "from" extra is true; selects the paid-item URL and hides the pay
     * bar.
     */
    private boolean hasPay;

    /**
     * Closes this screen when a payment result event is posted; WXPayEntryActivity posts one only
     * for a successful payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
       finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        showTopLeftButton("项目明细");
        context = this;
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        month = getIntent().getStringExtra("month");
        // A missing "from" extra counts as false, so such callers get the unpaid mode with the pay
        // button showing.
        hasPay = getIntent().getBooleanExtra("from", false);
        bottomRl.setVisibility(hasPay?View.GONE:View.VISIBLE);
        adapter = new MonthBillDetailAdapter(this);
        adapter.setDataCache(list);
        lv.setAdapter(adapter);
        postData();

        setUserData();
    }

    private void setUserData() {
        // Reads the LoginModel stored under "userobject"; if it or its customer detail is absent,
        // name stays null and both labels keep their layout text.
        LoginModel loginModel = SPUtils.getObject(context, "userobject", LoginModel.class);
        if (loginModel != null) {
            LoginModel.CustomerDetailBean customerDetail = loginModel.getCustomerDetail();
            if (customerDetail != null){
                name = customerDetail.getName();
                userTv.setText(customerDetail.getName());
                addressTv.setText(customerDetail.getAddress());
            }
        }
    }

    private void postData() {
        // A TreeMap keeps the parameters sorted by key; here it holds only itemId.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("itemId", id);
        String url = RequestUrl.API_FEEITEM_DETAIL;
        if (hasPay){
            url = RequestUrl.API_FEEITEMHASPAY;
        }
        NetApi.getInstance().requestNoHeader(context, url,
                Request.Method.POST, params, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String result) {
                        hideLoadingDialog();
                        // A JsonSyntaxException is caught and leaves this null, and a null model
                        // is then ignored with no message shown.
                        BaseModel<ArrayList<BillDetailModel>> baseModel = null;
                        try {
                            baseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel<ArrayList<BillDetailModel>>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (baseModel != null) {
                            if (baseModel.isSuccess()) {
                                // This local list hides the field of the same name. Its first row
                                // supplies the header label and its last row the total. For rows
                                // [A, B, C, D]: lbl gets A's value, then [B, C, D] are appended,
                                // and money becomes D's value.
                                ArrayList<BillDetailModel> list = baseModel.getData();
                                if (list != null && list.size() > 0){
                                    lbl.setText( list.get(0).getValue());
                                    list.remove(0);
                                }
                                // With a single row, only lbl is set; money stays null and no rows
                                // are added.
                                if (list != null && list.size() > 0) {
                                    money = list.get(list.size() - 1).getValue();
                                    moneyTv.setText("¥" + money);
                                    // The total row is appended along with the line items, so it
                                    // also shows as the last list entry.
                                    PaymentDetailActivity.this.list.addAll(list);
                                }
                                // 刷新
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String tag, NetError error) {
                        // A network failure only hides the loading dialog; the list stays empty
                        // and no message is shown.
                        hideLoadingDialog();
                    }
                });
    }



    @OnClick(R.id.pay_btn)
    public void onViewClicked() {
        // The dialog shows money, month and name as they are at tap time; only which == 1
        // proceeds, and any other value does nothing.
        new PayConfirmDialog(PaymentDetailActivity.this, money,month, name,new PayConfirmDialog.OnDialogClick() {
            @Override
            public void dialogClick(int which) {
                if (which == 1) {
                    TreeMap<String, String> postParams = new TreeMap<>();
                    TreeMap<String, String> headerParams = new TreeMap<>();
                    // The xtoken header is read from SPUtils on each tap, so it always uses the
                    // token stored at that moment.
                    headerParams.put("xtoken", SPUtils.getString(context,"xtoken"));
                    // Only the single fee item of this screen is sent as feeItemIds.
                    postParams.put("feeItemIds", id);
                    NetApi.getInstance().request(context, RequestUrl.API_FEEAPPPAYORDER_ADD,
                            Request.Method.POST, headerParams, postParams, new BaseNetApi.OnNetCallback<String>() {
                                @Override
                                public void onSuccess(String tag, String result) {
                                    hideLoadingDialog();
                                    BaseModel<OrderNoModel> baseModel = null;
                                    try {
                                        baseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel< OrderNoModel>>() {
                                        }.getType());
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                    if (baseModel != null) {
                                        if (baseModel.isSuccess()) {
                                            // The order number is the only value carried into the
                                            // prepay step.
                                            String orderNo = baseModel.getData().getOrderNo();
                                            // 获取微信支付所需参数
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
            }
        }).show();
    }

    // 微信支付
    private void wechatPay(String orderNo) {
        TreeMap<String, String> postParams = new TreeMap<>();
        TreeMap<String, String> headerParams = new TreeMap<>();
        // Same xtoken header as the order request; this second call turns the order number into
        // WeChat prepay parameters.
        headerParams.put("xtoken", SPUtils.getString(context,"xtoken"));
        postParams.put("orderNo", orderNo);
        NetApi.getInstance().request(context, RequestUrl.API_M_WECHATPAY_APP_PREPAY,
                Request.Method.POST, headerParams, postParams, new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String tag, String result) {
                        hideLoadingDialog();
                        BaseModel<WechatPayModel> baseModel = null;
                        try {
                            baseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel< WechatPayModel>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (baseModel != null) {
                            if (baseModel.isSuccess()) {
                                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                                //将应用的appId注册到微信
                                api.registerApp("YOUR_WECHAT_APP_ID");
                                //判断是否已安装微信
                                boolean isPaySupported = api.isWXAppInstalled();
                                // Without WeChat installed, a toast is shown and no request is
                                // sent; the order created in the previous step is left as it is.
                                if (!isPaySupported){
                                    Toast.makeText(context,"没有安装微信,请先安装微信!",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                PayReq request = new PayReq();
                                // The server's sign covers these values, so each is copied
                                // unchanged from the prepay response; changing any would make
                                // WeChat reject the request.
                                request.appId = baseModel.getData().getAppid();
                                request.partnerId = baseModel.getData().getPartnerid();
                                request.prepayId = baseModel.getData().getPrepayid();
                                request.nonceStr = baseModel.getData().getNoncestr();
                                request.timeStamp = baseModel.getData().getTimestamp();
                                request.packageValue = baseModel.getData().getPackages();
                                request.sign = baseModel.getData().getSign();
                                // Hands the request to the WeChat app; the payment result comes
                                // back outside this class, and this screen reacts only to a
                                // PayResultEvent.
                                api.sendReq(request);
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops PayResultEvent delivery; without it EventBus would keep holding this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }


}
