/*
 * Fills VideoDirectoryFragment's recycler view from a source view and sets it back to null on
 * unbind. The lookup throws if the id is absent or holds another view type, and a second unbind
 * throws.
 */
package com.allalix.live.gensee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

/**
 * 录播课目录界面
 */

public class VideoDirectoryFragment_ViewBinding implements Unbinder {
  @UiThread
  public VideoDirectoryFragment_ViewBinding(VideoDirectoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDirectoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }

  private VideoDirectoryFragment target;
}
