/*
 * Binds a timeline row holder's views by id and wires its two buttons to holder methods, and
 * unbind undoes both. The button views are kept in fields so their listeners can be removed later.
 * The source passed in must be the inflated row, so that every required id resolves.
 */
package com.allalix.hfs.raise.timeline.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allalix.hfs.raise.R;

public class TimeLineAdapter$TimeLineHolder_ViewBinding implements Unbinder {
  private TimeLineAdapter.TimeLineHolder target;

  private View btnAnalyse;

  private View btnPk;

  @UiThread
  public TimeLineAdapter$TimeLineHolder_ViewBinding(final TimeLineAdapter.TimeLineHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mTvImportance = Utils.findRequiredViewAsType(source, R.id.tv_importance, "field 'mTvImportance'", TextView.class);
    target.mIvImportance = Utils.findRequiredViewAsType(source, R.id.iv_importance, "field 'mIvImportance'", ImageView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mTvKnowledgeName = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_name, "field 'mTvKnowledgeName'", TextView.class);
    target.mIvPracticedBadge = Utils.findRequiredViewAsType(source, R.id.iv_practiced_badge, "field 'mIvPracticedBadge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_analyse, "method 'navigateToKnowledgeDetails'");
    btnAnalyse = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not start
    // the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToKnowledgeDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pk, "method 'navigateToPk'");
    btnPk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToPk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field. A second unbind then finds null and
    // throws, instead of clearing twice.
    TimeLineAdapter.TimeLineHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvImportance = null;
    target.mIvImportance = null;
    target.mRatingBar = null;
    target.mTvKnowledgeName = null;
    target.mIvPracticedBadge = null;

    // Listeners are detached before the button references are dropped, so the buttons no longer
    // reach the holder through the anonymous listener classes.
    btnAnalyse.setOnClickListener(null);
    btnAnalyse = null;
    btnPk.setOnClickListener(null);
    btnPk = null;
  }
}
