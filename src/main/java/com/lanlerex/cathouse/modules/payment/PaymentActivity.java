/*
 * Shows a three-tab billing screen: a ViewPager holding the monthly-bill, unpaid and paid
 * fragments, linked to a MagicIndicator tab strip whose labels come from mTitleDataList. The title
 * bar shows the currently chosen house or car name followed by "▼". Tapping the title opens
 * ChoiseHouseOrCarActivity, and the new choice comes back as a ChoiseHouseOrCarEvent over
 * EventBus, which rewrites the title. The activity receives events from registration in onCreate
 * until it unregisters in onDestroy.
 */
package com.lanlerex.cathouse.modules.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.lanlerex.cathouse.event.ChoiseHouseOrCarEvent;
import com.lanlerex.cathouse.utils.UserUtil;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Tab labels; entry i must match the fragment at index i in list, because tapping tab i
     * selects page i.
     */
    ArrayList<String> mTitleDataList = new ArrayList<>();
    /**
     * Fragments handed to the adapter; their order here fixes the page order.
     */
    List<Fragment> list = new ArrayList<>();
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    private Context mContext;

    /**
     * Runs on the main thread because it touches the title view; it uses the same name-plus-"▼"
     * format as initTopView, so the title looks the same before and after a choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiseHouseOrCarEvent(ChoiseHouseOrCarEvent event) {
        setModuleTitle(event.getName() + " ▼");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        mContext = this;
        // Registered so onChoiseHouseOrCarEvent is called; the matching unregister is in
        // onDestroy, since EventBus otherwise keeps holding this activity.
        EventBus.getDefault().register(this);

        initTopView();

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // All three pages exist from the start, so each gets a house or car picked before it shows.
        vp.setOffscreenPageLimit(2);
        list.clear();
        list.add(MonthlyBillFragment.newInstance("本月账单"));
        list.add(UnpaidExpensesFragment.newInstance("未缴费用"));
        list.add(PaidExpensesFragment.newInstance("已缴费用"));
        adapter.setList(list);
        // The same three labels given to the fragments, in the same order, so tab and page indices
        // stay aligned.
        mTitleDataList.clear();
        mTitleDataList.add("本月账单");
        mTitleDataList.add("未缴费用");
        mTitleDataList.add("已缴费用");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // getCount sets how many tabs the navigator builds, three here.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.text_color));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.head_title));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager; the bind call at the end of onCreate
                        // carries the pager's scrolling back to the indicator.
                        vp.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 30dp width set below, whatever the
                // title's text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setColors(context.getResources().getColor(R.color.green));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
// 分割线
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                // mContext is assigned near the top of onCreate, before the navigator can ask for
                // this width.
                return UIUtil.dip2px(mContext, 30);
            }
        });
        // Links page changes and scroll offsets to the indicator, so swiping moves the underline
        // and the title colours.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    private void initTopView() {
        showTopLeftButton();
        setTitleBarBackgroundColor(R.color.white);
        // Starting title comes from the default house or car name stored by UserUtil; later
        // changes arrive through onChoiseHouseOrCarEvent.
        setModuleTitle(UserUtil.getSelectHouseOrCarDefaultName(this) + " ▼");
        getTitleTv().setTextSize(15);
        getTitleTv().getPaint().setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onClickTitleText(View v) {
        // Launched with a plain startActivity; the chosen name comes back as an event, not as an
        // activity result.
        startActivity(new Intent(this, ChoiseHouseOrCarActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
