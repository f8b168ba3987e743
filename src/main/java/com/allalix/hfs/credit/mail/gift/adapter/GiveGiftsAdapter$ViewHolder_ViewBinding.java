/*
 * Fills the six views of one sent-gift list row from its item view and sets them back to null on
 * unbind. Each lookup goes through findRequiredViewAsType, which throws when an id is missing from
 * the row layout or names a view of a different type. That means a mismatch between the item
 * layout and the ViewHolder fields fails as soon as a row is created.
 */
package com.allalix.hfs.credit.mail.gift.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;

public class GiveGiftsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GiveGiftsAdapter.ViewHolder target;

    /**
     * Only a constructor with an explicit source view exists here, because a row has no window of
     * its own; the ViewHolder passes its item view.
     */
    @UiThread
    public GiveGiftsAdapter$ViewHolder_ViewBinding(GiveGiftsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'mTimeTv'", TextView.class);
        target.mGiftNameTv = Utils.findRequiredViewAsType(source, R.id.giftNameTv, "field 'mGiftNameTv'", TextView.class);
        target.mUnReceiveIv = Utils.findRequiredViewAsType(source, R.id.unReceiveIv, "field 'mUnReceiveIv'", ImageView.class);
        target.mReceiveStatusTv = Utils.findRequiredViewAsType(source, R.id.receiveStatusTv, "field 'mReceiveStatusTv'", TextView.class);
        target.mReceiveStatusIv = Utils.findRequiredViewAsType(source, R.id.receiveStatusIv, "field 'mReceiveStatusIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiveGiftsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind throw at the check above.
        this.target = null;

        target.mNameTv = null;
        target.mTimeTv = null;
        target.mGiftNameTv = null;
        target.mUnReceiveIv = null;
        target.mReceiveStatusTv = null;
        target.mReceiveStatusIv = null;
    }
}
