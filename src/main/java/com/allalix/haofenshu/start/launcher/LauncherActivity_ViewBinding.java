/*
 * Assigns the launcher's root ImageView and timer TextView fields by view id, then clears them
 * again on unbind. It holds the activity only between construction and unbind.
 */
package com.allalix.haofenshu.start.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.haofenshu.R;

public class LauncherActivity_ViewBinding<T extends LauncherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LauncherActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view with that id is missing or has a different type, so the
    // layout must contain both root and timer.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ImageView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.mTimer = null;

    this.target = null;
  }
}
