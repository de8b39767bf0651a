/*
 * Binding for DynamicsSubCommentAdapter.ViewHolder: the reply's text view.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class DynamicsSubCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicsSubCommentAdapter.ViewHolder target;

  @UiThread
  public DynamicsSubCommentAdapter$ViewHolder_ViewBinding(final DynamicsSubCommentAdapter.ViewHolder target, View source) {
    // source is the reply row inflated in getView.
    this.target = target;

    // Throws if the row has no content_tv or if it is not a TextView, naming contentTv in the
    // message.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicsSubCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws instead of nulling the field twice.
    this.target = null;

    // Drops the holder's reference to the row's text view.
    target.contentTv = null;
  }
}
