/*
 * Shows error-exercise history as a horizontal list of count items with a three-number summary,
 * beneath the week/month toggle from the base class. setupContent wires the RecyclerView to an
 * adapter that reports item clicks back here; a click marks that position selected and copies the
 * item's usage, mastered and note counts into the three text views. Callers supply data through
 * setCountItems, which reveals the list and scrolls to its last entry, or showEmpty, which swaps
 * the list for the empty view.
 */
package com.allalix.hfs.raise.raiseReport.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.R2;
import com.allalix.hfs.raise.raiseReport.adapter.ErrorExerciseCountAdapter;
import com.allalix.hfs.raise.raiseReport.listener.OnErrorExerciseItemClickListener;
import com.allalix.yxrequest.raise.entity.ErrorExerciseCountItem;

import java.util.List;

public class ErrorHistoryView extends AbstractHistoryView implements OnErrorExerciseItemClickListener {

    /**
     * These fields are assigned by ButterKnife during the base class initViews, before
     * setupContent uses mRecyclerView.
     */
    @BindView(R2.id.error_exercise_count_tv)
    TextView mTvUsageCount;
    @BindView(R2.id.mark_ok_count_tv)
    TextView mTvMarkOkCount;
    @BindView(R2.id.add_note_count_tv)
    TextView mTvAddNoteCount;
    @BindView(R2.id.error_exercise_count_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.error_exercise_no_data_tv)
    View mEmptyView;

    private LinearLayoutManager layoutManager;
    private ErrorExerciseCountAdapter adapter;

    public ErrorHistoryView(@NonNull Context context) {
        super(context);
    }

    public ErrorHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_error_history;
    }

    @Override
    protected int getMonthRadioBtnId() {
        return R.id.error_exercise_month_rb;
    }

    @Override
    protected int getWeekRadioBtnId() {
        return R.id.error_exercise_week_rb;
    }

    @Override
    protected void setupContent() {
        adapter = new ErrorExerciseCountAdapter(getContext());
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Stacking from the end keeps the last item against the trailing edge when the items do
        // not fill the width.
        layoutManager.setStackFromEnd(true);
    }

    @Override
    public void onItemClick(int position, ErrorExerciseCountItem item) {
        adapter.setSelectedPosition(position);
        bindCount(item);
    }

    /**
     * A null item resets all three counts to "0" instead of leaving the previous item's values on
     * screen.
     */
    public void bindCount(@Nullable ErrorExerciseCountItem item) {
        if (item != null) {
            mTvUsageCount.setText(String.valueOf(item.getCuotiUsageCount()));
            mTvMarkOkCount.setText(String.valueOf(item.getMasterCuotiCount()));
            mTvAddNoteCount.setText(String.valueOf(item.getAddNoteCount()));
        } else {
            mTvUsageCount.setText("0");
            mTvMarkOkCount.setText("0");
            mTvAddNoteCount.setText("0");
        }
    }

    public void setCountItems(@NonNull List<ErrorExerciseCountItem> items) {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        adapter.setCountItems(items);
        // Scrolls to the last index, for example 4 when five items are given.
        layoutManager.scrollToPosition(items.size() - 1);
    }

    // Shows the empty state in place of the history list.
    public void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's space reserved, so the surrounding layout
        // does not shift between empty and filled states.
        mRecyclerView.setVisibility(View.INVISIBLE);
    }
}
