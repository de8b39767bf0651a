/*
 * Connects the detail screen's views to the activity's fields by id, and clears those fields again
 * on unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * form searches any root it is given. Each findRequiredViewAsType lookup fails at once if the id
 * is missing or the view has another type, so every field is non-null after construction.
 */
package com.lanlerex.cathouse.modules.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.widget.MyListView;

public class DynamicsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private DynamicsDetailActivity target;

  @UiThread
  public DynamicsDetailActivity_ViewBinding(DynamicsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicsDetailActivity_ViewBinding(DynamicsDetailActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.commnentEdt = Utils.findRequiredViewAsType(source, R.id.commnent_edt, "field 'commnentEdt'", EditText.class);
    target.dianzanIv = Utils.findRequiredViewAsType(source, R.id.dianzan_iv, "field 'dianzanIv'", ImageView.class);
    target.dianzanNumTv = Utils.findRequiredViewAsType(source, R.id.dianzan_num_tv, "field 'dianzanNumTv'", TextView.class);
    target.dianzanLl = Utils.findRequiredViewAsType(source, R.id.dianzan_ll, "field 'dianzanLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicsDetailActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is emptied before the views are nulled, so this instance no longer refers to the
    // activity.
    this.target = null;

    target.titleTv = null;
    target.headIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.lv = null;
    target.commnentEdt = null;
    target.dianzanIv = null;
    target.dianzanNumTv = null;
    target.dianzanLl = null;
  }
}
