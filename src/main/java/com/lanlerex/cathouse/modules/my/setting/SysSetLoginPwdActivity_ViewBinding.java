/*
 * Binds SysSetLoginPwdActivity's fields to the views under a root and routes clicks on the two
 * visibility icons and the submit button to its onViewClicked. Each clickable view is kept in a
 * field so unbind can detach its listener. unbind also nulls the activity's view fields and throws
 * if it is called twice.
 */
package com.lanlerex.cathouse.modules.my.setting;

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

public class SysSetLoginPwdActivity_ViewBinding implements Unbinder {
  private SysSetLoginPwdActivity target;

  private View view2131296885;

  private View view2131296882;

  private View view2131296540;

  @UiThread
  public SysSetLoginPwdActivity_ViewBinding(SysSetLoginPwdActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysSetLoginPwdActivity_ViewBinding(final SysSetLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yincang_iv, "field 'yincangIv' and method 'onViewClicked'");
    target.yincangIv = Utils.castView(view, R.id.yincang_iv, "field 'yincangIv'", ImageView.class);
    view2131296885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xianshi_iv, "field 'xianshiIv' and method 'onViewClicked'");
    target.xianshiIv = Utils.castView(view, R.id.xianshi_iv, "field 'xianshiIv'", ImageView.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm field gets no listener and therefore needs no stored reference.
    target.passwordConfirmEt = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'passwordConfirmEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131296540 = view;
    // Debounced so that a quick double tap on the submit button sends a single request.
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
    SysSetLoginPwdActivity target = this.target;
    // Rejects a repeated unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.yincangIv = null;
    target.xianshiIv = null;
    target.passwordConfirmEt = null;
    target.loginBtn = null;

    // Detaching the listeners removes the views' references to the activity.
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
  }
}
