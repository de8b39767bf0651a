/*
 * Binds ChoiseCommunityActivity's list.
 */
package com.lanlerex.cathouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class ChoiseCommunityActivity_ViewBinding implements Unbinder {
  private ChoiseCommunityActivity target;

  @UiThread
  public ChoiseCommunityActivity_ViewBinding(ChoiseCommunityActivity target) {
    // The activity's decor view is the root searched for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiseCommunityActivity_ViewBinding(ChoiseCommunityActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or if it is not a ListView; the quoted
    // field name goes into that error.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiseCommunityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.lv = null;
  }
}
