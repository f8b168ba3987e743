/*
 * Binds the title item and the separator line of a playback row to PlaybackListViewHolder, and
 * nulls both on unbind(). A second unbind() throws.
 */
package com.allalix.live.gensee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;
import com.allalix.ui.YxListItem;

public class PlaybackListAdapter$PlaybackListViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind() clears it and throws if it is already null.
   */
  private PlaybackListAdapter.PlaybackListViewHolder target;

  @UiThread
  public PlaybackListAdapter$PlaybackListViewHolder_ViewBinding(
      PlaybackListAdapter.PlaybackListViewHolder target, View source) {
    this.target = target;

    // Fails with an IllegalStateException naming the field if the id is missing or is not a
    // YxListItem.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.playback_title, "field 'mTitleView'", YxListItem.class);
    target.mItemLine = Utils.findRequiredView(source, R.id.item_line, "field 'mItemLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybackListAdapter.PlaybackListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mItemLine = null;
  }
}
