/*
 * Binds the fragment's list, refresh layout and banner from its content view, and clears them in
 * unbind.
 */
package com.lanlerex.cathouse.modules.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class DynamicsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a second unbind is detected.
   */
  private DynamicsFragment target;

  @UiThread
  public DynamicsFragment_ViewBinding(DynamicsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another class, so the content view must
    // hold lv, smartRefreshLayout and banner of these types.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    // Dropping the view references lets the views be collected while the fragment object itself
    // lives on.
    target.lv = null;
    target.smartRefreshLayout = null;
    target.banner = null;
  }
}
