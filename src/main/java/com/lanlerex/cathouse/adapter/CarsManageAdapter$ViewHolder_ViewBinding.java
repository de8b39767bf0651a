/*
 * Fills the six view fields of a CarsManageAdapter.ViewHolder from a row view and later clears
 * them. The constructor looks up each field by its layout id and expected type. unbind() nulls the
 * same fields and works only once: it drops its own target reference first, so a second call finds
 * it null and throws.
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

public class CarsManageAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder being bound; set to null by unbind(), which marks this binding as spent.
     */
    private CarsManageAdapter.ViewHolder target;

    @UiThread
    public CarsManageAdapter$ViewHolder_ViewBinding(CarsManageAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the row layout lacks the id or the view has another type,
        // and names the field in the message.
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
        target.posTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'posTv'", TextView.class);
        target.userTv = Utils.findRequiredViewAsType(source, R.id.user_tv, "field 'userTv'", TextView.class);
        target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CarsManageAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind() hits the check above.
        this.target = null;

        target.iconIv = null;
        target.posTv = null;
        target.userTv = null;
        target.areaTv = null;
        target.numberTv = null;
        target.addressTv = null;
    }
}
