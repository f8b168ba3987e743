/*
 * ButterKnife binding for ChatView. Construction assigns the msg_list RecyclerView found under
 * source to mMsgListView as a RecyclerView, and unbind clears that field again.
 */
package com.allalix.live.gensee.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

public class ChatView_ViewBinding implements Unbinder {
  private ChatView target;

  @UiThread
  public ChatView_ViewBinding(ChatView target) {
    this(target, target);
  }

  @UiThread
  public ChatView_ViewBinding(ChatView target, View source) {
    this.target = target;

    target.mMsgListView = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'mMsgListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatView target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgListView = null;
  }
}
