/*
 * Connects the fields of OrderNotifyAdapter.ViewHolder to the views of one notification row, and
 * clears them on unbind.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class OrderNotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderNotifyAdapter.ViewHolder target;

  @UiThread
  public OrderNotifyAdapter$ViewHolder_ViewBinding(OrderNotifyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // isReadV is a plain View, so it is looked up without a type cast. The text fields below are
    // cast to TextView, and ButterKnife throws if an id is missing.
    target.isReadV = Utils.findRequiredView(source, R.id.is_read_v, "field 'isReadV'");
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderNotifyAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isReadV = null;
    target.orderNoTv = null;
    target.dateTv = null;
    target.contentTv = null;
  }
}
