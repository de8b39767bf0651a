/*
 * Binds MyComplaintFragment's smartRefreshLayout field to that view in the given layout, and nulls
 * it again in unbind.
 */
package com.lanlerex.cathouse.modules.complaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.lanlerex.cathouse.R;

public class MyComplaintFragment_ViewBinding implements Unbinder {
  private MyComplaintFragment target;

  @UiThread
  public MyComplaintFragment_ViewBinding(MyComplaintFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view is not a SmartRefreshLayout.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyComplaintFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
  }
}
