/*
 * Binds HouseManageActivity's ListView from its layout and clears that reference on unbind. The
 * one-argument constructor looks the view up in the window's decor view, and
 * findRequiredViewAsType fails if R.id.lv is missing or is not a ListView.
 */
package com.lanlerex.cathouse.modules.my.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class HouseManageActivity_ViewBinding implements Unbinder {
  private HouseManageActivity target;

  @UiThread
  public HouseManageActivity_ViewBinding(HouseManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseManageActivity_ViewBinding(HouseManageActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseManageActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
