/*
 * Looks up the title bar and session list by id under a root view and assigns them to the
 * activity's fields. unbind releases both references.
 */
package com.allalix.live.gensee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;
import com.allalix.yxdnaui.YxTitleBar1b;

public class VideoHomePageActivity_ViewBinding implements Unbinder {
  private VideoHomePageActivity target;

  @UiThread
  public VideoHomePageActivity_ViewBinding(VideoHomePageActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoHomePageActivity_ViewBinding(VideoHomePageActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleBar1b.class);
    target.mRvSeesion = Utils.findRequiredViewAsType(source, R.id.rv_session, "field 'mRvSeesion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHomePageActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRvSeesion = null;
  }
}
