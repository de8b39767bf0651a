/*
 * Binds the name, late-charge and amount-due views of a fee row's ViewHolder, and clears them
 * again on unbind. unbind can run only once, since it nulls the stored target first.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class MonthBillAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is detected.
   */
  private MonthBillAdapter.ViewHolder target;

  @UiThread
  public MonthBillAdapter$ViewHolder_ViewBinding(MonthBillAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a TextView.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.delayMoneyTv = Utils.findRequiredViewAsType(source, R.id.delay_money_tv, "field 'delayMoneyTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthBillAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.delayMoneyTv = null;
    target.moneyTv = null;
  }
}
