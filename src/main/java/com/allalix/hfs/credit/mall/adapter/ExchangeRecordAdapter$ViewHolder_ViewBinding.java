/*
 * Connects an ExchangeRecordAdapter.ViewHolder to its row layout. The constructor is reached
 * through ButterKnife.bind in the holder's constructor; it finds four views by id in source and
 * stores them in the holder's fields. unbind clears those fields and the target, so a second call
 * fails.
 */
package com.allalix.hfs.credit.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allalix.hfs.credit.R;

public class ExchangeRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExchangeRecordAdapter.ViewHolder target;

  @UiThread
  public ExchangeRecordAdapter$ViewHolder_ViewBinding(ExchangeRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each quoted description names the field in the exception the library throws when the id is
    // missing from the layout or the view has another type.
    target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.goodNameTv, "field 'mGoodNameTv'", TextView.class);
    target.mSpendTypeTv = Utils.findRequiredViewAsType(source, R.id.spendTypeTv, "field 'mSpendTypeTv'", TextView.class);
    target.mSpendTimeTv = Utils.findRequiredViewAsType(source, R.id.spendTimeTv, "field 'mSpendTimeTv'", TextView.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodNameTv = null;
    target.mSpendTypeTv = null;
    target.mSpendTimeTv = null;
    target.mBottomLine = null;
  }
}
