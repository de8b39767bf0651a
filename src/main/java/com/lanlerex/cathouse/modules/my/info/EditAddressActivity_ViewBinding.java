/*
 * Binds EditAddressActivity's address field and ok button to views found by id under a root view,
 * and sends taps on the button to onViewClicked. unbind clears both fields and the listener, and
 * it may be called only once.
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

public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind, which uses its null state to detect a repeat call.
   */
  private EditAddressActivity target;

  /**
   * Kept only so unbind can detach the button's listener.
   */
  private View okBtnView;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Uses the window's decor view as the root, which requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    // Throws when the layout has no address_et or it is not an EditText.
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
    okBtnView = view;
    // The debouncing listener ignores repeated taps that arrive together, so a quick double tap
    // finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    // A repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEt = null;
    target.okBtn = null;

    // Detaching the listener releases the reference the anonymous class holds to the activity.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
