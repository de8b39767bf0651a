/*
 * Attaches LoginActivity's fields to the views of activity_login and routes the clicks on its buttons,
 * links and password icons to onViewClicked, which tells them apart by view id.
 */
package com.lanlerex.cathouse.modules.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

/**
 * One instance per bound activity. It keeps the seven clickable views so that unbind can still
 * reach them after the activity's fields are nulled.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held only for unbind, which removes this view's click listener.
   */
  private View yincangIvView;

  private View xianshiIvView;

  private View forgetTvView;

  private View loginBtnView;

  private View registTvView;

  private View closeBtnView;

  private View xieyiVView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so it works only after the activity has set
    // activity_login as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the target field,
    // remembered for unbind, and then given a listener.
    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    // findRequiredView throws if the id is absent, and the description string names both the field
    // and the method in that error.
    view = Utils.findRequiredView(source, R.id.yincang_iv, "field 'yincangIv' and method 'onViewClicked'");
    target.yincangIv = Utils.castView(view, R.id.yincang_iv, "field 'yincangIv'", ImageView.class);
    yincangIvView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners forward to the same onViewClicked with the clicked view, so that
        // method has to branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    // The same four steps repeat for each remaining view; only the id, the field and its class
    // change.
    view = Utils.findRequiredView(source, R.id.xianshi_iv, "field 'xianshiIv' and method 'onViewClicked'");
    target.xianshiIv = Utils.castView(view, R.id.xianshi_iv, "field 'xianshiIv'", ImageView.class);
    xianshiIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_tv, "field 'forgetTv' and method 'onViewClicked'");
    target.forgetTv = Utils.castView(view, R.id.forget_tv, "field 'forgetTv'", TextView.class);
    forgetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_tv, "field 'registTv' and method 'onViewClicked'");
    target.registTv = Utils.castView(view, R.id.regist_tv, "field 'registTv'", TextView.class);
    registTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", Button.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id is xieyi_v while the field is xieyiTv; lookup goes by id, so the layout must have a
    // TextView with id xieyi_v.
    view = Utils.findRequiredView(source, R.id.xieyi_v, "field 'xieyiTv' and method 'onViewClicked'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_v, "field 'xieyiTv'", TextView.class);
    xieyiVView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws here instead of working on views that are already
    // nulled.
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbind.
    target.phoneEt = null;
    target.passwordEt = null;
    target.yincangIv = null;
    target.xianshiIv = null;
    target.forgetTv = null;
    target.loginBtn = null;
    target.registTv = null;
    target.closeBtn = null;
    target.xieyiTv = null;

    // Listeners are removed through the stored views because the target's fields are already null.
    // Each listener also captures the target, so removing it breaks the link from the view back to
    // the activity.
    yincangIvView.setOnClickListener(null);
    yincangIvView = null;
    xianshiIvView.setOnClickListener(null);
    xianshiIvView = null;
    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registTvView.setOnClickListener(null);
    registTvView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    xieyiVView.setOnClickListener(null);
    xieyiVView = null;
  }
}
