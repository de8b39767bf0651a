/*
 * Finds MsgSysActivity's list and its refresh layout by id and clears them on unbind; a missing id
 * or a view of another class throws at bind time.
 */
package com.lanlerex.cathouse.modules.msgnotify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.lanlerex.cathouse.R;

public class MsgSysActivity_ViewBinding implements Unbinder {
  private MsgSysActivity target;

  @UiThread
  public MsgSysActivity_ViewBinding(MsgSysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgSysActivity_ViewBinding(final MsgSysActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", SwipeMenuListView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.smartRefreshLayout = null;
  }
}
