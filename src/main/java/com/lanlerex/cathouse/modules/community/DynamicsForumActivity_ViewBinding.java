/*
 * Connects DynamicsForumActivity's annotated fields to views found by id under a root view, and
 * sends taps on the expand arrow to onExpandViewClick through a DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as that root. unbind clears every bound
 * field and the click listener, and it may run only once: a second call throws
 * IllegalStateException.
 */
package com.lanlerex.cathouse.modules.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlerex.cathouse.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DynamicsForumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and this null value is how a second unbind is detected.
   */
  private DynamicsForumActivity target;

  /**
   * Holds the expand arrow so that unbind can remove its click listener.
   */
  private View view2131296441;

  @UiThread
  public DynamicsForumActivity_ViewBinding(DynamicsForumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicsForumActivity_ViewBinding(final DynamicsForumActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id makes binding fail with the quoted field description
    // instead of leaving the field null.
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.expand_view, "field 'expandView' and method 'onExpandViewClick'");
    target.expandView = Utils.castView(view, R.id.expand_view, "field 'expandView'", ImageView.class);
    view2131296441 = view;
    // The debouncing listener drops taps that arrive in quick succession, so one tap does not
    // start two rotations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandViewClick();
      }
    });
    target.dymaticListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'dymaticListView'", ListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
    target.emptyHitTv = Utils.findRequiredViewAsType(source, R.id.tvEmtyHit, "field 'emptyHitTv'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicsForumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayout = null;
    target.expandView = null;
    target.dymaticListView = null;
    target.emptyLayout = null;
    target.emptyHitTv = null;
    target.smartRefreshLayout = null;

    // Removing the listener keeps the arrow from calling back into the activity after unbinding.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
