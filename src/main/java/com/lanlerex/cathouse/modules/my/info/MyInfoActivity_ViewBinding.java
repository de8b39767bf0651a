/*
 * Binds MyInfoActivity's avatar, name, phone and address views and routes clicks on its rows to
 * onViewClicked through debouncing listeners. unbind clears them and may run only once.
 */
package com.lanlerex.cathouse.modules.my.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

/**
 * Keeps the four row views beside the target so that unbind can detach their listeners after the
 * target's own fields are nulled.
 */
public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and that null is what makes a second unbind throw
   * IllegalStateException.
   */
  private MyInfoActivity target;

  private View headRlView;

  private View phoneRlView;

  private View addressRlView;

  private View settingRlView;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Binds against the window's decor view, so every id is searched for across the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and the quoted string names the field in that error.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    // All four rows share onViewClicked, and each passes the clicked view, p0, so onViewClicked
    // receives the row itself.
    view = Utils.findRequiredView(source, R.id.head_rl, "method 'onViewClicked'");
    headRlView = view;
    // DebouncingOnClickListener ignores a second click that is posted before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_rl, "method 'onViewClicked'");
    phoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_rl, "method 'onViewClicked'");
    addressRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl, "method 'onViewClicked'");
    settingRlView = view;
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
    MyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the check above instead of touching
    // fields that are already nulled.
    this.target = null;

    target.headIv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;

    // Listeners are removed before the references are dropped, because each listener holds the
    // target and would keep the activity reachable from the views.
    headRlView.setOnClickListener(null);
    headRlView = null;
    phoneRlView.setOnClickListener(null);
    phoneRlView = null;
    addressRlView.setOnClickListener(null);
    addressRlView = null;
    settingRlView.setOnClickListener(null);
    settingRlView = null;
  }
}
