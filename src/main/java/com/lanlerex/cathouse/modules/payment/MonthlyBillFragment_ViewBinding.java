/*
 * Binds MonthlyBillFragment's eight view fields to their layout ids and sends clicks on detail_rl
 * and pay_btn to its onViewClicked. The two clickable views are also kept here so that unbind can
 * remove their listeners.
 */
package com.lanlerex.cathouse.modules.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class MonthlyBillFragment_ViewBinding implements Unbinder {
  private MonthlyBillFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View detailRlView;

  private View payBtnView;

  @UiThread
  public MonthlyBillFragment_ViewBinding(final MonthlyBillFragment target, View source) {
    this.target = target;

    View view;
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    // Clickable views are found as plain Views first, then cast, because the untyped View is
    // needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.detail_rl, "field 'detailRl' and method 'onViewClicked'");
    target.detailRl = Utils.castView(view, R.id.detail_rl, "field 'detailRl'", RelativeLayout.class);
    detailRlView = view;
    // A debouncing listener, so a second click arriving before the first is dispatched is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zhankaiIv = Utils.findRequiredViewAsType(source, R.id.zhankai_iv, "field 'zhankaiIv'", ImageView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyBillFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;
    target.dateTv = null;
    target.detailRl = null;
    target.payBtn = null;
    target.zhankaiIv = null;
    target.contentLl = null;
    target.lv = null;
    target.countTv = null;

    // Detaching the listeners stops the views from calling into a fragment whose fields are now
    // null.
    detailRlView.setOnClickListener(null);
    detailRlView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
