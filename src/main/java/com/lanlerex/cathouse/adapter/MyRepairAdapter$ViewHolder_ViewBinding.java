/*
 * Connects the fields of MyRepairAdapter.ViewHolder to the views of one repair row, and releases
 * them on unbind.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class MyRepairAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyRepairAdapter.ViewHolder target;

  @UiThread
  public MyRepairAdapter$ViewHolder_ViewBinding(MyRepairAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each view is looked up by id and cast to the field's type. If the layout lacks the id or
    // holds another view type, ButterKnife throws with the quoted field name in the message.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editBtn'", Button.class);
    target.resetBtn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetBtn'", Button.class);
    target.delBtn = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'delBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRepairAdapter.ViewHolder target = this.target;
    // A binding can be cleared only once. The target reference is dropped before the fields, so a
    // repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views.
    target.typeTv = null;
    target.statusTv = null;
    target.contentTv = null;
    target.timeTv = null;
    target.editBtn = null;
    target.resetBtn = null;
    target.delBtn = null;
  }
}
