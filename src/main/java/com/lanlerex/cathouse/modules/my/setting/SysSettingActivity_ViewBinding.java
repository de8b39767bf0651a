/*
 * Binds SysSettingActivity's two rows and routes their clicks, through debouncing listeners, to
 * onViewClicked. Both rows are kept so unbind can remove their listeners. unbind also clears the
 * activity fields and throws on a second call.
 */
package com.lanlerex.cathouse.modules.my.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class SysSettingActivity_ViewBinding implements Unbinder {
  private SysSettingActivity target;

  private View view2131296677;

  private View view2131296439;

  @UiThread
  public SysSettingActivity_ViewBinding(SysSettingActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysSettingActivity_ViewBinding(final SysSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reset_pwd_rl, "field 'resetPwdRl' and method 'onViewClicked'");
    target.resetPwdRl = Utils.castView(view, R.id.reset_pwd_rl, "field 'resetPwdRl'", RelativeLayout.class);
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_rl, "field 'exitRl' and method 'onViewClicked'");
    target.exitRl = Utils.castView(view, R.id.exit_rl, "field 'exitRl'", RelativeLayout.class);
    view2131296439 = view;
    // Debouncing stops a rapid double tap on the exit row from opening two confirmation dialogs.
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
    SysSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetPwdRl = null;
    target.exitRl = null;

    // Removing the listeners releases the rows' references to the activity.
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}
