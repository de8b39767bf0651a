/*
 * Builds the payment screen: a ViewPager holding three child fragments (this month's bill, unpaid
 * expenses and paid expenses) with a tab strip above it. initView fills the page list and the
 * title list in the same order, so tab index i and page i refer to the same entry. It then binds
 * the strip to the pager so that swipes and tab taps keep each other in step. The bound vp and
 * magicIndicator fields must already be set when initView runs.
 */
package com.lanlerex.cathouse;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanlerex.cathouse.base.BaseFragment;
import com.lanlerex.cathouse.modules.payment.MonthlyBillFragment;
import com.lanlerex.cathouse.modules.payment.PaidExpensesFragment;
import com.lanlerex.cathouse.modules.payment.UnpaidExpensesFragment;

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

public class PaymentFragment extends BaseFragment {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Titles in tab order; each index must match the page order in list.
     */
    ArrayList<String> mTitleDataList = new ArrayList<>();
    List<Fragment> list = new ArrayList<>();

    public static PaymentFragment newInstance(String param1) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putString("name", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("name");
        }
    }

    @Override
    protected View initView(View view, ViewGroup container, Bundle savedInstanceState) {
        // The child fragment manager keeps the pages nested inside this fragment's own lifecycle.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        // Both lists are fields that outlive the view, so clearing them stops a later run of
        // initView from appending a second set of three pages and titles.
        list.clear();
        list.add(MonthlyBillFragment.newInstance("本月账单"));
        list.add(UnpaidExpensesFragment.newInstance("未缴费用"));
        list.add(PaidExpensesFragment.newInstance("已缴费用"));
        adapter.setList(list);
        mTitleDataList.clear();
        mTitleDataList.add("本月账单");
        mTitleDataList.add("未缴费用");
        mTitleDataList.add("已缴费用");
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title list, which holds three entries here.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Unselected tabs use text_color and the current tab uses head_title, with the
                // colour blending between them as the pager scrolls.
                simplePagerTitleView.setNormalColor(getContext().getResources().getColor(R.color.text_color));
                simplePagerTitleView.setSelectedColor(getContext().getResources().getColor(R.color.head_title));
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setTextSize(15);
                // index is captured per tab, so tapping the third tab calls setCurrentItem(2).
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30dp width set next, rather than
                // at the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setColors(getContext().getResources().getColor(R.color.green));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable built without a colour is transparent, so the middle dividers add only
        // 30dp of blank space between tabs.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 30);
            }
        });

        // Links pager scrolls and page changes to the indicator so the underline and selected
        // title follow swipes.
        ViewPagerHelper.bind(magicIndicator, vp);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment;
    }

}
