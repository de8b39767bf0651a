/*
 * Binds the four view fields of AddHouseUserActivity by looking up each layout id under a root
 * view, and clears them again in unbind.
 */
package com.lanlerex.cathouse.modules.my.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class AddHouseUserActivity_ViewBinding implements Unbinder {
  private AddHouseUserActivity target;

  @UiThread
  public AddHouseUserActivity_ViewBinding(AddHouseUserActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, or the lookups
    // find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHouseUserActivity_ViewBinding(AddHouseUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type. The string names the
    // field in that error.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHouseUserActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.phoneEt = null;
    target.addressTv = null;
    target.lv = null;
  }
}
