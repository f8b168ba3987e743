/*
 * Links a chat row's ViewHolder to its msg_view TextView and later clears that reference; each
 * binding serves one holder and can be unbound only once.
 */
package com.allalix.live.gensee.cclive.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.live.gensee.R;

public class CCChatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CCChatListAdapter.ViewHolder target;

  @UiThread
  public CCChatListAdapter$ViewHolder_ViewBinding(CCChatListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no msg_view or if that view is not a TextView.
    target.mMsgView = Utils.findRequiredViewAsType(source, R.id.msg_view, "field 'mMsgView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCChatListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgView = null;
  }
}
