/*
 * Fills the seven view fields of a CommunitySubAdapter.ViewHolder from a row view and later clears
 * them. The constructor finds each view by id and casts it to the field's type. unbind() nulls the
 * same seven fields after dropping its target reference, and it throws on a second call. The field
 * dianzenIv takes the view with id dianzan_iv, so the field name and the id differ, and both sides
 * must be kept when renaming.
 */
package com.lanlerex.cathouse.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlerex.cathouse.R;

public class CommunitySubAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CommunitySubAdapter.ViewHolder target;

    @UiThread
    public CommunitySubAdapter$ViewHolder_ViewBinding(CommunitySubAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the item_sub_community layout lacks the id or holds a
        // view of another type; the message names the field.
        target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
        target.dianzanTv = Utils.findRequiredViewAsType(source, R.id.dianzan_tv, "field 'dianzanTv'", TextView.class);
        target.dianzenIv = Utils.findRequiredViewAsType(source, R.id.dianzan_iv, "field 'dianzenIv'", ImageView.class);
        target.dianzanLl = Utils.findRequiredViewAsType(source, R.id.dianzan_ll, "field 'dianzanLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommunitySubAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that any later unbind() call throws at the check above.
        this.target = null;

        target.headIv = null;
        target.contentTv = null;
        target.timeTv = null;
        target.commentTv = null;
        target.dianzanTv = null;
        target.dianzenIv = null;
        target.dianzanLl = null;
    }
}
