/*
 * Wires a MsgCommentAdapter.ViewHolder to the views of one inflated row, then detaches them again.
 * The constructor fills each holder field from the row by id. unbind releases the holder and nulls
 * those same fields, and may run only once per binding.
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

public class MsgCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgCommentAdapter.ViewHolder target;

  @UiThread
  public MsgCommentAdapter$ViewHolder_ViewBinding(MsgCommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from the row,
    // and the typed variants also cast the view to the given class.
    target.isReadV = Utils.findRequiredView(source, R.id.is_read_v, "field 'isReadV'");
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCommentAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isReadV = null;
    target.headIv = null;
    target.nameTv = null;
    target.dateTv = null;
    target.titleTv = null;
    target.contentTv = null;
  }
}
