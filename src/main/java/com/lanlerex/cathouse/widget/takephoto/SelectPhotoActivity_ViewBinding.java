/*
 * Binds and unbinds the activity's pager field. The constructor finds the view with id
 * select_photo_activity_viewpager under the given root, by default the window's decor view, and
 * assigns it to the field. unbind clears both the field and the target, and a second call to
 * unbind throws IllegalStateException.
 */
package com.lanlerex.cathouse.widget.takephoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.widget.MyViewPager;

public class SelectPhotoActivity_ViewBinding implements Unbinder {
  private SelectPhotoActivity target;

  @UiThread
  public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target, View source) {
    this.target = target;

    target.selectPhotoActivityViewPager = Utils.findRequiredViewAsType(source, R.id.select_photo_activity_viewpager, "field 'selectPhotoActivityViewPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectPhotoActivityViewPager = null;
  }
}
