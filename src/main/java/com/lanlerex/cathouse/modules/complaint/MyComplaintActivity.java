/*
 * Shows complaint records on two swipeable pages of a ViewPager, with a tab strip above it that
 * follows the swipes. onCreate fills two parallel lists in matching order: one MyComplaintFragment
 * per page and one title per tab, so title i labels page i. A CommonNavigator builds the tab
 * titles and the underline from the title list. ViewPagerHelper.bind then links the indicator to
 * the pager, so a swipe moves the highlight and tapping a title moves the pager to that index.
 */
package com.lanlerex.cathouse.modules.complaint;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.ViewPagerAdapter;
import com.lanlerex.cathouse.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyComplaintActivity extends BaseActivity

{

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    private Context context;
    /**
     * Tab labels. These must keep the same order and length as list, because getCount and the
     * click index both assume that title i belongs to page i.
     */
    ArrayList<String> mTitleDataList = new ArrayList<>();
    /**
     * Pages handed to the ViewPagerAdapter, one fragment per tab. The argument given to each
     * fragment selects which record type it loads.
     */
    List<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complaint);
        // Kept so the divider's getIntrinsicWidth can convert dp to pixels later, when the tab
        // container is measured.
        context = this;
        showTopLeftButton("我的投诉");
        // The adapter is attached to the pager first and receives its pages afterwards through
        // setList.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        list.clear();
        list.add(MyComplaintFragment.newInstance("投诉"));
        list.add(MyComplaintFragment.newInstance("建议"));
        adapter.setList(list);
        mTitleDataList.clear();
        mTitleDataList.add("投诉");
        mTitleDataList.add("建议");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With the two titles added above this returns 2. The null guard yields zero tabs
                // rather than an exception.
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
                        vp.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A single green line under the selected title marks the current page.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setLineWidth(UIUtil.dip2px(context, 100));
                indicator.setColors(context.getResources().getColor(R.color.green));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // SHOW_DIVIDER_MIDDLE draws a divider only between neighbouring titles, so two tabs get
        // one gap. It is 100dp wide, and a ColorDrawable with no color set is transparent, so it
        // appears as empty space.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(context, 100);
            }
        });
        // Bound last, after the navigator is attached to the indicator, so pager scroll and
        // selection events reach a fully built tab strip.
        ViewPagerHelper.bind(magicIndicator, vp);

    }

}
