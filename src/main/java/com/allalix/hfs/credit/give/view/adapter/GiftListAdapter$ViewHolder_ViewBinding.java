/*
 * Fills the view fields of a GiftListAdapter.ViewHolder from its item view when the holder's
 * constructor calls ButterKnife.bind(this, itemView). unbind sets them back to null and throws if
 * it is called a second time.
 */
package com.allalix.hfs.credit.give.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;

public class GiftListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftListAdapter.ViewHolder target;

  @UiThread
  public GiftListAdapter$ViewHolder_ViewBinding(GiftListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the item layout or the
    // view has a different class.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
    target.mChoiceBtn = Utils.findRequiredViewAsType(source, R.id.choiceBtn, "field 'mChoiceBtn'", Button.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'mCountTv'", TextView.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.totalTv, "field 'mTotalTv'", TextView.class);
    // mLeftTv is looked up as an ImageView, which matches the field's declared type, so a layout
    // with another view class under leftTv fails here.
    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.leftTv, "field 'mLeftTv'", ImageView.class);
    target.mCardPicIv = Utils.findRequiredViewAsType(source, R.id.cardPicIv, "field 'mCardPicIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.mNameTv = null;
    target.mChoiceBtn = null;
    target.mCountTv = null;
    target.mTotalTv = null;
    target.mLeftTv = null;
    target.mCardPicIv = null;
  }
}
