/*
 * Fills the five view fields of a CommunityAdapter.ViewHolder from a row view and later clears
 * them. The constructor finds each view by id and casts it to the field's type, including the
 * TagFlowLayout from the flow-layout library. unbind() nulls the target reference and then every
 * field, and it throws if it is called a second time.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CommunityAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CommunityAdapter.ViewHolder target;

    @UiThread
    public CommunityAdapter$ViewHolder_ViewBinding(CommunityAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view's type does not match,
        // naming the field so the failing view is easy to find.
        target.topicNameTv = Utils.findRequiredViewAsType(source, R.id.topic_name_tv, "field 'topicNameTv'", TextView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.headRl = Utils.findRequiredViewAsType(source, R.id.head_rl, "field 'headRl'", RelativeLayout.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommunityAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that a later unbind() call fails at the check above.
        this.target = null;

        target.topicNameTv = null;
        target.iv1 = null;
        target.headRl = null;
        target.lv = null;
        target.tagFlowLayout = null;
    }
}
