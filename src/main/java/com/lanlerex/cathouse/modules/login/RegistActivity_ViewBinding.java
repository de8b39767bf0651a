/*
 * Attaches RegistActivity's four view fields by id and routes clicks on next_btn and code_btn to
 * onViewClicked, which tells them apart by view id.
 */
package com.lanlerex.cathouse.modules.login;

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

/**
 * Holds the target and the two clickable views, so that unbind can null the target's fields and
 * detach both listeners. An instance serves one bind and one unbind.
 */
public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View nextBtnView;

  private View codeBtnView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Looks every id up in the window's decor view, which covers the activity's whole view tree;
    // setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another class, so a
    // layout without phone_et fails here and not on the first tap.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable posted by the
    // previous click has run on the main looper, so two taps in quick succession reach
    // onViewClicked once.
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
    RegistActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.codeEt = null;
    target.nextBtn = null;
    target.codeBtn = null;

    // Removing the listeners drops their hold on the activity, which each anonymous listener keeps
    // through the final target parameter.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
  }
}
