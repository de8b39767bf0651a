// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview): a ListView whose rows
// each carry the menu built by the SwipeMenuCreator, laid out past the row's right edge and
// revealed by swiping the row to the left; a tap on a menu button is reported with the row's
// position and the button's index.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    private float downX;
    private float downY;
    private SwipeRow touchRow;
    private SwipeRow openRow;
    private int startOffset;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        // Unlike the library, whose setter only stores the creator, this stub also calls
        // invalidateViews, so visible rows rebuild their menus at once.
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    private void beginTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        touchRow = rowAt(downX, downY);
        if (openRow != null && openRow != touchRow) {
            openRow.setOffset(0);
            openRow = null;
        }
        startOffset = touchRow == null ? 0 : touchRow.offset;
    }

    /** True once the finger has moved sideways further than up or down, over a row with a menu. */
    private boolean detectSwipe(MotionEvent ev) {
        if (!swiping && touchRow != null && touchRow.menuWidth() > 0) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                swiping = true;
            }
        }
        return swiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (detectSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && detectSwipe(ev)) {
                    // The list stops treating this gesture as a press or a scroll.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // The offset is clamped to the range from zero to the menu width, so the menu
                    // only opens from the right edge. The library can also be set to swipe from
                    // the other side.
                    touchRow.setOffset(startOffset - (int) (ev.getX() - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The row snaps open only when more than half the menu shows, and it moves
                    // instantly. For example, with a 200-pixel menu, an offset of 120 opens it to
                    // 200 and an offset of 90 closes it. The library instead scrolls the row
                    // smoothly and also opens it on a fast fling.
                    boolean open = touchRow.offset > touchRow.menuWidth() / 2;
                    touchRow.setOffset(open ? touchRow.menuWidth() : 0);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onMenuButtonClick(SwipeRow row, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.setOffset(0);
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    /** Wraps each row of the app's adapter in a SwipeRow carrying the menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                row.setContent(adapter.getView(position, row.content, parent));
            } else {
                row = new SwipeRow(getContext());
                row.setContent(adapter.getView(position, null, parent));
            }
            if (row.creator != menuCreator) {
                buildMenu(row);
            }
            row.position = position;
            row.setOffset(0);
            if (openRow == row) {
                openRow = null;
            }
            return row;
        }

        private void buildMenu(final SwipeRow row) {
            for (View button : row.buttons) {
                row.removeView(button);
            }
            row.buttons.clear();
            row.creator = menuCreator;
            row.menu = new SwipeMenu();
            if (menuCreator == null) {
                return;
            }
            menuCreator.create(row.menu);
            List<SwipeMenuItem> items = row.menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                // Each button here is a single TextView showing only the title, whereas the
                // library builds each button from an optional icon and a title.
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                button.setLayoutParams(new ViewGroup.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(row, index);
                    }
                });
                row.buttons.add(button);
                row.addView(button);
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /**
     * One row: the app's view across the full width and the menu buttons to its right, all moved
     * left by offset pixels while the menu is being revealed.
     */
    private static class SwipeRow extends ViewGroup {
        View content;
        final List<View> buttons = new ArrayList<>();
        SwipeMenuCreator creator;
        SwipeMenu menu;
        int position;
        int offset;

        SwipeRow(Context context) {
            super(context);
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            addView(view, 0);
        }

        int menuWidth() {
            int width = 0;
            for (View button : buttons) {
                width += button.getLayoutParams().width > 0
                        ? button.getLayoutParams().width : button.getMeasuredWidth();
            }
            return width;
        }

        void setOffset(int newOffset) {
            offset = Math.max(0, Math.min(newOffset, menuWidth()));
            placeChildren();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (content != null) {
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                        lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
                content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
                height = content.getMeasuredHeight();
            }
            int buttonHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            for (View button : buttons) {
                int buttonWidth = button.getLayoutParams().width;
                button.measure(buttonWidth > 0
                        ? MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), buttonHeightSpec);
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            placeChildren();
        }

        private void placeChildren() {
            int width = getWidth();
            int height = getHeight();
            if (content != null) {
                content.layout(-offset, 0, width - offset, height);
            }
            int x = width - offset;
            for (View button : buttons) {
                int buttonWidth = button.getMeasuredWidth();
                button.layout(x, 0, x + buttonWidth, height);
                x += buttonWidth;
            }
        }
    }
}
