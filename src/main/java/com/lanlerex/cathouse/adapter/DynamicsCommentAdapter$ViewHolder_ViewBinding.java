/*
 * Binds and releases the six views of one comment row's ViewHolder. The constructor looks each
 * view up by id in the row's root view and stores it in the holder's field, and unbind sets those
 * fields back to null. A binding can be unbound only once, because the first unbind clears the
 * stored target.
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
import com.lanlerex.cathouse.widget.MyListView;

public class DynamicsCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private DynamicsCommentAdapter.ViewHolder target;

  @UiThread
  public DynamicsCommentAdapter$ViewHolder_ViewBinding(DynamicsCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicsCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder's fields are nulled, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.headIv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.lv = null;
    target.dateTv = null;
    target.commentTv = null;
  }
}
