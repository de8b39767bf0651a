/*
 * The screen a login opens: a row of entries for the screens that nothing else starts, a tab
 * pager with its tab strip, and at start the customer's profile and bound houses and parking
 * spaces cached for the screens that read them ("user_person_info_object",
 * "user_house_cars_object").
 */
package com.lanlerex.cathouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.event.LoginOutEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.PersonalDataModel;
import com.lanlerex.cathouse.modules.complaint.AddComplaintActivity;
import com.lanlerex.cathouse.modules.msgnotify.MsgActivity;
import com.lanlerex.cathouse.modules.msgnotify.SysMsgActivity;
import com.lanlerex.cathouse.modules.payment.PaymentActivity;
import com.lanlerex.cathouse.modules.repair.AddRepairActivity;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.evnovia.BaseNetApi;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventBus from onCreate until onDestroy, so a LoginOutEvent posted anywhere
 * closes it.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Pages and titles are kept in matching order: index i of list is the page whose tab shows
     * mTitleDataList.get(i).
     */
    List<Fragment> list = new ArrayList<>();
    List<String> mTitleDataList = new ArrayList<>();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        context = this;
        setModuleTitle("猫屋物业");
        // Pages are added here, but the pager only receives them in initTabs, after the profile
        // requests finish.
        list.add(new CommunityFragment());
        mTitleDataList.add("社区");
        list.add(PaymentFragment.newInstance("缴费"));
        mTitleDataList.add("缴费");
        list.add(MyFragment.newInstance("我的"));
        mTitleDataList.add("我的");
        // This entry opens the full PaymentActivity screen, apart from the payment tab in the
        // pager.
        findViewById(R.id.payment_entry_tv).setOnClickListener(v -> startActivity(new Intent(context, PaymentActivity.class)));
        // Clicks on the right image arrive in onClickTopright, and clicks on the second one arrive
        // in onClickedtopSecondRightButton.
        showTopRightImg(R.mipmap.icon_xiaoxi);
        showTopSecondRightImg(R.mipmap.icon_gonggao);
        findViewById(R.id.add_complaint_btn).setOnClickListener(v -> startActivity(new Intent(context, AddComplaintActivity.class)));
        findViewById(R.id.add_repair_btn).setOnClickListener(v -> startActivity(new Intent(context, AddRepairActivity.class)));
        // Starts the request chain that ends in initTabs; until that chain answers, the pager has
        // no adapter and shows nothing.
        getPersonInfoData();
    }

    @Override
    protected void onClickTopright(View v) {
        startActivity(new Intent(context, SysMsgActivity.class));
    }

    @Override
    protected void onClickedtopSecondRightButton(View v) {
        startActivity(new Intent(context, MsgActivity.class));
    }

    private void initTabs() {
        // A new adapter is made on each call; initTabs runs once per getPersonInfoData call,
        // because each path of that chain ends in exactly one initTabs.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // A limit of 3 pages on either side keeps all three fragments attached once they are
        // created, so switching tabs does not destroy their views.
        vp.setOffscreenPageLimit(3);
        // The adapter is set on the pager before the list, so it is setList's notifyDataSetChanged
        // that makes the pager add the pages.
        adapter.setList(list);
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab per title; this count must match the pager's page count for the tab
                // strip and the pages to line up.
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.text_color));
                titleView.setSelectedColor(getResources().getColor(R.color.green));
                titleView.setText(mTitleDataList.get(index));
                titleView.setTextSize(15);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title selects the page with the same index.
                        vp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is returned, so the selected tab is marked only by its title color
                // moving from text_color to green.
                return null;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binding makes the tab strip follow the pager's scroll and selection.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    /**
     * The profile first: its default community (dept) is what the houses and spaces are asked for.
     * The tabs are set up once both answers are back, since their first loads read these caches.
     */
    private void getPersonInfoData() {
        TreeMap<String, String> headMap = new TreeMap<>();
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        // The request has no parameters, only the "xtoken" header.
        NetApi.getInstance().request(context, RequestUrl.API_CUSTOMER_DETAIL, Request.Method.POST, headMap, null, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String result) {
                PersonalDataModel info = parsePersonalData(result);
                if (info != null) {
                    // Cached before the second request, so the profile is stored even if that
                    // request fails.
                    SPUtils.setObject(context, "user_person_info_object", info);
                    getHouseOrCarData();
                } else {
                    // A failed or unreadable profile skips the houses request; the tabs still come
                    // up, but without newly cached data.
                    initTabs();
                }
            }

            @Override
            public void onFail(String url, NetError netError) {
                // A network failure also ends in initTabs, so the screen still gets its tabs.
                initTabs();
            }
        });
    }

    private void getHouseOrCarData() {
        TreeMap<String, String> headMap = new TreeMap<>();
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> param = new TreeMap<>();
        String deptId = SPUtils.getString(context, "deptid");
        // A stored "deptid" wins; an empty or missing one falls back to the selected dept id from
        // UserUtil.
        param.put("deptId", TextUtils.isEmpty(deptId) ? UserUtil.getSelectDeptID(context) : deptId);
        NetApi.getInstance().request(context, RequestUrl.API_CUSTOMERHASRESOURCE_APP_QUERY, Request.Method.POST, headMap, param, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String url, String result) {
                PersonalDataModel resources = parsePersonalData(result);
                if (resources != null) {
                    // Stored only on success; a failed answer keeps whatever value was cached
                    // before.
                    SPUtils.setObject(context, "user_house_cars_object", resources);
                }
                // Reached whether the answer succeeded or not, as the last step of the chain.
                initTabs();
            }

            @Override
            public void onFail(String url, NetError netError) {
                initTabs();
            }
        });
    }

    /** The answer's data, or null (with the server's message shown) when it is no success. */
    private PersonalDataModel parsePersonalData(String result) {
        BaseModel<PersonalDataModel> baseModel = null;
        try {
            baseModel = GsonUtils.parseJSON(result, new TypeToken<BaseModel<PersonalDataModel>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // Malformed JSON is logged and treated like a missing answer: the method returns null
            // and shows no message.
            e.printStackTrace();
        }
        if (baseModel == null) {
            return null;
        }
        if (!baseModel.isSuccess()) {
            showToast(baseModel.getMessage());
            return null;
        }
        return baseModel.getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        // Logout closes the main screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding on to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
