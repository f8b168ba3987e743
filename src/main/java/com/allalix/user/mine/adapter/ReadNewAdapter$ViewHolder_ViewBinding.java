/*
 * Binds the six child views of one feed list item to the fields of a ReadNewAdapter.ViewHolder,
 * using the item's root view as the search source. No click handlers are attached, so unbind only
 * nulls the fields. It can run just once per binding.
 */
package com.allalix.user.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.R;

public class ReadNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadNewAdapter.ViewHolder target;

  @UiThread
  public ReadNewAdapter$ViewHolder_ViewBinding(ReadNewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item layout or the view cannot be cast to
    // the named class.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvFeedType = Utils.findRequiredViewAsType(source, R.id.iv_feed_type, "field 'mIvFeedType'", ImageView.class);
    target.mIvFeedIcon = Utils.findRequiredViewAsType(source, R.id.iv_feed_icon, "field 'mIvFeedIcon'", ImageView.class);
    target.mFeedTypeAliasTv = Utils.findRequiredViewAsType(source, R.id.feed_type_alias_tv, "field 'mFeedTypeAliasTv'", TextView.class);
    target.mFeedReadCountTv = Utils.findRequiredViewAsType(source, R.id.feed_read_count_tv, "field 'mFeedReadCountTv'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadNewAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mIvFeedType = null;
    target.mIvFeedIcon = null;
    target.mFeedTypeAliasTv = null;
    target.mFeedReadCountTv = null;
    target.mTitle = null;
  }
}
