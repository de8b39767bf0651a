/*
 * Connects MyFragment to its layout. The constructor looks up eight views into the fragment's
 * fields and puts a click listener on ten views, each forwarding to onViewClicked. It keeps its
 * own reference to the fragment and to every clicked view, so that unbind can later clear the
 * fragment's fields, remove every listener and drop those references. Both methods are meant for
 * the main thread, and unbind works only once.
 */
package com.lanlerex.cathouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private MyFragment target;

  /**
   * Holds the head_iv view so unbind can remove its listener; each view field below holds one
   * clicked view for the same purpose.
   */
  private View view2131296478;

  private View view2131296568;

  private View view2131296480;

  private View view2131296569;

  private View view2131296484;

  private View view2131296611;

  private View view2131296646;

  private View view2131296566;

  private View view2131296570;

  private View view2131296567;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the layout lacks the id or the
    // view has another type, instead of leaving a null field for later code to hit.
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    // head_iv is both stored in headIv and made clickable, so it is looked up once and then cast,
    // and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'headIv' and method 'onViewClicked'");
    target.headIv = Utils.castView(view, R.id.head_iv, "field 'headIv'", ImageView.class);
    view2131296478 = view;
    // The debouncing listener ignores clicks that arrive before the main thread has handled the
    // first one, so a fast double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.houseTv = Utils.findRequiredViewAsType(source, R.id.house_tv, "field 'houseTv'", TextView.class);
    target.parkingLotTv = Utils.findRequiredViewAsType(source, R.id.parking_lot_tv, "field 'parkingLotTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_keys_rl, "field 'myKeysRl' and method 'onViewClicked'");
    target.myKeysRl = Utils.castView(view, R.id.my_keys_rl, "field 'myKeysRl'", RelativeLayout.class);
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_rl, "field 'helpRl' and method 'onViewClicked'");
    target.helpRl = Utils.castView(view, R.id.help_rl, "field 'helpRl'", RelativeLayout.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_rl, "field 'myOrderRl' and method 'onViewClicked'");
    target.myOrderRl = Utils.castView(view, R.id.my_order_rl, "field 'myOrderRl'", RelativeLayout.class);
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // house_ll and the rows after it have no field in MyFragment; only the click handler needs
    // them, so the field in this class is the only reference kept.
    view = Utils.findRequiredView(source, R.id.house_ll, "method 'onViewClicked'");
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.parking_lot_ll, "method 'onViewClicked'");
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_rl, "method 'onViewClicked'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_baoxiu_rl, "method 'onViewClicked'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tousu_rl, "method 'onViewClicked'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_fabu_rl, "method 'onViewClicked'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Checking before clearing makes a second unbind fail loudly rather than silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what lets MyFragment's setDatas notice that its views are gone.
    target.usernameTv = null;
    target.addressTv = null;
    target.headIv = null;
    target.houseTv = null;
    target.parkingLotTv = null;
    target.myKeysRl = null;
    target.helpRl = null;
    target.myOrderRl = null;

    // Removing the listeners stops the released views from calling back into the fragment, and
    // nulling the fields lets them be collected with the old view tree.
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
  }
}
