/*
 * Wires the views of a MyRepairDetailActivity layout into the activity's fields, routes clicks on
 * four buttons to the activity's onViewClicked, and undoes all of it in unbind. The constructor
 * looks up each id under a root view and fails if an id is missing or has the wrong type. It keeps
 * a separate reference to each clickable view so unbind can still detach that view's listener
 * after the activity field is cleared. The binding holds the activity in target until unbind runs,
 * and unbind may run only once.
 */
package com.lanlerex.cathouse.modules.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class MyRepairDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private MyRepairDetailActivity target;

  /**
   * Kept apart from target.editBtn and the other button fields because unbind nulls the activity
   * fields before clearing listeners; these four are the route it clears them through.
   */
  private View editBtnClickView;
  private View resetBtnClickView;
  private View dealingResetBtnClickView;
  private View delBtnClickView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set
   * before this runs, or the required lookups below fail.
   */
  @UiThread
  public MyRepairDetailActivity_ViewBinding(MyRepairDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRepairDetailActivity_ViewBinding(final MyRepairDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted string names the field in that error message.
    target.probar1Ll = Utils.findRequiredViewAsType(source, R.id.probar1_ll, "field 'probar1Ll'", LinearLayout.class);
    target.probar2Ll = Utils.findRequiredViewAsType(source, R.id.probar2_ll, "field 'probar2Ll'", LinearLayout.class);
    target.probar3Ll = Utils.findRequiredViewAsType(source, R.id.probar3_ll, "field 'probar3Ll'", LinearLayout.class);
    target.probar4Ll = Utils.findRequiredViewAsType(source, R.id.probar4_ll, "field 'probar4Ll'", LinearLayout.class);
    target.posIv = Utils.findRequiredViewAsType(source, R.id.pos_iv, "field 'posIv'", ImageView.class);
    target.posTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'posTv'", TextView.class);
    target.currPosRl = Utils.findRequiredViewAsType(source, R.id.curr_pos_rl, "field 'currPosRl'", RelativeLayout.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.m_ll, "field 'mLl'", LinearLayout.class);
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
    target.baoxiuTimeTv = Utils.findRequiredViewAsType(source, R.id.baoxiu_time_tv, "field 'baoxiuTimeTv'", TextView.class);
    target.dellPeopleTv = Utils.findRequiredViewAsType(source, R.id.dell_people_tv, "field 'dellPeopleTv'", TextView.class);
    target.dellPeopelLl = Utils.findRequiredViewAsType(source, R.id.dell_peopel_ll, "field 'dellPeopelLl'", LinearLayout.class);
    target.dellTelTv = Utils.findRequiredViewAsType(source, R.id.dell_tel_tv, "field 'dellTelTv'", TextView.class);
    target.dellTelLl = Utils.findRequiredViewAsType(source, R.id.dell_tel_ll, "field 'dellTelLl'", LinearLayout.class);
    target.m2Ll = Utils.findRequiredViewAsType(source, R.id.m2_ll, "field 'm2Ll'", LinearLayout.class);
    // Clickable views are found untyped first so the same view can be cast into the field and also
    // given a listener; the message names both the field and the method because both depend on
    // this view.
    view = Utils.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onViewClicked'");
    target.editBtn = Utils.castView(view, R.id.edit_btn, "field 'editBtn'", Button.class);
    editBtnClickView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons call the same method, so the activity tells them apart by the id of the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_btn, "field 'resetBtn' and method 'onViewClicked'");
    target.resetBtn = Utils.castView(view, R.id.reset_btn, "field 'resetBtn'", Button.class);
    resetBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dealing_reset_btn, "field 'dealingResetBtn' and method 'onViewClicked'");
    target.dealingResetBtn = Utils.castView(view, R.id.dealing_reset_btn, "field 'dealingResetBtn'", Button.class);
    dealingResetBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dealingBottom = Utils.findRequiredViewAsType(source, R.id.dealing_bottom, "field 'dealingBottom'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.del_btn, "field 'delBtn' and method 'onViewClicked'");
    target.delBtn = Utils.castView(view, R.id.del_btn, "field 'delBtn'", Button.class);
    delBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.delBottom = Utils.findRequiredViewAsType(source, R.id.del_bottom, "field 'delBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared before the nulling below, so a second unbind
    // fails at once with the exception.
    MyRepairDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.probar1Ll = null;
    target.probar2Ll = null;
    target.probar3Ll = null;
    target.probar4Ll = null;
    target.posIv = null;
    target.posTv = null;
    target.currPosRl = null;
    target.typeTv = null;
    target.contentTv = null;
    target.gv = null;
    target.timeTv = null;
    target.mLl = null;
    target.orderNoTv = null;
    target.baoxiuTimeTv = null;
    target.dellPeopleTv = null;
    target.dellPeopelLl = null;
    target.dellTelTv = null;
    target.dellTelLl = null;
    target.m2Ll = null;
    target.editBtn = null;
    target.resetBtn = null;
    target.bottomRl = null;
    target.dealingResetBtn = null;
    target.dealingBottom = null;
    target.scrollView = null;
    target.delBtn = null;
    target.delBottom = null;

    // Listeners are cleared through the saved views because the activity fields were nulled above;
    // this drops each anonymous listener's reference to the activity.
    editBtnClickView.setOnClickListener(null);
    editBtnClickView = null;
    resetBtnClickView.setOnClickListener(null);
    resetBtnClickView = null;
    dealingResetBtnClickView.setOnClickListener(null);
    dealingResetBtnClickView = null;
    delBtnClickView.setOnClickListener(null);
    delBtnClickView = null;
  }
}
