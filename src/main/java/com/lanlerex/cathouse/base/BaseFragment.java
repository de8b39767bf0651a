/*
 * Base fragment that wraps the subclass layout in a LoadingPage, switches that page between
 * loading, empty, error and success states, and loads data lazily. initData runs at most once per
 * created view. It needs the view created (isPrepared), the fragment marked visible by
 * setUserVisibleHint or onHiddenChanged, and isFirstLoad still true. Whichever of onCreateView and
 * the visibility callbacks comes last triggers it through lazyLoad. A progress dialog is built on
 * demand from the hosting activity.
 */
package com.lanlerex.cathouse.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.utils.DialogUtils;
import com.lanlerex.cathouse.widget.LoadingPage;

public abstract class BaseFragment extends Fragment {

    /**
     * 标志位，标志已经初始化完成
     */
    private boolean isPrepared;
    /**
     *是否已被加载过一次，第二次就不再去请求数据了
     */
    private boolean isFirstLoad = true;
    /**
     *是否可见
     */
    private boolean isVisible;
    private Dialog mProgressDialogCancle;
    protected String fragmentTitle;
    protected LayoutInflater inflater;
    LoadingPage loadingPage;


    private int containerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        // Reset on every view creation, so a recreated view loads its data again.
        isFirstLoad = true;

        // The anonymous subclass hands getLayoutId to LoadingPage, so each subclass only has to
        // name its layout.
        loadingPage = new LoadingPage(getContext()) {
            @Override
            public int getMyLayoutId() {
                return BaseFragment.this.getLayoutId();
            }
        };
        //register view by ButterKnife
        ButterKnife.bind(this, loadingPage);

        //init view
        initView(loadingPage, container, savedInstanceState);

        // Example: if setUserVisibleHint(true) came earlier, isVisible is already true and
        // initData runs here; otherwise it waits for the next onVisible.
        isPrepared = true;
        lazyLoad();


        return loadingPage;
    }

    protected abstract View initView(View rootView, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    public abstract int getLayoutId();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from super rather than using the argument; both visibility paths
        // reach lazyLoad through onVisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 控制fragment的隐藏和显示
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isVisible = false;
            onInvisible();
        } else {
            isVisible = true;
            onVisible();
        }
    }

    /**
     * 显示时加载数据
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 数据懒加载
     */
    protected void lazyLoad() {

        // All three flags must hold, and isFirstLoad is cleared before initData, so a call made
        // from inside initData returns here.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        initData();
    }

    /**
     * 当不可见时不作任何处理
     */
    protected void onInvisible() {

    }

    /**
     * 获取Fragment的标题
     *
     * @return 标题, 不能为NULL
     */
    public String getTitle() {
        return TextUtils.isEmpty(fragmentTitle) ? "" : fragmentTitle;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        this.fragmentTitle = title;
    }

    /**
     * Built from getActivity() on first use and then reused; the isShowing check avoids showing it
     * twice.
     */
    protected void showLoadingDialog() {
        if (mProgressDialogCancle == null) {
            mProgressDialogCancle = DialogUtils.createProgressDiaolg(getActivity(), "加载中...", true);
        }
        if (!mProgressDialogCancle.isShowing()) {
            mProgressDialogCancle.show();
        }
    }

    protected void hideLoadingDialog() {
        // An answer that comes after the fragment left its activity has no dialog to hide.
        if (mProgressDialogCancle == null && getActivity() == null) {
            return;
        }
        if (mProgressDialogCancle == null) {
            mProgressDialogCancle = DialogUtils.createProgressDiaolg(getActivity(), "加载中...", true);
        }
        if (mProgressDialogCancle.isShowing()) {
            mProgressDialogCancle.dismiss();
        }
    }


    /*****************
     * 多状态------------start
     * **********************/
    //显示加载
    protected void showLoadingView() {
        //默认加载
        loadingPage.showLoadigAnmi();
        // Each state switch sets reSultState before calling loadPage, so loadPage sees the new
        // state.
        loadingPage.reSultState = LoadingPage.ReSultState.LOADING;
        loadingPage.loadPage();
    }

    protected void initLoadingView(int layoutId) {
        loadingPage.initLoadingView(layoutId);
    }

    //显示空
    protected void initEmptyView(String msg) {
        // Only sets the hint text; showEmptyView is still needed to switch to the empty state.
        TextView tvEmtyHit = (TextView) loadingPage.findViewById(R.id.tvEmtyHit);
        tvEmtyHit.setText(msg);

    }

    protected void showEmptyView() {
        loadingPage.reSultState = LoadingPage.ReSultState.EMPTY;
        loadingPage.loadPage();
    }

    //显示错误
    protected void showErrorView() {
        // Sets the listener again on each call, replacing the previous one, and routes taps on
        // tryAgainBtn to onErrorOnclick.
        Button reload = (Button) loadingPage.findViewById(R.id.tryAgainBtn);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorOnclick();
            }
        });
        loadingPage.hideLoadingAnmi();
        loadingPage.reSultState = LoadingPage.ReSultState.ERROR;
        loadingPage.loadPage();
    }

    /**
     * Empty by default; override it to handle the retry button that showErrorView wires.
     */
    public void onErrorOnclick() {
    }

    //显示页面
    protected void showSuccView() {
        loadingPage.hideLoadingAnmi();
        loadingPage.reSultState = LoadingPage.ReSultState.SUCCESS;
        loadingPage.loadPage();
    }
    /*****************多状态------------end**********************/


    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animation of the page being torn down; onCreateView later builds a new
        // LoadingPage.
        loadingPage.hideLoadingAnmi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
