/*
 * Binds DynamicsPublishActivity's three @BindView fields to the views with the matching ids under
 * a root view, and sets them back to null in unbind. The one-argument constructor uses the
 * activity window's decor view as that root.
 */
package com.lanlerex.cathouse.modules.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DynamicsPublishActivity_ViewBinding implements Unbinder {
  private DynamicsPublishActivity target;

  @UiThread
  public DynamicsPublishActivity_ViewBinding(DynamicsPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicsPublishActivity_ViewBinding(DynamicsPublishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.dealpictureGv = Utils.findRequiredViewAsType(source, R.id.dealpicture_gv, "field 'dealpictureGv'", GridView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicsPublishActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;
    target.dealpictureGv = null;
    target.tagFlowLayout = null;
  }
}
