/*
 * Lets the user pick a fee item, a preset time range or explicit start and end dates, then queries
 * paid fees and opens PaiExpensesDetailActivity with the returned bills. Tapping the item text
 * requests the item list for the current target and shows it in a wheel picker, and the chosen id
 * is kept in expenseItemId. Range buttons set selectedRange and restyle themselves through
 * switchBtn. The date texts open pickers that store yyyy-MM-dd strings in startTime and endTime.
 * The search button sends all of this state together in one POST. targetId comes from
 * ChoiseHouseOrCarEvent or a stored default, and the EventBus registration made in initView is
 * removed in onDestroyView.
 */
package com.lanlerex.cathouse.modules.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.base.BaseFragment;
import com.lanlerex.cathouse.event.ChoiseHouseOrCarEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.BillModel;
import com.lanlerex.cathouse.model.ItemModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 费用查询
 */
public class PaidExpensesFragment extends BaseFragment {
    /**
     * These views are filled in by PaidExpensesFragment_ViewBinding and set back to null by its
     * unbind, so they hold views only while the binding is active.
     */
    @BindView(R.id.choise_item_tv)
    TextView choiseItemTv;
    @BindView(R.id.day_btn)
    Button dayBtn;
    @BindView(R.id.week_btn)
    Button weekBtn;
    @BindView(R.id.month_btn)
    Button monthBtn;
    @BindView(R.id.three_month_btn)
    Button threeMonthBtn;
    @BindView(R.id.six_month_btn)
    Button sixMonthBtn;
    @BindView(R.id.start_date_tv)
    TextView startDateTv;
    @BindView(R.id.end_date_tv)
    TextView endDateTv;
    @BindView(R.id.search_btn)
    Button searchBtn;
    /**
     * Id sent as targetId in both requests; written by ChoiseHouseOrCarEvent, or by UserUtil's
     * default when it is still empty at request time.
     */
    private String targetId;
    /**
     * Captured in initView and used for requests and toasts, including inside the network
     * callbacks.
     */
    private Context context;
    /**
     * Id of the picked fee item; it stays empty, and is sent empty, until the item picker confirms
     * a choice.
     */
    private String expenseItemId = "";
    /**
     * Start and end dates as yyyy-MM-dd text; they stay empty until a date picker confirms, and
     * are sent exactly as stored.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * 0 means no range button has been pressed; 1 to 5 stand for day, week, month, three months
     * and six months, as assigned in switchBtn.
     */
    private int selectedRange = 0;

    /**
     * Delivered on the main thread, the same thread that reads targetId in the request methods; it
     * overwrites any default stored earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiseHouseOrCarEvent(ChoiseHouseOrCarEvent event) {
        targetId = event.getId();
    }

    /**
     * Puts name in the arguments bundle under the key "name"; fragment arguments are kept by the
     * framework when the fragment is re-created.
     */
    public static PaidExpensesFragment newInstance(String name) {
        PaidExpensesFragment fragment = new PaidExpensesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected View initView(View view, ViewGroup parent, Bundle savedInstanceState) {
        // Cached so that the network callbacks can build toasts without calling getContext again.
        context = this.getContext();
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paid_expenses;
    }

    /**
     * 请求费用项目数据
     */
    private void postItemData() {
        // Both onSuccess and onFail hide the dialog, so every finished request closes it.
        showLoadingDialog();
        TreeMap<String, String> params = new TreeMap<>();
        // The fallback is written back into targetId, so later requests reuse it until an event
        // replaces it.
        if (TextUtils.isEmpty(targetId)) {
            targetId = UserUtil.getSelectHouseOrCarDefaultID(context);
        }
        params.put("targetId", targetId);
        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_EXPENSEITEM, Request.Method.POST, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String json) {
                hideLoadingDialog();
                BaseModel<ArrayList<ItemModel>> bean = null;
                try {
                    // A malformed body is caught and leaves bean null; in that case only the
                    // dialog is closed and nothing else appears.
                    bean = GsonUtils.parseJSON(json, new TypeToken<BaseModel<ArrayList<ItemModel>>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (bean != null) {
                    // On success the list goes straight to the picker; when the server reports
                    // failure, its message is shown as a toast.
                    if (bean.isSuccess()) {
                        ArrayList<ItemModel> itemList = bean.getData();
                        openQueryItemDialog(itemList);
                    } else {
                        Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String url, NetError error) {
                // Network errors only close the dialog; no message is shown to the user.
                hideLoadingDialog();
            }
        });
    }

    /**
     * Sends the current selections to the paid-fee query endpoint and, on success, opens the
     * detail screen with the result.
     */
    private void postQueryData() {
        showLoadingDialog();
        TreeMap<String, String> params = new TreeMap<>();
        if (TextUtils.isEmpty(targetId)) {
            targetId = UserUtil.getSelectHouseOrCarDefaultID(context);
        }
        params.put("targetId", targetId);
        params.put("expenseItemId", expenseItemId);
        // At most one range flag is "Y", because selectedRange holds a single value; all are empty
        // while it is 0.
        params.put("nowDay", selectedRange == 1 ? "Y" : "");
        params.put("nowWeek", selectedRange == 2 ? "Y" : "");
        params.put("oneMonth", selectedRange == 3 ? "Y" : "");
        params.put("threeMonth", selectedRange == 4 ? "Y" : "");
        params.put("sixMonth", selectedRange == 5 ? "Y" : "");
        // The dates are sent next to the range flags and are empty strings until picked; choosing
        // a range does not clear them.
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_FEEITEMHASPAY_APP_QUERY, Request.Method.POST, params, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String json) {
                hideLoadingDialog();
                BaseModel<ArrayList<BillModel>> bean = null;
                try {
                    // Same parsing rule as postItemData: a syntax error yields null, and then only
                    // the dialog is closed.
                    bean = GsonUtils.parseJSON(json, new TypeToken<BaseModel<ArrayList<BillModel>>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (bean != null) {

                    if (bean.isSuccess()) {
                        ArrayList<BillModel> dataList = bean.getData();
                        // Uses getContext() at callback time rather than the cached context field.
                        Intent intent = new Intent(getContext(), PaiExpensesDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The list travels as a Serializable extra under the key "data", so the
                        // reader must use that key, and the BillModel elements must be
                        // serializable for the extra to be written.
                        bundle.putSerializable("data", dataList);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String url, NetError error) {
                hideLoadingDialog();
            }
        });
    }

    private void openQueryItemDialog(final ArrayList<ItemModel> itemList) {
        // Names are added in itemList order, so the picker index options1 points back to the same
        // ItemModel.
        ArrayList<String> strList = new ArrayList<>();
        for (ItemModel item : itemList) {
            strList.add(item.getName());
        }
        OptionsPickerView itemPv = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            //返回的分别是三个级别的选中位置
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first-level index is used; the other two indexes have no meaning for a
                // single-level picker.
                choiseItemTv.setText(itemList.get(options1).getName());
                // The label and expenseItemId are updated together, so the shown name matches the
                // id that is sent later.
                expenseItemId = itemList.get(options1).getId();
            }
        }).setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setCancelColor(getResources().getColor(R.color.text_color))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.green))//确定按钮文字颜色
                .setTitleText("选择查询费用项目")//标题
                .setTitleColor(getResources().getColor(R.color.head_title))//标题文字颜色
                .setDividerColor(Color.WHITE)//设置分割线的颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setContentTextSize(25)//滚轮文字大小
                .build();
        // A single list passed to setPicker gives one wheel column.
        itemPv.setPicker(strList);//单级选择器
        itemPv.show();
    }

    /**
     * One handler serves all nine clickable views; the binding class forwards each click here, and
     * the switch dispatches on the view id.
     */
    @OnClick({R.id.choise_item_tv, R.id.search_btn, R.id.day_btn, R.id.week_btn, R.id.month_btn, R.id.three_month_btn, R.id.six_month_btn, R.id.start_date_tv, R.id.end_date_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choise_item_tv:
                // The item list is fetched again on every tap rather than cached.
                postItemData();
                break;
            case R.id.search_btn:
                // Sends whatever is currently selected; any unset field goes as an empty string.
                postQueryData();
                break;
            // Each range button goes through switchBtn, which sets selectedRange and restyles all
            // five buttons.
            case R.id.day_btn:
                switchBtn(R.id.day_btn);
                break;
            case R.id.week_btn:
                switchBtn(R.id.week_btn);
                break;
            case R.id.month_btn:
                switchBtn(R.id.month_btn);
                break;
            case R.id.three_month_btn:
                switchBtn(R.id.three_month_btn);
                break;
            case R.id.six_month_btn:
                switchBtn(R.id.six_month_btn);
                break;
            case R.id.start_date_tv: {
                // The current moment is both the default selection and the upper bound of the
                // range, so only past and present days can be chosen.
                Calendar selectedDate = Calendar.getInstance();//系统当前时间
                Calendar startDate = Calendar.getInstance();
                // Fixed earliest selectable day; Calendar.set takes a zero-based month argument.
                startDate.set(2018, 1, 1);

                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // getTime reduces the picked Date to its day before it is shown and
                        // stored.
                        String time = getTime(date);
                        startDateTv.setText(time);
                        // startTime is written only here, so it holds the last confirmed start
                        // pick.
                        startTime = time;
                    }
                }).setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setCancelColor(getResources().getColor(R.color.text_color))//取消按钮文字颜色
                        .setSubmitColor(getResources().getColor(R.color.green))//确定按钮文字颜色
                        .setTitleText("选择日期")//标题
                        .setTitleColor(getResources().getColor(R.color.head_title))//标题文字颜色
                        .setDividerColor(Color.WHITE)//设置分割线的颜色
                        .setTitleBgColor(Color.WHITE)//标题背景颜色
                        .setDate(selectedDate)//默认选中当前时间
                        .setRangDate(startDate, selectedDate)//起始终止年月日设定
                        .setContentTextSize(25)//滚轮文字大小
                        .setLabel("年", "月", "日", "时", "分", "秒")//年月日时分秒标签
                        .isCenterLabel(false)//是否显示为对齐样式
                        .build();
                pvTime.show();
                break;
            }
            case R.id.end_date_tv: {
                // Same picker as for the start date, but the result goes to endDateTv and endTime;
                // start and end are not compared with each other.
                Calendar selectedDate = Calendar.getInstance();//系统当前时间
                Calendar startDate = Calendar.getInstance();
                startDate.set(2018, 1, 1);

                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = getTime(date);
                        endDateTv.setText(time);
                        endTime = time;
                    }
                }).setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setCancelColor(getResources().getColor(R.color.text_color))//取消按钮文字颜色
                        .setSubmitColor(getResources().getColor(R.color.green))//确定按钮文字颜色
                        .setTitleText("选择日期")//标题
                        .setTitleColor(getResources().getColor(R.color.head_title))//标题文字颜色
                        .setDividerColor(Color.WHITE)//设置分割线的颜色
                        .setTitleBgColor(Color.WHITE)//标题背景颜色
                        .setDate(selectedDate)//默认选中当前时间
                        .setRangDate(startDate, selectedDate)//起始终止年月日设定
                        .setContentTextSize(25)//滚轮文字大小
                        .setLabel("年", "月", "日", "时", "分", "秒")//年月日时分秒标签
                        .isCenterLabel(false)//是否显示为对齐样式
                        .build();
                pvTime.show();
                break;
            }
        }
    }

    /**
     * 日期格式化
     */
    private String getTime(Date date) {
        // A new formatter is built on each call and uses the default locale and time zone; the
        // output is a four-digit year, a two-digit month and a two-digit day joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 切换时间范围按钮的选中状态
     *
     * @param selectBtnId 被选中按钮的 id
     */
    private void switchBtn(int selectBtnId) {
        // Gives the chosen button the filled green style with white text and the other four the
        // outlined style with green text; an id not listed leaves both selectedRange and the
        // styles unchanged.
        switch (selectBtnId) {
            case R.id.day_btn:
                // The value set in each case is what postQueryData turns into the matching "Y"
                // flag, for example 3 sends oneMonth=Y.
                selectedRange = 1;
                dayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_green));
                dayBtn.setTextColor(getResources().getColor(R.color.white));
                weekBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                weekBtn.setTextColor(getResources().getColor(R.color.green));
                monthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                monthBtn.setTextColor(getResources().getColor(R.color.green));
                threeMonthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                threeMonthBtn.setTextColor(getResources().getColor(R.color.green));
                sixMonthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                sixMonthBtn.setTextColor(getResources().getColor(R.color.green));
                break;
            case R.id.week_btn:
                selectedRange = 2;
                weekBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_green));
                weekBtn.setTextColor(getResources().getColor(R.color.white));
                dayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                dayBtn.setTextColor(getResources().getColor(R.color.green));
                monthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                monthBtn.setTextColor(getResources().getColor(R.color.green));
                threeMonthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                threeMonthBtn.setTextColor(getResources().getColor(R.color.green));
                sixMonthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                sixMonthBtn.setTextColor(getResources().getColor(R.color.green));
                break;
            case R.id.month_btn:
                selectedRange = 3;
                monthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_green));
                monthBtn.setTextColor(getResources().getColor(R.color.white));
                weekBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                weekBtn.setTextColor(getResources().getColor(R.color.green));
                dayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                dayBtn.setTextColor(getResources().getColor(R.color.green));
                threeMonthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                threeMonthBtn.setTextColor(getResources().getColor(R.color.green));
                sixMonthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                sixMonthBtn.setTextColor(getResources().getColor(R.color.green));
                break;
            case R.id.three_month_btn:
                selectedRange = 4;
                threeMonthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_green));
                threeMonthBtn.setTextColor(getResources().getColor(R.color.white));
                weekBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                weekBtn.setTextColor(getResources().getColor(R.color.green));
                monthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                monthBtn.setTextColor(getResources().getColor(R.color.green));
                dayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                dayBtn.setTextColor(getResources().getColor(R.color.green));
                sixMonthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                sixMonthBtn.setTextColor(getResources().getColor(R.color.green));
                break;
            case R.id.six_month_btn:
                selectedRange = 5;
                sixMonthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_green));
                sixMonthBtn.setTextColor(getResources().getColor(R.color.white));
                weekBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                weekBtn.setTextColor(getResources().getColor(R.color.green));
                monthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                monthBtn.setTextColor(getResources().getColor(R.color.green));
                threeMonthBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                threeMonthBtn.setTextColor(getResources().getColor(R.color.green));
                dayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_style_stroke_green));
                dayBtn.setTextColor(getResources().getColor(R.color.green));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView(); after this, ChoiseHouseOrCarEvent is no longer
        // delivered, so an event posted while no view exists does not update targetId.
        EventBus.getDefault().unregister(this);
    }
}
