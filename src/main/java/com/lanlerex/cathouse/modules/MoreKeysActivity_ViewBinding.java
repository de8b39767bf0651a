/*
 * Connects MoreKeysActivity's lv and posTv fields to their views by looking each id up under a
 * root view, and clears them again in unbind; it assigns the fields directly, which needs them to
 * be non-private.
 */
package com.lanlerex.cathouse.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class MoreKeysActivity_ViewBinding implements Unbinder {
  private MoreKeysActivity target;

  @UiThread
  public MoreKeysActivity_ViewBinding(MoreKeysActivity target) {
    // Uses the window's decor view as root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreKeysActivity_ViewBinding(MoreKeysActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.posTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'posTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreKeysActivity target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.posTv = null;
  }
}
