/*
 * Wires AddComplaintSuccActivity's two button fields to views under the given root and routes
 * their clicks to the activity's onViewClicked. The constructor sets the fields and the listeners,
 * and unbind undoes both. unbind can run only once: it nulls target first and throws on a repeat
 * call. The extra View fields keep the clickable views, so their listeners can still be removed
 * after the activity's fields are cleared.
 */
package com.lanlerex.cathouse.modules.complaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class AddComplaintSuccActivity_ViewBinding implements Unbinder {
  private AddComplaintSuccActivity target;

  private View detailBtnView;
  private View toMainBtnView;

  @UiThread
  public AddComplaintSuccActivity_ViewBinding(AddComplaintSuccActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddComplaintSuccActivity_ViewBinding(final AddComplaintSuccActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.detail_btn, "field 'detailBtn' and method 'onViewClicked'");
    target.detailBtn = Utils.castView(view, R.id.detail_btn, "field 'detailBtn'", Button.class);
    detailBtnView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open two detail
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toMain_btn, "field 'toMainBtn' and method 'onViewClicked'");
    target.toMainBtn = Utils.castView(view, R.id.toMain_btn, "field 'toMainBtn'", Button.class);
    toMainBtnView = view;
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
    AddComplaintSuccActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailBtn = null;
    target.toMainBtn = null;

    detailBtnView.setOnClickListener(null);
    detailBtnView = null;
    toMainBtnView.setOnClickListener(null);
    toMainBtnView = null;
  }
}
