/*
 * Fills and releases the view fields of GiveSelectStudentActivity, and is reached through
 * ButterKnife.bind(this) in onCreate. The constructor looks up each view by id under the given
 * root and stores it in the activity's package-private field. Utils.findRequiredViewAsType fails
 * there if a view is missing or has the wrong type. unbind sets those fields back to null and can
 * succeed only once per binding.
 */
package com.allalix.hfs.credit.give.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.ui.titlebarfactory.YxTitleContainer;

public class GiveSelectStudentActivity_ViewBinding implements Unbinder {
  private GiveSelectStudentActivity target;

  @UiThread
  public GiveSelectStudentActivity_ViewBinding(GiveSelectStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveSelectStudentActivity_ViewBinding(GiveSelectStudentActivity target, View source) {
    // Kept so that unbind can reach the activity; it becomes null once the binding is released.
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class, and the quoted field name appears in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleContainer.class);
    target.mStudentListRv = Utils.findRequiredViewAsType(source, R.id.studentListRv, "field 'mStudentListRv'", RecyclerView.class);
    target.mWishBtn = Utils.findRequiredViewAsType(source, R.id.wishBtn, "field 'mWishBtn'", Button.class);
    target.mGiveBtn = Utils.findRequiredViewAsType(source, R.id.giveBtn, "field 'mGiveBtn'", Button.class);
    target.mMoreDesBtn = Utils.findRequiredViewAsType(source, R.id.moreDesBtn, "field 'mMoreDesBtn'", TextView.class);
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mCardNameTv = Utils.findRequiredViewAsType(source, R.id.cardNameTv, "field 'mCardNameTv'", TextView.class);
    target.mNeedCreditCountTv = Utils.findRequiredViewAsType(source, R.id.needCreditCountTv, "field 'mNeedCreditCountTv'", TextView.class);
    target.mOrTv = Utils.findRequiredViewAsType(source, R.id.orTv, "field 'mOrTv'", TextView.class);
    target.mNeedXuebiCountTv = Utils.findRequiredViewAsType(source, R.id.needXuebiCountTv, "field 'mNeedXuebiCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveSelectStudentActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mStudentListRv = null;
    target.mWishBtn = null;
    target.mGiveBtn = null;
    target.mMoreDesBtn = null;
    target.mScrollableLayout = null;
    target.mCardNameTv = null;
    target.mNeedCreditCountTv = null;
    target.mOrTv = null;
    target.mNeedXuebiCountTv = null;
  }
}
