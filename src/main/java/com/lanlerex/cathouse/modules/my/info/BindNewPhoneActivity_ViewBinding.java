/*
 * Binds BindNewPhoneActivity's four annotated fields to views found by id under a root view. It
 * routes clicks on the ok and code buttons to onViewClicked through debouncing listeners. unbind
 * reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.lanlerex.cathouse.modules.my.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.widget.CountDownButton;

public class BindNewPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its clearing is what makes a second unbind fail.
   */
  private BindNewPhoneActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View okBtnView;
  private View codeBtnView;

  @UiThread
  public BindNewPhoneActivity_ViewBinding(BindNewPhoneActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindNewPhoneActivity_ViewBinding(final BindNewPhoneActivity target, View source) {
    this.target = target;

    // Required lookups throw when the layout lacks the id or the view has the wrong type.
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
    okBtnView = view;
    // The debouncing listener drops repeated taps that arrive together, so one burst sends one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onViewClicked'");
    target.codeBtn = Utils.castView(view, R.id.code_btn, "field 'codeBtn'", CountDownButton.class);
    codeBtnView = view;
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
    BindNewPhoneActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEt = null;
    target.okBtn = null;
    target.phoneTv = null;
    target.codeBtn = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
  }
}
