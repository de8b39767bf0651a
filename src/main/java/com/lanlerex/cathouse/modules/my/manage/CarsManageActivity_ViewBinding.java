/*
 * Assigns the ListView field of CarsManageActivity from the layout and clears it again in unbind.
 */
package com.lanlerex.cathouse.modules.my.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class CarsManageActivity_ViewBinding implements Unbinder {
  private CarsManageActivity target;

  @UiThread
  public CarsManageActivity_ViewBinding(CarsManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarsManageActivity_ViewBinding(CarsManageActivity target, View source) {
    this.target = target;

    // Throws if R.id.lv is missing or is not a ListView.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsManageActivity target = this.target;
    // Prevents a second unbind by throwing once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
