/*
 * Attaches a MsgGoodAdapter.ViewHolder to one row's views and later detaches it. The constructor
 * fills the holder's five fields by id, and unbind nulls the same fields, once per binding.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class MsgGoodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgGoodAdapter.ViewHolder target;

  @UiThread
  public MsgGoodAdapter$ViewHolder_ViewBinding(MsgGoodAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id throws an exception naming the quoted field, and the typed lookups cast the
    // view to the given class.
    target.isReadV = Utils.findRequiredView(source, R.id.is_read_v, "field 'isReadV'");
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgGoodAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isReadV = null;
    target.headIv = null;
    target.nameTv = null;
    target.dateTv = null;
    target.titleTv = null;
  }
}
