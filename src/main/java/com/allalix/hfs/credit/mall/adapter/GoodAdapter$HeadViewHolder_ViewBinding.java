/*
 * Connects a GoodAdapter.HeadViewHolder to its header layout. The constructor, reached through
 * ButterKnife.bind in the holder's constructor, finds the recommended-goods RecyclerView and its
 * enclosing LinearLayout by id and stores them; unbind clears both fields and the target.
 */
package com.allalix.hfs.credit.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;

public class GoodAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private GoodAdapter.HeadViewHolder target;

  @UiThread
  public GoodAdapter$HeadViewHolder_ViewBinding(GoodAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the library throw, using the quoted field text.
    target.mRecommonedGoodListRv = Utils.findRequiredViewAsType(source, R.id.recommonedGoodListRv, "field 'mRecommonedGoodListRv'", RecyclerView.class);
    target.mRecommonedGoodContent = Utils.findRequiredViewAsType(source, R.id.recommonedGoodContent, "field 'mRecommonedGoodContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodAdapter.HeadViewHolder target = this.target;
    // A second unbind call throws, because the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommonedGoodListRv = null;
    target.mRecommonedGoodContent = null;
  }
}
