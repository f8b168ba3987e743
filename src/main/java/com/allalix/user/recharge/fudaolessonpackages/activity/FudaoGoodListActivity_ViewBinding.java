/*
 * Connects FudaoGoodListActivity's view fields to views found in a layout, and wires btn_payment
 * to gotoPayment through a DebouncingOnClickListener. unbind reverses this by clearing the fields
 * and the click listener. The one-argument constructor looks views up in the window's decor view,
 * so the content view must already be set.
 */
package com.allalix.user.recharge.fudaolessonpackages.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.user.R;

public class FudaoGoodListActivity_ViewBinding implements Unbinder {
    private FudaoGoodListActivity target;

    private View paymentView;

    @UiThread
    public FudaoGoodListActivity_ViewBinding(FudaoGoodListActivity target) {
        // Uses the decor view as the search root, which is why the activity calls ButterKnife.bind
        // after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FudaoGoodListActivity_ViewBinding(final FudaoGoodListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has another type.
        target.mRvGood = Utils.findRequiredViewAsType(source, R.id.rv_good, "field 'mRvGood'", RecyclerView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvLarge = Utils.findRequiredViewAsType(source, R.id.iv_large, "field 'mIvLarge'", ImageView.class);
        target.mPromotionPriceTv = Utils.findRequiredViewAsType(source, R.id.promotionPriceTv, "field 'mPromotionPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_payment, "method 'gotoPayment'");
        // Kept so unbind can remove the listener it installs.
        paymentView = view;
        // Debouncing drops clicks that arrive before the previous one has been handled, so a rapid
        // double tap does not call gotoPayment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoPayment();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FudaoGoodListActivity target = this.target;
        // A second unbind fails here instead of silently clearing an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later call takes the exception path
        // above.
        this.target = null;

        target.mRvGood = null;
        target.mTvPrice = null;
        target.mTvName = null;
        target.mIvLarge = null;
        target.mPromotionPriceTv = null;

        paymentView.setOnClickListener(null);
        paymentView = null;
    }
}
