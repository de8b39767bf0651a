/*
 * Connects UnpaidExpensesFragment's bound fields to views found under a given root view, and wires
 * the pay button's clicks to onViewClicked through a debouncing listener. unbind reverses this by
 * nulling the fields and removing the click listener.
 */
package com.lanlerex.cathouse.modules.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class UnpaidExpensesFragment_ViewBinding implements Unbinder {
  private UnpaidExpensesFragment target;

  /**
   * Keeps the pay button so unbind can remove its click listener.
   */
  private View view2131296616;

  @UiThread
  public UnpaidExpensesFragment_ViewBinding(final UnpaidExpensesFragment target, View source) {
    this.target = target;

    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.allCheckCb = Utils.findRequiredViewAsType(source, R.id.all_check_cb, "field 'allCheckCb'", CheckBox.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    // Looked up as a plain View first because it serves both the payBtn field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnpaidExpensesFragment target = this.target;
    // A second unbind fails here instead of clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.allCheckCb = null;
    target.moneyTv = null;
    target.payBtn = null;
    target.bottomRl = null;

    view2131296616.setOnClickListener(null);
    view2131296616 = null;
  }
}
