/*
 * Binds ChangeNewPhoneActivity's two input fields and two buttons to views found by id under a
 * root view. It routes taps on both buttons to onViewClicked, where the view id picks the action.
 * unbind clears every field and detaches both listeners, and it may run only once.
 */
package com.lanlerex.cathouse.modules.my.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.widget.CountDownButton;

public class ChangeNewPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; clearing it makes a second unbind throw.
   */
  private ChangeNewPhoneActivity target;

  private View okBtnView;
  private View codeBtnView;

  @UiThread
  public ChangeNewPhoneActivity_ViewBinding(ChangeNewPhoneActivity target) {
    // The decor view root requires the content view to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNewPhoneActivity_ViewBinding(final ChangeNewPhoneActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here rather than leaving the field null.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
    okBtnView = view;
    // Rapid repeat taps are filtered, so a burst yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ChangeNewPhoneActivity target = this.target;
    // Guards against double unbinding after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.codeEt = null;
    target.okBtn = null;
    target.codeBtn = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
  }
}
