/*
 * Wires ChangeLoginPwdActivity's annotated fields and its single click handler to the views under
 * a given root. The constructor looks up each required id, casts the view to the field's type and
 * assigns it. The five clickable views are also kept in fields and given debouncing listeners that
 * all call onViewClicked, which then switches on the view id. unbind reverses this by clearing the
 * activity's view fields and removing each stored listener, and it may run only once per instance.
 */
package com.lanlerex.cathouse.modules.my.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.widget.CountDownButton;

public class ChangeLoginPwdActivity_ViewBinding implements Unbinder {
  private ChangeLoginPwdActivity target;

  private View view2131296885;

  private View view2131296882;

  private View view2131296361;

  private View view2131296862;

  private View view2131296580;

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(ChangeLoginPwdActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout; the content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(final ChangeLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, and the
    // description string names the field in that error.
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yincang_iv, "field 'yincangIv' and method 'onViewClicked'");
    target.yincangIv = Utils.castView(view, R.id.yincang_iv, "field 'yincangIv'", ImageView.class);
    // Kept so that unbind can remove this listener later.
    view2131296885 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap on the code or next button triggers only one request.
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
    // Non-clickable views are only assigned. They get no listener, so they need no stored
    // reference.
    target.typePwdRl = Utils.findRequiredViewAsType(source, R.id.type_pwd_rl, "field 'typePwdRl'", RelativeLayout.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeBtn' and method 'onViewClicked'");
    target.codeBtn = Utils.castView(view, R.id.code_btn, "field 'codeBtn'", CountDownButton.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeCodeRl = Utils.findRequiredViewAsType(source, R.id.type_code_rl, "field 'typeCodeRl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.valiate_type_tv, "field 'valiateTypeTv' and method 'onViewClicked'");
    target.valiateTypeTv = Utils.castView(view, R.id.valiate_type_tv, "field 'valiateTypeTv'", TextView.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131296580 = view;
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
    ChangeLoginPwdActivity target = this.target;
    // A second call to unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches any later call.
    this.target = null;

    target.passwordEt = null;
    target.yincangIv = null;
    target.xianshiIv = null;
    target.typePwdRl = null;
    target.phoneTv = null;
    target.codeEt = null;
    target.codeBtn = null;
    target.typeCodeRl = null;
    target.valiateTypeTv = null;
    target.nextBtn = null;

    // Each listener is removed from its stored view so the views no longer hold a reference back
    // to the activity.
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
  }
}
