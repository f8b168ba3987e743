/*
 * Binds the message view of ChatListAdapter.ViewHolder from its row layout and clears it again on
 * unbind. The constructor looks up R.id.msg_view as a MyTextViewEx through ButterKnife's
 * findRequiredViewAsType, which throws when the view is absent. unbind may run only once per
 * binding, and a second call throws IllegalStateException.
 */
package com.allalix.live.gensee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;
import com.allalix.live.gensee.component.MyTextViewEx;

public class ChatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.ViewHolder target;

  @UiThread
  public ChatListAdapter$ViewHolder_ViewBinding(ChatListAdapter.ViewHolder holder, View source) {
    this.target = holder;
    holder.mMsgView = Utils.findRequiredViewAsType(source, R.id.msg_view, "field 'mMsgView'", MyTextViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListAdapter.ViewHolder holder = this.target;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    holder.mMsgView = null;
  }
}
