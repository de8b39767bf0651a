/*
 * Wires SysMsgActivity's four rows to onViewClicked and removes that wiring again on unbind. The
 * constructor finds each row in the source view, keeps it in a field, and sets a listener that
 * forwards the click to target. unbind may run only once: it drops target and every listener so
 * the views stop holding the activity.
 */
package com.lanlerex.cathouse.modules.msgnotify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class SysMsgActivity_ViewBinding implements Unbinder {
    private SysMsgActivity target;

    private View view2131296601;
    private View view2131296470;
    private View view2131296364;
    private View view2131296773;

    @UiThread
    public SysMsgActivity_ViewBinding(SysMsgActivity target) {
        // With no view given, the activity window's decor view is used as the root for finding the
        // rows.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SysMsgActivity_ViewBinding(final SysMsgActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no such id. The description string names the
        // method that needed it in that error.
        view = Utils.findRequiredView(source, R.id.order_notify_rl, "method 'onViewClicked'");
        view2131296601 = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap does not start the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.good_rl, "method 'onViewClicked'");
        view2131296470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_rl, "method 'onViewClicked'");
        view2131296364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sys_notify_rl, "method 'onViewClicked'");
        view2131296773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of silently doing nothing, because target is cleared on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each view's listener is removed before its field is cleared, so the view no longer holds
        // a reference to the activity.
        view2131296601.setOnClickListener(null);
        view2131296601 = null;
        view2131296470.setOnClickListener(null);
        view2131296470 = null;
        view2131296364.setOnClickListener(null);
        view2131296364 = null;
        view2131296773.setOnClickListener(null);
        view2131296773 = null;
    }
}
