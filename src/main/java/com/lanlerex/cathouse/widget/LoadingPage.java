package com.lanlerex.cathouse.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlerex.cathouse.R;

/**
 * A fragment's page: its own layout (inflated at once, so bindings find its views) and the
 * loading, empty and error views over it; loadPage shows the one that reSultState names.
 */
public abstract class LoadingPage extends FrameLayout {

    public enum ReSultState {
        LOADING, EMPTY, ERROR, SUCCESS
    }

    public ReSultState reSultState = ReSultState.SUCCESS;

    private final View successView;
    private final View loadingView;
    private final View emptyView;
    private final View errorView;

    public LoadingPage(Context context) {
        super(context);
        successView = LayoutInflater.from(context).inflate(getMyLayoutId(), this, false);
        addView(successView);
        LayoutInflater.from(context).inflate(R.layout.layout_loading_page, this, true);
        loadingView = findViewById(R.id.loading_fl);
        emptyView = findViewById(R.id.empty_ll);
        errorView = findViewById(R.id.error_ll);
        loadPage();
    }

    public abstract int getMyLayoutId();

    public void loadPage() {
        successView.setVisibility(reSultState == ReSultState.SUCCESS ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(reSultState == ReSultState.LOADING ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(reSultState == ReSultState.EMPTY ? View.VISIBLE : View.GONE);
        errorView.setVisibility(reSultState == ReSultState.ERROR ? View.VISIBLE : View.GONE);
    }

    public void showLoadigAnmi() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingAnmi() {
        loadingView.setVisibility(View.GONE);
    }

    /** Puts that layout in place of the default spinner. */
    public void initLoadingView(int layoutId) {
        FrameLayout loading = (FrameLayout) loadingView;
        loading.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, loading, true);
    }
}
