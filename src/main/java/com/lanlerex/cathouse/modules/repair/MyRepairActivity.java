/*
 * Shows the user's repair requests as five tabbed pages, one MyRepairFragment per status label,
 * with an indicator strip of titles above a ViewPager. onCreate fills the fragment list and a
 * title list in the same order, so the title at index i selects page i. The navigator adapter
 * draws one title per entry, and tapping a title moves the pager. ViewPagerHelper.bind then keeps
 * the indicator in step with swipes.
 */
package com.lanlerex.cathouse.modules.repair;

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

public class MyRepairActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Labels drawn in the indicator. This list must match list in size and order, because a
     * title's index is used directly as the pager position.
     */
    ArrayList<String> mTitleDataList = new ArrayList<>();
    /**
     * Pages given to the adapter. Each fragment is created with the same label that its title
     * shows.
     */
    List<Fragment> list = new ArrayList<>();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_repair);
        context = this;
        showTopLeftButton("我的报修");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // Both lists are cleared before filling, so each one holds exactly five entries. Keep the
        // two blocks of adds in step when adding or removing a status.
        list.clear();
        list.add(MyRepairFragment.newInstance("全部"));
        list.add(MyRepairFragment.newInstance("待处理"));
        list.add(MyRepairFragment.newInstance("已分派"));
        list.add(MyRepairFragment.newInstance("已完工"));
        list.add(MyRepairFragment.newInstance("已取消"));
        // The pages are passed in after the adapter is already attached to vp.
        adapter.setList(list);
        mTitleDataList.clear();
        mTitleDataList.add("全部");
        mTitleDataList.add("待处理");
        mTitleDataList.add("已分派");
        mTitleDataList.add("已完工");
        mTitleDataList.add("已取消");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero titles instead of a failure.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
                clipPagerTitleView.setNormalColor(context.getResources().getColor(R.color.head_title));
                clipPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.green));
                clipPagerTitleView.setText(mTitleDataList.get(index));
                clipPagerTitleView.setTextSize(13);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line under the selected title always 30dp wide, whatever
                // the length of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setColors(context.getResources().getColor(R.color.green));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // SHOW_DIVIDER_MIDDLE puts a divider only between titles, with none before the first title
        // or after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A no-arg ColorDrawable is transparent, so this divider only adds space. Its overridden
        // intrinsic width makes a 15dp gap between neighbouring titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(context, 15);
            }
        });
        // Forwards pager scroll and selection events to the indicator, so the highlighted title
        // and line follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, vp);
    }
}
