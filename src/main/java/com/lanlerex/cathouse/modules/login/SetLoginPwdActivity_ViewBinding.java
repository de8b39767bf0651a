/*
 * Binds SetLoginPwdActivity's fields to the views of activity_set_login_pwd and routes clicks on
 * the two visibility icons and the submit button to its onViewClicked.
 */
package com.lanlerex.cathouse.modules.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

/**
 * Keeps the three clickable views apart from the target's fields, so unbind can still detach their
 * listeners after the fields are nulled.
 */
public class SetLoginPwdActivity_ViewBinding implements Unbinder {
  private SetLoginPwdActivity target;

  private View yincangIvView;

  private View xianshiIvView;

  private View loginBtnView;

  @UiThread
  public SetLoginPwdActivity_ViewBinding(SetLoginPwdActivity target) {
    // Looks each id up in the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLoginPwdActivity_ViewBinding(final SetLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if password_et is missing or is not an EditText.
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    // yincang_iv is both a field and a click source, so it is first found untyped, then cast for
    // the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.yincang_iv, "field 'yincangIv' and method 'onViewClicked'");
    target.yincangIv = Utils.castView(view, R.id.yincang_iv, "field 'yincangIv'", ImageView.class);
    yincangIvView = view;
    // A click that arrives before the previous click's posted re-enable has run is dropped, which
    // stops a double tap on login_btn from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xianshi_iv, "field 'xianshiIv' and method 'onViewClicked'");
    target.xianshiIv = Utils.castView(view, R.id.xianshi_iv, "field 'xianshiIv'", ImageView.class);
    xianshiIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm field receives no clicks, so it is bound as a typed field only and no reference
    // to it is kept here.
    target.passwordConfirmEt = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'passwordConfirmEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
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
    SetLoginPwdActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.yincangIv = null;
    target.xianshiIv = null;
    target.passwordConfirmEt = null;
    target.loginBtn = null;

    // Only the three views that were given listeners need detaching; the two EditTexts never had
    // one.
    yincangIvView.setOnClickListener(null);
    yincangIvView = null;
    xianshiIvView.setOnClickListener(null);
    xianshiIvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
