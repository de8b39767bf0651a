/*
 * Binds the nameTv, delayMoneyTv and moneyTv text views of an UnpaidLVAdapter row holder by id;
 * unbind nulls them and the target and fails if called twice.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class UnpaidLVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnpaidLVAdapter.ViewHolder target;

  @UiThread
  public UnpaidLVAdapter$ViewHolder_ViewBinding(UnpaidLVAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the row layout or is
    // not a TextView.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.delayMoneyTv = Utils.findRequiredViewAsType(source, R.id.delay_money_tv, "field 'delayMoneyTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnpaidLVAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.delayMoneyTv = null;
    target.moneyTv = null;
  }
}
