/*
 * Attaches CCChatView's msg_list RecyclerView to its field and clears it on unbind; each binding
 * can be unbound only once.
 */
package com.allalix.live.gensee.cclive.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

public class CCChatView_ViewBinding implements Unbinder {
  private CCChatView target;

  @UiThread
  public CCChatView_ViewBinding(CCChatView target) {
    // When no separate source is given, the view itself is the root searched for msg_list.
    this(target, target);
  }

  @UiThread
  public CCChatView_ViewBinding(CCChatView target, View source) {
    this.target = target;

    // Throws if msg_list is absent or is not a RecyclerView.
    target.mMsgListView = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'mMsgListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCChatView target = this.target;
    // A repeated unbind throws here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgListView = null;
  }
}
