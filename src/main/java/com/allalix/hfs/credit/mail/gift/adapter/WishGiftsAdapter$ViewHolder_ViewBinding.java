/*
 * Connects a WishGiftsAdapter.ViewHolder to the six views of a wish row. The constructor looks up
 * each view by id under source and stores it in the holder's fields, and unbind clears the holder
 * reference and nulls every field. Because the reference is cleared first, a second call to unbind
 * throws IllegalStateException.
 */
package com.allalix.hfs.credit.mail.gift.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;

public class WishGiftsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WishGiftsAdapter.ViewHolder target;

  @UiThread
  public WishGiftsAdapter$ViewHolder_ViewBinding(WishGiftsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: it throws, naming the field from the description, when the id is
    // absent under source or the view has another class.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'mTimeTv'", TextView.class);
    target.mWishContentTv = Utils.findRequiredViewAsType(source, R.id.wishContentTv, "field 'mWishContentTv'", TextView.class);
    target.mGiveBtn = Utils.findRequiredViewAsType(source, R.id.giveBtn, "field 'mGiveBtn'", Button.class);
    target.mIgnoreBtn = Utils.findRequiredViewAsType(source, R.id.ignoreBtn, "field 'mIgnoreBtn'", Button.class);
    target.mGiveStatusIv = Utils.findRequiredViewAsType(source, R.id.giveStatusIv, "field 'mGiveStatusIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishGiftsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mTimeTv = null;
    target.mWishContentTv = null;
    target.mGiveBtn = null;
    target.mIgnoreBtn = null;
    target.mGiveStatusIv = null;
  }
}
