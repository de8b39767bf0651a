/*
 * Hosts a two-tab pager of posts, one MyPublishFragment per topic type, and runs their bulk
 * delete. onCreate registers with EventBus and calls postData to fetch the topic types; initView
 * builds the pages and tab strip only after they arrive. The top-right text toggles between 删除 and
 * 确定. The first tap posts DoOptEvent(true) to put the fragments into edit mode, and DoCheckEvents
 * from them add or remove ids in delIdsList. The second tap posts DoOptEvent(false) and sends the
 * collected ids for deletion, after which RefreshDataEvent makes the fragments reload.
 */
package com.lanlerex.cathouse.modules.my.publish;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.ViewPagerAdapter;
import com.lanlerex.cathouse.base.BaseActivity;
import com.lanlerex.cathouse.event.DoCheckEvent;
import com.lanlerex.cathouse.event.DoOptEvent;
import com.lanlerex.cathouse.event.RefreshDataEvent;
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.MyPublishTypeModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import net.NetApi;
import net.NetError;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPublishActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Tab titles read by the navigator adapter. initView fills them in the same order as list, so
     * index n of each refers to the same page.
     */
    ArrayList<String> mTitleDataList = new ArrayList<>();
    List<Fragment> list = new ArrayList<>();
    /**
     * Topic types returned by postData; initView uses only the first two.
     */
    ArrayList<MyPublishTypeModel> typeList = new ArrayList<>();
    /**
     * Ids of posts currently checked for deletion. onDelOpt keeps them in step, and a successful
     * delete clears them.
     */
    ArrayList<String> delIdsList = new ArrayList<>();
    private Context context;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelOpt(DoCheckEvent event) {
        String id = event.getId();
        if (event.isCheck()) {
            delIdsList.add(id);
        } else {
            for (Iterator<String> iterator = delIdsList.iterator(); iterator.hasNext(); ) {
                String next = iterator.next();
                if (next.equals(id)) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
        context = this;
        // Registered before any request goes out so check events are received; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        showTopLeftButton("我的发布");
        showTopRightText("删除");
        // The pager stays empty until this reply arrives.
        postData();
    }

    /**
     * Expects typeList to hold at least two types; with fewer, get(1) throws
     * IndexOutOfBoundsException. Each successful postData reply calls this again, rebuilding the
     * pager adapter and navigator.
     */
    private void initView() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(viewPagerAdapter);

        // Cleared first so a repeated call does not grow the page and title lists beyond two.
        list.clear();
        list.add(MyPublishFragment.newInstance(typeList.get(0).getId()));
        list.add(MyPublishFragment.newInstance(typeList.get(1).getId()));

        viewPagerAdapter.setList(list);
        mTitleDataList.clear();
        mTitleDataList.add(typeList.get(0).getName());
        mTitleDataList.add(typeList.get(1).getName());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.head_title));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.green));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //不写实现的话不能跳转
                        vp.setCurrentItem(index);
                    }
                });


                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setLineWidth(UIUtil.dip2px(context, 100.0D));
                indicator.setColors(context.getResources().getColor(R.color.green));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        //分割线
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//MIDDLE类型为只将分割线设置在中间，即每个元素中间的位置
        // A ColorDrawable with no color set is transparent and has no size of its own.
        // getIntrinsicWidth supplies 100dp, converted to pixels for the device, as the gap between
        // the two titles.
        ColorDrawable divider = new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(context, 100.0D);
            }
        };
        titleContainer.setDividerDrawable(divider);

        // Links indicator and pager after both are set up, so swipes move the tab highlight and
        // title taps move the pager.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    private void postData() {
        // requestNoHeader is used here, so no xtoken is sent when fetching the type list.
        NetApi.getInstance().requestNoHeader(context, RequestUrl.API_TOPIC_TYPE_APP_QUERY, Request.Method.POST, null, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String json) {
                hideLoadingDialog();
                BaseModel<ArrayList<MyPublishTypeModel>> model = null;
                try {
                    model = GsonUtils.parseJSON(json, new TypeToken<BaseModel<ArrayList<MyPublishTypeModel>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A null model means the reply could not be parsed; it is only logged.
                if (model != null) {
                    if (model.isSuccess()) {
                        ArrayList<MyPublishTypeModel> data = model.getData();
                        // Entries are appended to typeList, so it keeps earlier ones if this runs
                        // again, but initView reads only indexes 0 and 1.
                        typeList.addAll(data);
                        initView();
                    } else {
                        Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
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
    protected void onClickTopRightText(View view) {
        // The label doubles as the mode flag: 删除 means not editing, and anything else means this
        // tap is the confirm step.
        String status = getRightTv().getText().toString();
        if (status.trim().equals("删除")) {
            showTopRightText("确定");
            // Fragments switch their adapters into edit mode on this event.
            EventBus.getDefault().post(new DoOptEvent(true));
        } else {
            showTopRightText("删除");
            // Edit mode ends before any delete is sent, and no request is made when nothing is
            // checked.
            EventBus.getDefault().post(new DoOptEvent(false));
            //执行的发起删除
            if (delIdsList.size() <= 0) {
                return;
            }
            // Each id is followed by a comma; for example, ids "12" and "15" give "12,15,".
            String ids = "";
            for (int i=0;i<delIdsList.size();i++){
                ids+=delIdsList.get(i)+",";
            }
            // delIdsList is cleared once the server has deleted them.
            postDelIdsData(ids);
        }
    }

    private void postDelIdsData(String ids) {
        // Sends the joined ids as the id form field with the xtoken header. Success clears
        // delIdsList and posts RefreshDataEvent so each fragment reloads. A failure reply only
        // shows its message and leaves the collected ids in place.
        TreeMap<String, String> headMap = new TreeMap<>();
        headMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("id", ids);
        NetApi.getInstance().request(context, RequestUrl.API_TOPICPOST_DELETE_APP, Request.Method.POST, headMap, treeMap, new BaseNetApi.OnNetCallback<String>() {
            @Override
            public void onSuccess(String tag, String json) {
                hideLoadingDialog();
                // The reply is parsed only to read the success flag and message; its data is not
                // used.
                BaseModel<MyPublishTypeModel> model = null;
                try {
                    model = GsonUtils.parseJSON(json, new TypeToken<BaseModel<MyPublishTypeModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (model != null) {
                    if (model.isSuccess()) {
                        delIdsList.clear();
                        EventBus.getDefault().post(new RefreshDataEvent());
                    } else {
                        Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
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
        // Paired with the register in onCreate; after this, no DoCheckEvent reaches the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
