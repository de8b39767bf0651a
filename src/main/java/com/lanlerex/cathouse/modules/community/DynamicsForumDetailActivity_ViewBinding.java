/*
 * Connects each view field of DynamicsForumDetailActivity to the view with its layout id, and on
 * unbind clears those fields again. The one-argument constructor searches from the activity's
 * window decor view, while the two-argument one searches the view it is given; unbind may run only
 * once.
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

import com.lzy.ninegrid.NineGridView;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.widget.MyListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class DynamicsForumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear its fields; setting it to null marks this binding as already
   * cleared.
   */
  private DynamicsForumDetailActivity target;

  @UiThread
  public DynamicsForumDetailActivity_ViewBinding(DynamicsForumDetailActivity target) {
    // Searching from the decor view finds every view of the content layout, which must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicsForumDetailActivity_ViewBinding(DynamicsForumDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is absent or the view has another
    // type, so a layout change shows up at binding time.
    target.ava = Utils.findRequiredViewAsType(source, R.id.ava, "field 'ava'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The contentTv field is bound to the view whose id is content.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTv'", TextView.class);
    target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nineGridView, "field 'nineGridView'", NineGridView.class);
    target.jcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayerStandard'", JCVideoPlayerStandard.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.commnentEdt = Utils.findRequiredViewAsType(source, R.id.commnent_edt, "field 'commnentEdt'", EditText.class);
    target.dianzanIv = Utils.findRequiredViewAsType(source, R.id.dianzan_iv, "field 'dianzanIv'", ImageView.class);
    target.dianzanNumTv = Utils.findRequiredViewAsType(source, R.id.dianzan_num_tv, "field 'dianzanNumTv'", TextView.class);
    target.dianzanLl = Utils.findRequiredViewAsType(source, R.id.dianzan_ll, "field 'dianzanLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicsForumDetailActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled after target is cleared, so the activity no longer holds its views through
    // these references.
    target.ava = null;
    target.title = null;
    target.time = null;
    target.contentTv = null;
    target.nineGridView = null;
    target.jcVideoPlayerStandard = null;
    target.lv = null;
    target.commnentEdt = null;
    target.dianzanIv = null;
    target.dianzanNumTv = null;
    target.dianzanLl = null;
  }
}
