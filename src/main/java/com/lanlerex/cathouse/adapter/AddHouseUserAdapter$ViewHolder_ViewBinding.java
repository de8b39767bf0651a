/*
 * Binding for AddHouseUserAdapter.ViewHolder: the relation's label and its check box.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

/**
 * ButterKnife.bind in the ViewHolder constructor creates one of these per row, and it fills the
 * holder's two fields from the row view.
 */
public class AddHouseUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddHouseUserAdapter.ViewHolder target;

  @UiThread
  public AddHouseUserAdapter$ViewHolder_ViewBinding(final AddHouseUserAdapter.ViewHolder target, View source) {
    this.target = target;

    // source is the inflated row; both ids must exist there with these types, or construction
    // throws.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHouseUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException.
    this.target = null;

    // After this the holder no longer holds the row's views.
    target.nameTv = null;
    target.cb = null;
  }
}
