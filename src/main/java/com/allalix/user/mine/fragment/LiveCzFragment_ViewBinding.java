/*
 * Binds LiveCzFragment's two text views and the record row's click handler by resource id, and
 * releases them again in unbind().
 */
package com.allalix.user.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.user.R;

public class LiveCzFragment_ViewBinding implements Unbinder {
  private LiveCzFragment target;

  private View liveCardRecordView;

  @UiThread
  public LiveCzFragment_ViewBinding(final LiveCzFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing or the view
    // has a different type.
    target.mLiveCzEndTimeTv = Utils.findRequiredViewAsType(source, R.id.live_card_end_time_tv, "field 'mLiveCzEndTimeTv'", TextView.class);
    target.mLiveCzCardBalanceTv = Utils.findRequiredViewAsType(source, R.id.live_card_balance, "field 'mLiveCzCardBalanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liveCardRecordRl, "method 'showLiveCardRecord'");
    liveCardRecordView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one burst of
    // taps opens one record screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLiveCardRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCzFragment target = this.target;
    // A second unbind() throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveCzEndTimeTv = null;
    target.mLiveCzCardBalanceTv = null;

    liveCardRecordView.setOnClickListener(null);
    liveCardRecordView = null;
  }
}
