// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout 1.x): wraps one
// content view, refreshes on a downward drag at its top and loads more on an upward drag at its
// end or when a list inside is scrolled to its last row.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Header, content and footer are stacked in a vertical LinearLayout; the library's layout is its
 * own ViewGroup that moves the content with the finger.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final int triggerDistance;
    private View contentView;
    private View scrollTarget;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private int state = STATE_NONE;

    private float downY;
    private int drag = DRAG_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (50 * density);
        // Header and footer are plain text rows that are only shown or hidden; the library's
        // classic header and footer also draw an arrow and a progress icon and slide into view.
        headerView = makeIndicator(context, (int) (50 * density));
        footerView = makeIndicator(context, (int) (50 * density));
    }

    private static TextView makeIndicator(Context context, int height) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        tv.setVisibility(GONE);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpViews();
    }

    /**
     * Puts the header above and the footer below the single content child, lets the content take
     * the remaining height, and listens to a list inside for reaching its end.
     */
    private void setUpViews() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    contentView = child;
                    break;
                }
            }
            if (contentView == null) {
                return;
            }
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            contentView.setLayoutParams(lp);
        }
        if (headerView.getParent() == null) {
            addView(headerView, 0);
        }
        if (footerView.getParent() == null) {
            addView(footerView);
        }
        if (scrollTarget == null) {
            scrollTarget = findScrollable(contentView);
            if (scrollTarget == null) {
                scrollTarget = contentView;
            }
            if (scrollTarget instanceof AbsListView) {
                ((AbsListView) scrollTarget).setOnScrollListener(new EndListener());
            }
        }
    }

    private static View findScrollable(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Loads more once a scroll started by the user shows the list's last row in full. */
    private class EndListener implements AbsListView.OnScrollListener {
        private boolean userScrolled;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState != SCROLL_STATE_IDLE) {
                userScrolled = true;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!userScrolled || totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
                return;
            }
            View last = view.getChildAt(view.getChildCount() - 1);
            if (last != null && last.getBottom() <= view.getHeight() - view.getPaddingBottom()) {
                userScrolled = false;
                autoLoadMore();
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        if (!manualLoadMore && listener != null) {
            enableLoadMore = true;
        }
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    /** Shows the refreshing header and calls the refresh listener, as a completed pull would. */
    public boolean autoRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        state = STATE_REFRESHING;
        headerView.setText("正在刷新...");
        headerView.setVisibility(VISIBLE);
        // The listener runs at once, inside this call; the library first animates the header open
        // and calls it afterwards.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
        return true;
    }

    /** Shows the loading footer and calls the load-more listener, as reaching the end would. */
    public boolean autoLoadMore() {
        if (state != STATE_NONE || !enableLoadMore) {
            return false;
        }
        state = STATE_LOADING;
        footerView.setText("正在加载...");
        footerView.setVisibility(VISIBLE);
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
        return true;
    }

    public void finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
        }
        // The header disappears at once; the library closes it with an animation.
        headerView.setVisibility(GONE);
    }

    public void finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
        }
        footerView.setVisibility(GONE);
    }

    private boolean canScroll(int direction) {
        return scrollTarget != null && scrollTarget.canScrollVertically(direction);
    }

    /** Starts a drag when the move goes past the slop in a direction the content cannot scroll. */
    private boolean startDrag(float y) {
        if (state != STATE_NONE || contentView == null) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && !canScroll(-1)) {
            drag = DRAG_DOWN;
        } else if (dy < -touchSlop && enableLoadMore && !canScroll(1)) {
            drag = DRAG_UP;
        }
        return drag != DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return drag != DRAG_NONE || startDrag(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE && !startDrag(ev.getY())) {
                    return true;
                }
                // Only the header or footer text changes during the drag; the content stays put,
                // whereas the library offsets it by this halved distance.
                float offset = Math.abs(ev.getY() - downY) / 2;
                if (drag == DRAG_DOWN) {
                    headerView.setText(offset >= triggerDistance ? "释放立即刷新" : "下拉可以刷新");
                    headerView.setVisibility(VISIBLE);
                } else {
                    footerView.setText(offset >= triggerDistance ? "释放立即加载" : "上拉加载更多");
                    footerView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drag == DRAG_NONE) {
                    return false;
                }
                float moved = Math.abs(ev.getY() - downY) / 2;
                int released = drag;
                drag = DRAG_NONE;
                headerView.setVisibility(GONE);
                footerView.setVisibility(GONE);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && moved >= triggerDistance) {
                    if (released == DRAG_DOWN) {
                        autoRefresh();
                    } else {
                        autoLoadMore();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
