/*
 * Connects MyRepairActivity's vp and magicIndicator fields to views found by id in a given view
 * tree, which defaults to the window's decor view. unbind later sets both fields to null.
 * findRequiredViewAsType fails when a view with that id is missing from the layout.
 */
package com.lanlerex.cathouse.modules.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyRepairActivity_ViewBinding implements Unbinder {
  private MyRepairActivity target;

  @UiThread
  public MyRepairActivity_ViewBinding(MyRepairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRepairActivity_ViewBinding(MyRepairActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRepairActivity target = this.target;
    // A second unbind finds target already cleared and throws, so each binding may be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.magicIndicator = null;
  }
}
