/*
 * Binds the notice row's title and time views; a missing id or wrong type throws at bind time.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class MsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgAdapter.ViewHolder target;

  @UiThread
  public MsgAdapter$ViewHolder_ViewBinding(final MsgAdapter.ViewHolder target, View source) {
    // source is a row inflated from item_msg by MsgAdapter.
    this.target = target;

    // The quoted field names are the ones the binding errors cite.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later unbind call throws rather than clearing
    // again.
    this.target = null;

    // Releases both text views, so the holder stops referencing the row.
    target.titleTv = null;
    target.timeTv = null;
  }
}
