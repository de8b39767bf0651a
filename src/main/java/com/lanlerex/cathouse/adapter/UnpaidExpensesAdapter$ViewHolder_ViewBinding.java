/*
 * Binds the six views of an UnpaidExpensesAdapter row holder by id (month, count label, amount,
 * pay button, inner list and checkbox) and nulls them all on unbind.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class UnpaidExpensesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnpaidExpensesAdapter.ViewHolder target;

  @UiThread
  public UnpaidExpensesAdapter$ViewHolder_ViewBinding(UnpaidExpensesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, naming the quoted
    // field.
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.lblCountTv = Utils.findRequiredViewAsType(source, R.id.lbl_count_tv, "field 'lblCountTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnpaidExpensesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind stops at the check above.
    this.target = null;

    target.monthTv = null;
    target.lblCountTv = null;
    target.moneyTv = null;
    target.payBtn = null;
    target.lv = null;
    target.cb = null;
  }
}
