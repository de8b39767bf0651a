/*
 * Binding for HouseDetailAdapter.ViewHolder: the resident's name, phone and relation views of the row.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class HouseDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HouseDetailAdapter.ViewHolder target;

  @UiThread
  public HouseDetailAdapter$ViewHolder_ViewBinding(final HouseDetailAdapter.ViewHolder target, View source) {
    // source is the row that HouseDetailAdapter inflates from item_house_detail.
    this.target = target;

    // Each of the three ids must be present in the row as a TextView, or binding throws an error
    // that names the field.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.relationTv = Utils.findRequiredViewAsType(source, R.id.relation_tv, "field 'relationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    // Releases the row's three views from the holder.
    target.nameTv = null;
    target.phoneTv = null;
    target.relationTv = null;
  }
}
