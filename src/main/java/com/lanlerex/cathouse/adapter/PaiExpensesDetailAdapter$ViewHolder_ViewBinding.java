/*
 * Binds the three views of a PaiExpensesDetailAdapter row holder by id when constructed, and
 * releases them again in unbind.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class PaiExpensesDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaiExpensesDetailAdapter.ViewHolder target;

  @UiThread
  public PaiExpensesDetailAdapter$ViewHolder_ViewBinding(PaiExpensesDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is missing from the
    // row or names a view of another type.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiExpensesDetailAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.lv = null;
    target.moneyTv = null;
  }
}
