/*
 * Connects a ReceiveGiftsAdapter.ListHolder to the five views of its row layout and later detaches
 * them. The constructor looks up each view by id under source and stores it in the holder's
 * fields. unbind clears the holder reference first and then nulls every field, so a second call
 * throws instead of running twice.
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

public class ReceiveGiftsAdapter$ListHolder_ViewBinding implements Unbinder {
  private ReceiveGiftsAdapter.ListHolder target;

  @UiThread
  public ReceiveGiftsAdapter$ListHolder_ViewBinding(ReceiveGiftsAdapter.ListHolder target,
      View source) {
    this.target = target;

    // This lookup is required: ButterKnife throws, naming the field from the description string,
    // if the id is absent under source or the view is not of the given class.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'mTimeTv'", TextView.class);
    target.mGiftNameTv = Utils.findRequiredViewAsType(source, R.id.giftNameTv, "field 'mGiftNameTv'", TextView.class);
    target.mReceiveBtn = Utils.findRequiredViewAsType(source, R.id.receiveBtn, "field 'mReceiveBtn'", Button.class);
    target.mReceiveStatusIv = Utils.findRequiredViewAsType(source, R.id.receiveStatusIv, "field 'mReceiveStatusIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveGiftsAdapter.ListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mTimeTv = null;
    target.mGiftNameTv = null;
    target.mReceiveBtn = null;
    target.mReceiveStatusIv = null;
  }
}
