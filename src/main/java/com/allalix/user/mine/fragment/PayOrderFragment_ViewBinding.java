/*
 * Ties PayOrderFragment's list, refresh layout and empty-view fields to the views with matching
 * ids in a given root view, and clears them again. The constructor assigns all three fields;
 * unbind nulls them and can succeed only once.
 */
package com.allalix.user.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allalix.page.YxPage1A;
import com.allalix.user.R;

public class PayOrderFragment_ViewBinding implements Unbinder {
  private PayOrderFragment target;

  @UiThread
  public PayOrderFragment_ViewBinding(PayOrderFragment target, View source) {
    this.target = target;

    target.mOrderRv = Utils.findRequiredViewAsType(source, R.id.orderRV, "field 'mOrderRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The empty view must be a YxPage1A; ButterKnife reports an error naming mEmptyView if the id
    // is absent or of another type.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", YxPage1A.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderFragment target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null until the next bind.
    target.mOrderRv = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
