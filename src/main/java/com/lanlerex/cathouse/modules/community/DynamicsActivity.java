/*
 * Builds a tabbed screen of topic feeds: onCreate reads topicTypeId from the intent and postData
 * requests the topic categories for it and the selected department. Only when the response parses
 * and reports success does the category list land in data and initView run, which creates one
 * DynamicsFragment per category, a matching '#name#' tab title and a scrolling tab strip kept in
 * sync with the pager. On a parse error, a failed request or an unsuccessful response no tabs are
 * built; only the unsuccessful response shows its message.
 */
package com.lanlerex.cathouse.modules.community;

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
import com.lanlerex.cathouse.model.BaseModel;
import com.lanlerex.cathouse.model.ItemModel;
import com.lanlerex.cathouse.utils.GsonUtils;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UserUtil;

import java.util.ArrayList;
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

public class DynamicsActivity extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Titles and fragments share indexes with data: entry i of each list belongs to the same
     * category.
     */
    ArrayList<String> mTitleDataList = new ArrayList<>();
    List<Fragment> list = new ArrayList<>();
    private Context context;
    ArrayList<ItemModel> data;
    private String topicTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamics);
        // Set before postData, which uses context for the stored token and the request.
        context = this;
        showTopLeftButton("邻里动态");

        // Read before postData because both the request parameters and every fragment use it; it
        // is null when the intent carries no such extra.
        topicTypeId = getIntent().getStringExtra("topicTypeId");
        postData();
    }

    private void initView() {
        // Nothing is built until a successful response has filled data.
        if (data == null) return;

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // Clearing first lets a repeated call rebuild the pages instead of appending to the old
        // ones.
        list.clear();
        // Each page receives its own category id plus the shared topicTypeId.
        for (int i = 0; i < data.size(); i++)
            list.add(DynamicsFragment.newInstance(data.get(i).getId(), topicTypeId));

        adapter.setList(list);

        mTitleDataList.clear();
        // Names are wrapped in hash marks, so a category named Pets appears as #Pets#.
        for (int i = 0; i < data.size(); i++)
            mTitleDataList.add("#" + data.get(i).getName() + "#");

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
                colorTransitionPagerTitleView.setTextSize(13);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per tab, so tapping the third title moves the pager to
                        // page 2.
                        vp.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setColors(context.getResources().getColor(R.color.green));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The ColorDrawable draws nothing visible; its 30dp intrinsic width, converted to pixels
        // by dip2px, only adds spacing between adjacent titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(context, 30);
            }
        });

        // Links page scrolls and selections to the indicator so the underline and title colours
        // follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, vp);
    }


    /**
     * 加载话题分类并生成标签页
     */
    private void postData() {
        // TreeMap keeps the header and parameter keys in sorted order for the request.
        TreeMap<String, String> headersMap = new TreeMap<>();
        TreeMap<String, String> params = new TreeMap<>();
        headersMap.put("xtoken", SPUtils.getString(context, "xtoken"));
        params.put("topicTypeId", topicTypeId);
        params.put("type", "1");
        // belongDeptId comes from the department the user has selected, so the categories returned
        // depend on that selection.
        params.put("belongDeptId", UserUtil.getSelectDeptID(this));

        NetApi.getInstance().request(context, RequestUrl.API_APP_TOPIC_QUERY, Request.Method.POST, headersMap, params,
                new BaseNetApi.OnNetCallback<String>() {
                    @Override
                    public void onSuccess(String url, String data) {
                        hideLoadingDialog();
                        BaseModel<ArrayList<ItemModel>> model = null;
                        // A malformed body is caught and logged, leaving model null, so neither
                        // tabs nor a message appear.
                        try {
                            model = GsonUtils.parseJSON(data, new TypeToken<BaseModel
                                    <ArrayList<ItemModel>>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (model != null) {
                            if (model.isSuccess()) {
                                DynamicsActivity.this.data = model.getData();
                                initView();
                            } else
                                Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(String url, NetError error) {
                        // A failed request only dismisses the dialog; data stays null and no tabs
                        // are built.
                        hideLoadingDialog();
                    }
                });
    }
}
