/*
 * Wires AddComplaintActivity's fields to views found by id under a source view and routes clicks
 * on four of them to onViewClicked. Those four views are also kept here so unbind can detach their
 * listeners. A missing or wrongly typed view fails at construction, and unbind clears fields and
 * listeners once; a second call throws.
 */
package com.lanlerex.cathouse.modules.complaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class AddComplaintActivity_ViewBinding implements Unbinder {
  private AddComplaintActivity target;

  /**
   * Clickable views kept only so unbind can clear their listeners; the assignments in the
   * constructor show which view each field holds.
   */
  private View view7f09007b;

  private View view7f090046;

  private View view7f090248;

  private View view7f090201;

  @UiThread
  public AddComplaintActivity_ViewBinding(AddComplaintActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddComplaintActivity_ViewBinding(final AddComplaintActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.curr_pos_rl, "field 'currPosRl' and method 'onViewClicked'");
    target.currPosRl = Utils.castView(view, R.id.curr_pos_rl, "field 'currPosRl'", RelativeLayout.class);
    view7f09007b = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another, then hands
    // the view to onViewClicked, which dispatches by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.posTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'posTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv' and method 'onViewClicked'");
    target.typeTv = Utils.castView(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    view7f090248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.branch_tv, "field 'branchTv' and method 'onViewClicked'");
    target.branchTv = Utils.castView(view, R.id.branch_tv, "field 'branchTv'", TextView.class);
    view7f090046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.peopleEt = Utils.findRequiredViewAsType(source, R.id.people_et, "field 'peopleEt'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.dealpictureGv = Utils.findRequiredViewAsType(source, R.id.dealpicture_gv, "field 'dealpictureGv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddComplaintActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currPosRl = null;
    target.posTv = null;
    target.typeTv = null;
    target.branchTv = null;
    target.submitBtn = null;
    target.peopleEt = null;
    target.contentEt = null;
    target.dealpictureGv = null;

    // Detaching the listeners drops their references to the activity, so these views no longer
    // call into it.
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
    view7f090046.setOnClickListener(null);
    view7f090046 = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
  }
}
