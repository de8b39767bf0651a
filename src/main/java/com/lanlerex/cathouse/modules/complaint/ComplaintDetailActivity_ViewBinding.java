/*
 * Binds every ComplaintDetailActivity view field to its layout view and forwards clicks to
 * onViewClicked for the four views the activity handles. It must be constructed after the layout
 * is set, because each lookup is required and throws if the id is missing or the view has another
 * type. The four clickable views are also kept in this class's own fields, so unbind can detach
 * their listeners after nulling the activity's fields. unbind clears target first and throws on a
 * second call, so it runs only once per binding.
 */
package com.lanlerex.cathouse.modules.complaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class ComplaintDetailActivity_ViewBinding implements Unbinder {
  private ComplaintDetailActivity target;

  private View currPosRlView;
  private View editBtnView;
  private View resetBtnView;
  private View dealingResetBtnView;

  @UiThread
  public ComplaintDetailActivity_ViewBinding(ComplaintDetailActivity target) {
    // The one-argument form searches from the window's decor view, which covers the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintDetailActivity_ViewBinding(final ComplaintDetailActivity target, View source) {
    this.target = target;

    // view is reused as a temporary for each clickable lookup. It is found untyped, kept as the
    // listener holder, then cast into the activity field.
    View view;
    // findRequiredViewAsType finds and casts in one step. The description string names the field
    // in the exception raised when the view is missing or has the wrong class.
    target.probar1Ll = Utils.findRequiredViewAsType(source, R.id.probar1_ll, "field 'probar1Ll'", LinearLayout.class);
    target.probar2Ll = Utils.findRequiredViewAsType(source, R.id.probar2_ll, "field 'probar2Ll'", LinearLayout.class);
    target.probar3Ll = Utils.findRequiredViewAsType(source, R.id.probar3_ll, "field 'probar3Ll'", LinearLayout.class);
    target.probar4Ll = Utils.findRequiredViewAsType(source, R.id.probar4_ll, "field 'probar4Ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.curr_pos_rl, "field 'currPosRl' and method 'onViewClicked'");
    target.currPosRl = Utils.castView(view, R.id.curr_pos_rl, "field 'currPosRl'", RelativeLayout.class);
    currPosRlView = view;
    // Clicks go through a debouncing listener, so a rapid second tap is ignored instead of calling
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
    target.succLl = Utils.findRequiredViewAsType(source, R.id.succ_ll, "field 'succLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onViewClicked'");
    target.editBtn = Utils.castView(view, R.id.edit_btn, "field 'editBtn'", Button.class);
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_btn, "field 'resetBtn' and method 'onViewClicked'");
    target.resetBtn = Utils.castView(view, R.id.reset_btn, "field 'resetBtn'", Button.class);
    resetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottomRl is looked up as a LinearLayout, matching its declared field type; a layout using
    // another class for this id would fail here.
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dealing_reset_btn, "field 'dealingResetBtn' and method 'onViewClicked'");
    target.dealingResetBtn = Utils.castView(view, R.id.dealing_reset_btn, "field 'dealingResetBtn'", Button.class);
    dealingResetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dealingBottom = Utils.findRequiredViewAsType(source, R.id.dealing_bottom, "field 'dealingBottom'", LinearLayout.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.branchTv = Utils.findRequiredViewAsType(source, R.id.branch_tv, "field 'branchTv'", TextView.class);
    target.peopleTv = Utils.findRequiredViewAsType(source, R.id.people_tv, "field 'peopleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.m_ll, "field 'mLl'", LinearLayout.class);
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.dellTimeTv = Utils.findRequiredViewAsType(source, R.id.dell_time_tv, "field 'dellTimeTv'", TextView.class);
    target.m2Ll = Utils.findRequiredViewAsType(source, R.id.m2_ll, "field 'm2Ll'", LinearLayout.class);
    target.posIv = Utils.findRequiredViewAsType(source, R.id.pos_iv, "field 'posIv'", ImageView.class);
    target.dellTimeLl = Utils.findRequiredViewAsType(source, R.id.dell_time_ll, "field 'dellTimeLl'", LinearLayout.class);
    // gv is bound like the others. The activity attaches its adapter and item-click listener
    // itself in onCreate.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.posTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'posTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets this call clear the activity's
    // views, while any later unbind sees null and throws.
    ComplaintDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each activity field drops the references to the views once the binding ends. Code
    // that touches them afterwards gets a NullPointerException.
    target.probar1Ll = null;
    target.probar2Ll = null;
    target.probar3Ll = null;
    target.probar4Ll = null;
    target.currPosRl = null;
    target.resultTv = null;
    target.succLl = null;
    target.editBtn = null;
    target.resetBtn = null;
    target.bottomRl = null;
    target.dealingResetBtn = null;
    target.dealingBottom = null;
    target.typeTv = null;
    target.branchTv = null;
    target.peopleTv = null;
    target.contentTv = null;
    target.mLl = null;
    target.orderNoTv = null;
    target.timeTv = null;
    target.dellTimeTv = null;
    target.m2Ll = null;
    target.posIv = null;
    target.dellTimeLl = null;
    target.gv = null;
    target.posTv = null;

    // Listeners are removed through the kept View fields because the activity's own fields were
    // just set to null above.
    currPosRlView.setOnClickListener(null);
    currPosRlView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
    resetBtnView.setOnClickListener(null);
    resetBtnView = null;
    dealingResetBtnView.setOnClickListener(null);
    dealingResetBtnView = null;
  }
}
