/*
 * Binds the activity's ListView field from a root view and clears it again on unbind.
 */
package com.lanlerex.cathouse.modules.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class PaiExpensesDetailActivity_ViewBinding implements Unbinder {
  private PaiExpensesDetailActivity target;

  @UiThread
  public PaiExpensesDetailActivity_ViewBinding(PaiExpensesDetailActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaiExpensesDetailActivity_ViewBinding(PaiExpensesDetailActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiExpensesDetailActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
