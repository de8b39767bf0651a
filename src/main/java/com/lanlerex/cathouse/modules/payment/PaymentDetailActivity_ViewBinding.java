/*
 * Wires PaymentDetailActivity's seven view fields to views found by id, and routes taps on pay_btn
 * to onViewClicked. The pay button view is kept in payBtnView so unbind can remove its listener
 * after the target's fields are cleared. unbind nulls target first, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.lanlerex.cathouse.modules.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class PaymentDetailActivity_ViewBinding implements Unbinder {
  private PaymentDetailActivity target;

  /**
   * Held apart from target.payBtn because unbind clears that field before it has to remove the
   * click listener from this view.
   */
  private View payBtnView;

  @UiThread
  public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentDetailActivity_ViewBinding(final PaymentDetailActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    View view;
    // One lookup serves both the payBtn field and the click listener; the error text names both,
    // so a missing view reports what depended on it.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    payBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before the first one has been handled on
    // the main thread, so a double tap opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.lbl = Utils.findRequiredViewAsType(source, R.id.lbl, "field 'lbl'", TextView.class);
    target.userTv = Utils.findRequiredViewAsType(source, R.id.user_tv, "field 'userTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    // bottomRl must exist even in paid mode, because onCreate only hides it and never removes it.
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.moneyTv = null;
    target.payBtn = null;
    target.lbl = null;
    target.userTv = null;
    target.addressTv = null;
    target.bottomRl = null;

    // Clearing the listener drops its reference to target, so the view no longer keeps the
    // activity reachable after unbind.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
