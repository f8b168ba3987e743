/*
 * Binds the pay order detail screen's views to fields of a PayOrderDetailActivity and wires its
 * two buttons to the activity's cancel and pay handlers. The constructor does all the lookups in
 * one pass. unbind undoes them: it nulls each field, then detaches both click listeners. The
 * binding can be unbound only once, because a second unbind call finds no target and throws. Every
 * lookup is required, so the layout must contain each listed id with a compatible view type, or
 * construction fails.
 */
package com.allalix.user.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.button.YxButton;
import com.allalix.hfs.view.MixtureTextView;
import com.allalix.user.R;

public class PayOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the binding as already cleared.
   */
  private PayOrderDetailActivity target;

  /**
   * Kept only so unbind can remove the cancel button's click listener.
   */
  private View cancelOrderView;

  /**
   * Kept only so unbind can remove the pay button's click listener.
   */
  private View toPayView;

  @UiThread
  public PayOrderDetailActivity_ViewBinding(PayOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderDetailActivity_ViewBinding(final PayOrderDetailActivity target, View source) {
    this.target = target;

    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    // Fetched as a plain View because it is both cast into a field and given a listener; the
    // description names the field and the method so a missing-view error points at both.
    View view = Utils.findRequiredView(source, R.id.cancelOrderTv, "field 'mCancelOrderBtn' and method 'cancelOrder'");
    target.mCancelOrderBtn = Utils.castView(view, R.id.cancelOrderTv, "field 'mCancelOrderBtn'", YxButton.class);
    cancelOrderView = view;
    // ButterKnife's debouncing listener ignores a further click until the current one has been
    // dispatched, so a fast double tap does not cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The anonymous listener captures the final target, so it keeps a reference to the
        // activity until unbind clears it.
        target.cancelOrder(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toPayTv, "field 'mToPayTv' and method 'payOrder'");
    target.mToPayTv = Utils.castView(view, R.id.toPayTv, "field 'mToPayTv'", YxButton.class);
    toPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike cancelOrder, payOrder takes no argument, so the clicked view is dropped here.
        target.payOrder();
      }
    });
    // Each remaining lookup throws if its id is absent or the view cannot be cast to the named
    // class, and the description string names the field in that error.
    target.mTopBgIv = Utils.findRequiredViewAsType(source, R.id.topBgIv, "field 'mTopBgIv'", ImageView.class);
    target.mWaitPayLl = Utils.findRequiredViewAsType(source, R.id.wait_pay_ll, "field 'mWaitPayLl'", LinearLayout.class);
    target.mWaitPayTv = Utils.findRequiredViewAsType(source, R.id.wait_pay_tv, "field 'mWaitPayTv'", TextView.class);
    target.mTimeWaitPayTv = Utils.findRequiredViewAsType(source, R.id.time_wait_pay_tv, "field 'mTimeWaitPayTv'", TextView.class);
    target.mPayContentTv = Utils.findRequiredViewAsType(source, R.id.payContentTv, "field 'mPayContentTv'", MixtureTextView.class);
    target.mLabelTv = Utils.findRequiredViewAsType(source, R.id.labelTv, "field 'mLabelTv'", TextView.class);
    target.mPayTimeTv = Utils.findRequiredViewAsType(source, R.id.payTimeTv, "field 'mPayTimeTv'", TextView.class);
    target.mPayTypeTv = Utils.findRequiredViewAsType(source, R.id.payTypeTv, "field 'mPayTypeTv'", TextView.class);
    target.mPayPriceContainerLl = Utils.findRequiredViewAsType(source, R.id.payPriceContainerLl, "field 'mPayPriceContainerLl'", LinearLayout.class);
    target.mTotalPriceContainerRl = Utils.findRequiredViewAsType(source, R.id.totalPriceContainerRl, "field 'mTotalPriceContainerRl'", RelativeLayout.class);
    target.mPayPriceTv = Utils.findRequiredViewAsType(source, R.id.payPriceTv, "field 'mPayPriceTv'", TextView.class);
    target.mRedPacketContainerRl = Utils.findRequiredViewAsType(source, R.id.redPacketContainerRl, "field 'mRedPacketContainerRl'", RelativeLayout.class);
    target.mRedPacketPriceTv = Utils.findRequiredViewAsType(source, R.id.redPacketPriceTv, "field 'mRedPacketPriceTv'", TextView.class);
    target.mLiveCourseContainerRl = Utils.findRequiredViewAsType(source, R.id.liveCourseContainerRl, "field 'mLiveCourseContainerRl'", RelativeLayout.class);
    target.mLiveCoursePriceTv = Utils.findRequiredViewAsType(source, R.id.liveCoursePriceTv, "field 'mLiveCoursePriceTv'", TextView.class);
    target.mXuebiContainerRl = Utils.findRequiredViewAsType(source, R.id.xuebiContainerRl, "field 'mXuebiContainerRl'", RelativeLayout.class);
    target.mXuebiPriceTv = Utils.findRequiredViewAsType(source, R.id.xuebiPriceTv, "field 'mXuebiPriceTv'", TextView.class);
    target.mPaidOrWaitTv = Utils.findRequiredViewAsType(source, R.id.paid_or_wait_tv, "field 'mPaidOrWaitTv'", TextView.class);
    target.mRealPriceTv = Utils.findRequiredViewAsType(source, R.id.realPriceTv, "field 'mRealPriceTv'", TextView.class);
    target.mXitongZSTv = Utils.findRequiredViewAsType(source, R.id.xitongZSTv, "field 'mXitongZSTv'", TextView.class);
    target.mNoteDetailContainerLl = Utils.findRequiredViewAsType(source, R.id.noteDetailContainerLl, "field 'mNoteDetailContainerLl'", LinearLayout.class);
    target.mNoteName = Utils.findRequiredViewAsType(source, R.id.noteName, "field 'mNoteName'", TextView.class);
    target.mNotePhone = Utils.findRequiredViewAsType(source, R.id.notePhone, "field 'mNotePhone'", TextView.class);
    target.mNoteGrade = Utils.findRequiredViewAsType(source, R.id.noteGrade, "field 'mNoteGrade'", TextView.class);
    target.mNoteSubject = Utils.findRequiredViewAsType(source, R.id.noteSubject, "field 'mNoteSubject'", TextView.class);
    target.mNoteExtra = Utils.findRequiredViewAsType(source, R.id.noteExtra, "field 'mNoteExtra'", TextView.class);
    target.mNoteFuDaoPhone = Utils.findRequiredViewAsType(source, R.id.noteFuDaoPhone, "field 'mNoteFuDaoPhone'", TextView.class);
    target.mNoteFuDaoWechat = Utils.findRequiredViewAsType(source, R.id.noteFuDaoWechat, "field 'mNoteFuDaoWechat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderDetailActivity target = this.target;
    // A repeated unbind fails here instead of nulling fields on an activity that may be bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is already marked as spent while the rest of unbind
    // runs.
    this.target = null;

    target.mRlBottom = null;
    target.mCancelOrderBtn = null;
    target.mToPayTv = null;
    target.mTopBgIv = null;
    target.mWaitPayLl = null;
    target.mWaitPayTv = null;
    target.mTimeWaitPayTv = null;
    target.mPayContentTv = null;
    target.mLabelTv = null;
    target.mPayTimeTv = null;
    target.mPayTypeTv = null;
    target.mPayPriceContainerLl = null;
    target.mTotalPriceContainerRl = null;
    target.mPayPriceTv = null;
    target.mRedPacketContainerRl = null;
    target.mRedPacketPriceTv = null;
    target.mLiveCourseContainerRl = null;
    target.mLiveCoursePriceTv = null;
    target.mXuebiContainerRl = null;
    target.mXuebiPriceTv = null;
    target.mPaidOrWaitTv = null;
    target.mRealPriceTv = null;
    target.mXitongZSTv = null;
    target.mNoteDetailContainerLl = null;
    target.mNoteName = null;
    target.mNotePhone = null;
    target.mNoteGrade = null;
    target.mNoteSubject = null;
    target.mNoteExtra = null;
    target.mNoteFuDaoPhone = null;
    target.mNoteFuDaoWechat = null;

    // The listeners reference the activity through the captured target; setting them to null
    // breaks that link from the views.
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    toPayView.setOnClickListener(null);
    toPayView = null;
  }
}
