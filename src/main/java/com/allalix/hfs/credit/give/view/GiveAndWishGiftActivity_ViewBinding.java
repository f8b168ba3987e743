/*
 * Looks up each view field of GiveAndWishGiftActivity by resource id and assigns it, then clears
 * those fields on unbind. The one-argument constructor searches the activity's window decor view,
 * and the two-argument one searches any root view it is given. The fields stay assigned until
 * unbind, which may run only once.
 */
package com.allalix.hfs.credit.give.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;
import com.allalix.ui.titlebarfactory.YxTitleContainer;

public class GiveAndWishGiftActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null so that a second call is detected.
   */
  private GiveAndWishGiftActivity target;

  @UiThread
  public GiveAndWishGiftActivity_ViewBinding(GiveAndWishGiftActivity target) {
    // The decor view is the window's root, so every view added by setContentView lies under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveAndWishGiftActivity_ViewBinding(GiveAndWishGiftActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType finds the view by id and casts it to the given class. The
    // quoted field name is used in the error raised when the view is missing.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleContainer.class);
    target.mWishAndGiveObjectTv = Utils.findRequiredViewAsType(source, R.id.wishAndGiveObjectTv, "field 'mWishAndGiveObjectTv'", TextView.class);
    target.mOwnCountTv = Utils.findRequiredViewAsType(source, R.id.ownCountTv, "field 'mOwnCountTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'mAvatarIv'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
    target.mRealNameTv = Utils.findRequiredViewAsType(source, R.id.realNameTv, "field 'mRealNameTv'", TextView.class);
    target.mCreditNameTv = Utils.findRequiredViewAsType(source, R.id.creditNameTv, "field 'mCreditNameTv'", TextView.class);
    target.mCreditCountTv = Utils.findRequiredViewAsType(source, R.id.creditCountTv, "field 'mCreditCountTv'", TextView.class);
    target.mWishAndGiveDesTv = Utils.findRequiredViewAsType(source, R.id.wishAndGiveDesTv, "field 'mWishAndGiveDesTv'", TextView.class);
    target.mWishAndGiveDesContainer = Utils.findRequiredViewAsType(source, R.id.wishAndGiveDesContainer, "field 'mWishAndGiveDesContainer'", LinearLayout.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'mSubmitBtn'", Button.class);
    target.mGoodNameDesTv = Utils.findRequiredViewAsType(source, R.id.goodNameDesTv, "field 'mGoodNameDesTv'", TextView.class);
    target.mNeedCreditCountTv = Utils.findRequiredViewAsType(source, R.id.needCreditCountTv, "field 'mNeedCreditCountTv'", TextView.class);
    target.mOrTv = Utils.findRequiredViewAsType(source, R.id.orTv, "field 'mOrTv'", TextView.class);
    target.mNeedXuebiCountTv = Utils.findRequiredViewAsType(source, R.id.needXuebiCountTv, "field 'mNeedXuebiCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveAndWishGiftActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the bound views.
    target.mTitle = null;
    target.mWishAndGiveObjectTv = null;
    target.mOwnCountTv = null;
    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.mRealNameTv = null;
    target.mCreditNameTv = null;
    target.mCreditCountTv = null;
    target.mWishAndGiveDesTv = null;
    target.mWishAndGiveDesContainer = null;
    target.mSubmitBtn = null;
    target.mGoodNameDesTv = null;
    target.mNeedCreditCountTv = null;
    target.mOrTv = null;
    target.mNeedXuebiCountTv = null;
  }
}
