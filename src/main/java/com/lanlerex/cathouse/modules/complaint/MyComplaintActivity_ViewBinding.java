/*
 * Connects MyComplaintActivity's vp and magicIndicator fields to layout views by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so it has
 * to run after setContentView.
 */
package com.lanlerex.cathouse.modules.complaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyComplaintActivity_ViewBinding implements Unbinder {
  private MyComplaintActivity target;

  @UiThread
  public MyComplaintActivity_ViewBinding(MyComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyComplaintActivity_ViewBinding(MyComplaintActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted string names the field in that error message.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyComplaintActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.magicIndicator = null;
  }
}
