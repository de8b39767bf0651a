/*
 * Connects the fields of MyPublishAdapter.ViewHolder to the views of one inflated row, and clears
 * them again on unbind.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class MyPublishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyPublishAdapter.ViewHolder target;

  @UiThread
  public MyPublishAdapter$ViewHolder_ViewBinding(MyPublishAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id in the row and casts it to the field's type. A missing view
    // or a wrong type makes ButterKnife throw, with the quoted field name in the message.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.dianzanTv = Utils.findRequiredViewAsType(source, R.id.dianzan_tv, "field 'dianzanTv'", TextView.class);
    target.dianzenIv = Utils.findRequiredViewAsType(source, R.id.dianzan_iv, "field 'dianzenIv'", ImageView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishAdapter.ViewHolder target = this.target;
    // A binding may be cleared only once. The target reference is dropped first, so a second call
    // fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.headIv = null;
    target.contentTv = null;
    target.timeTv = null;
    target.commentTv = null;
    target.dianzanTv = null;
    target.dianzenIv = null;
    target.cb = null;
  }
}
