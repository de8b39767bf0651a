/*
 * Connects a MyComplaintAdapter.ViewHolder to the nine views of one complaint row, which are six
 * text fields and three buttons. The constructor looks each view up by id, and unbind detaches the
 * holder and nulls every field, which is allowed only once.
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

public class MyComplaintAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyComplaintAdapter.ViewHolder target;

  @UiThread
  public MyComplaintAdapter$ViewHolder_ViewBinding(MyComplaintAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Any id missing from the row raises an exception whose message names the quoted field, so a
    // layout without one of these views fails as soon as a holder is built.
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.branckTv = Utils.findRequiredViewAsType(source, R.id.branck_tv, "field 'branckTv'", TextView.class);
    target.peopleTv = Utils.findRequiredViewAsType(source, R.id.people_tv, "field 'peopleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    // The three buttons are cast to Button, so a view of another type under these ids would fail
    // the cast here.
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'editBtn'", Button.class);
    target.resetBtn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetBtn'", Button.class);
    target.delBtn = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'delBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyComplaintAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so this check turns a repeated unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNoTv = null;
    target.statusTv = null;
    target.branckTv = null;
    target.peopleTv = null;
    target.contentTv = null;
    target.timeTv = null;
    target.editBtn = null;
    target.resetBtn = null;
    target.delBtn = null;
  }
}
