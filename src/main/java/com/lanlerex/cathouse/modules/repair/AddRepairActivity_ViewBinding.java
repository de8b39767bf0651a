/*
 * Binds AddRepairActivity's view fields by id and routes clicks on its position, type and time
 * rows and its submit button to onViewClicked. The constructor looks up each required view in the
 * source hierarchy, casting it to the field's type. It attaches a DebouncingOnClickListener that
 * forwards the clicked view. The four clickable views are also kept here so unbind can detach
 * their listeners after nulling the activity's fields.
 */
package com.lanlerex.cathouse.modules.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class AddRepairActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private AddRepairActivity target;

  private View currPosRlView;
  private View typeRlView;
  private View timeRlView;
  private View submitBtnView;

  @UiThread
  public AddRepairActivity_ViewBinding(AddRepairActivity target) {
    // Without an explicit root the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRepairActivity_ViewBinding(final AddRepairActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent, and the quoted text names the field in that
    // error.
    target.posIv = Utils.findRequiredViewAsType(source, R.id.pos_iv, "field 'posIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.curr_pos_rl, "field 'currPosRl' and method 'onViewClicked'");
    target.currPosRl = Utils.castView(view, R.id.curr_pos_rl, "field 'currPosRl'", RelativeLayout.class);
    currPosRlView = view;
    // Each click that passes the debounce reaches the same onViewClicked, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.posTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'posTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.type_rl, "field 'typeRl' and method 'onViewClicked'");
    target.typeRl = Utils.castView(view, R.id.type_rl, "field 'typeRl'", RelativeLayout.class);
    typeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.dealpictureGv = Utils.findRequiredViewAsType(source, R.id.dealpicture_gv, "field 'dealpictureGv'", GridView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.time_rl, "field 'timeRl' and method 'onViewClicked'");
    target.timeRl = Utils.castView(view, R.id.time_rl, "field 'timeRl'", RelativeLayout.class);
    timeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRepairActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posIv = null;
    target.currPosRl = null;
    target.posTv = null;
    target.typeTv = null;
    target.iv1 = null;
    target.typeRl = null;
    target.contentEt = null;
    target.dealpictureGv = null;
    target.timeTv = null;
    target.iv5 = null;
    target.timeRl = null;
    target.submitBtn = null;

    // Listeners are removed so the views no longer call into the released activity.
    currPosRlView.setOnClickListener(null);
    currPosRlView = null;
    typeRlView.setOnClickListener(null);
    typeRlView = null;
    timeRlView.setOnClickListener(null);
    timeRlView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
