/*
 * Connects DynamicsActivity's vp and magicIndicator fields to their views by id under a root view,
 * and clears both again in unbind.
 */
package com.lanlerex.cathouse.modules.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DynamicsActivity_ViewBinding implements Unbinder {
  private DynamicsActivity target;

  @UiThread
  public DynamicsActivity_ViewBinding(DynamicsActivity target) {
    // Uses the window's decor view as root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicsActivity_ViewBinding(DynamicsActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicsActivity target = this.target;
    // Calling unbind a second time throws rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped before the fields are cleared, so any later unbind hits the
    // check above.
    this.target = null;

    target.vp = null;
    target.magicIndicator = null;
  }
}
