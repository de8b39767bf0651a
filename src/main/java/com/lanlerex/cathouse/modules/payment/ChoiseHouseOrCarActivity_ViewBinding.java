/*
 * Connects ChoiseHouseOrCarActivity's two ListView fields to the views with ids house_lv and
 * car_lv, and clears them again on unbind.
 */
package com.lanlerex.cathouse.modules.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class ChoiseHouseOrCarActivity_ViewBinding implements Unbinder {
  private ChoiseHouseOrCarActivity target;

  @UiThread
  public ChoiseHouseOrCarActivity_ViewBinding(ChoiseHouseOrCarActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiseHouseOrCarActivity_ViewBinding(ChoiseHouseOrCarActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes this throw rather than leave the field null.
    target.houseLv = Utils.findRequiredViewAsType(source, R.id.house_lv, "field 'houseLv'", ListView.class);
    target.carLv = Utils.findRequiredViewAsType(source, R.id.car_lv, "field 'carLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiseHouseOrCarActivity target = this.target;
    // A second unbind call is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseLv = null;
    target.carLv = null;
  }
}
