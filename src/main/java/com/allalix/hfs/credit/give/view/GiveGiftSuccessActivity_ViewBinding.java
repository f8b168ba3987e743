/*
 * Assigns each view field of GiveGiftSuccessActivity from its resource id and clears the fields on
 * unbind. The same rules hold as for the other binding: the decor view is the default root, every
 * field requires its view, and only one unbind is allowed.
 */
package com.allalix.hfs.credit.give.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;
import com.allalix.ui.titlebarfactory.YxTitleContainer;

public class GiveGiftSuccessActivity_ViewBinding implements Unbinder {
  private GiveGiftSuccessActivity target;

  @UiThread
  public GiveGiftSuccessActivity_ViewBinding(GiveGiftSuccessActivity target) {
    // Binding against the decor view covers the whole content layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveGiftSuccessActivity_ViewBinding(GiveGiftSuccessActivity target, View source) {
    this.target = target;

    // Each lookup requires the view and casts it. The quoted name appears in the error when an id
    // is absent.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", YxTitleContainer.class);
    target.mSenderTv = Utils.findRequiredViewAsType(source, R.id.senderTv, "field 'mSenderTv'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mReceiverTv = Utils.findRequiredViewAsType(source, R.id.receiverTv, "field 'mReceiverTv'", TextView.class);
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'mDesTv'", TextView.class);
    target.mGetBtn = Utils.findRequiredViewAsType(source, R.id.getBtn, "field 'mGetBtn'", Button.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'mResultTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveGiftSuccessActivity target = this.target;
    // Throws on a second call because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSenderTv = null;
    target.mContent = null;
    target.mReceiverTv = null;
    target.mDesTv = null;
    target.mGetBtn = null;
    target.mResultTv = null;
  }
}
