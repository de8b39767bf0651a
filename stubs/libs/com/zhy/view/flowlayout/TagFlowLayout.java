// Stand-in for the zhy FlowLayout library (com.zhy.view.flowlayout): shows a TagAdapter's views in
// wrapping rows; a tap toggles the tag's selected state (within the maximum) and is reported to
// the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    /** At most this many tags are selected at once; -1 means no limit. */
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When the selection already holds more than the new maximum, this stub deselects the earliest
     * picks until it fits; the library instead logs a warning and clears the whole selection.
     */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
        while (maxSelectCount >= 0 && selected.size() > maxSelectCount) {
            int first = selected.iterator().next();
            selected.remove(first);
            markSelected(first, false);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** The positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        onDataChanged();
    }

    /** Rebuilds the tag views from the adapter and takes its preselected positions. */
    void onDataChanged() {
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = makeView(this, adapter, i);
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
            if (adapter.getSelectedPositions().contains(i)
                    && (maxSelectCount < 0 || selected.size() < maxSelectCount)) {
                selected.add(i);
                // Selection here is View.setSelected on the adapter's own view, whereas the
                // library wraps each tag in a checkable TagView, so state_checked selectors react
                // there and not here.
                tag.setSelected(true);
            }
        }
    }

    private static <T> View makeView(FlowLayout parent, TagAdapter<T> adapter, int position) {
        return adapter.getView(parent, position, adapter.getItem(position));
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
            markSelected(position, false);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            selected.clear();
            markSelected(previous, false);
            selected.add(position);
            markSelected(position, true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            markSelected(position, true);
        }
    }

    private void markSelected(int position, boolean isSelected) {
        View tag = getChildAt(position);
        if (tag != null) {
            tag.setSelected(isSelected);
        }
    }
}
