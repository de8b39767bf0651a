/*
 * Binds the label and value views of a bill-detail row's ViewHolder, and clears them on unbind. A
 * second unbind throws because the target has already been cleared.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class MonthBillDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; null once unbound.
   */
  private MonthBillDetailAdapter.ViewHolder target;

  @UiThread
  public MonthBillDetailAdapter$ViewHolder_ViewBinding(MonthBillDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view is not a TextView.
    target.keyTv = Utils.findRequiredViewAsType(source, R.id.key_tv, "field 'keyTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthBillDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyTv = null;
    target.valueTv = null;
  }
}
