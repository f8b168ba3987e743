/*
 * Shows intelligent-practice history as a horizontal list of count items plus, for the selected
 * item, a total and one bar row per difficulty. Clicking an item marks it selected and rebuilds
 * the difficulty rows: each row's bar is scaled against the largest question count among that
 * item's difficulties, and an inner bar against the row's right answers. setCountItems and
 * showEmpty toggle the list, its indicator and the empty view, with the list scrolled to its last
 * entry when shown.
 */
package com.allalix.hfs.raise.raiseReport.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.R2;
import com.allalix.hfs.raise.raiseReport.adapter.IntelligentExerciseCountAdapter;
import com.allalix.hfs.raise.raiseReport.listener.OnIntelligentExerciseItemClickListener;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.raise.entity.IntelligentExerciseCountItem;

import java.util.List;

public class PracticeHistoryView extends AbstractHistoryView implements OnIntelligentExerciseItemClickListener {

    @BindView(R2.id.intelligent_exercise_no_data_tv)
    View mEmptyView;
    @BindView(R2.id.intelligent_indicator_ll)
    View mIndicatorView;
    @BindView(R2.id.intelligent_exercise_count_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.intelligent_exercise_total_count_tv)
    TextView mTvTotalCount;
    @BindView(R2.id.intelligent_exercise_difficulty_count_container_ll)
    LinearLayout mDifficultCountLayout;

    private LinearLayoutManager layoutManager;
    private IntelligentExerciseCountAdapter adapter;

    public PracticeHistoryView(@NonNull Context context) {
        super(context);
    }

    public PracticeHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PracticeHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_practice_history;
    }

    @Override
    protected int getWeekRadioBtnId() {
        return R.id.intelligent_exercise_week_rb;
    }

    @Override
    protected int getMonthRadioBtnId() {
        return R.id.intelligent_exercise_month_rb;
    }

    @Override
    protected void setupContent() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new IntelligentExerciseCountAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        // Keeps the last item against the trailing edge when the items do not fill the width.
        layoutManager.setStackFromEnd(true);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, IntelligentExerciseCountItem item) {
        adapter.setSelectedPosition(position);
        bindCount(item);
    }

    /**
     * Rows from the previous item are removed first so repeated clicks do not stack rows; a null
     * item shows a total of 0 and no rows.
     */
    public void bindCount(@Nullable IntelligentExerciseCountItem item) {
        mDifficultCountLayout.removeAllViews();
        int totalCount = item == null ? 0 : item.getPracticeQuestionCount();
        String totalLabel = getContext().getString(R.string.intelligent_exercise_total_count, totalCount);
        mTvTotalCount.setText(totalLabel);

        if (item == null) {
            return;
        }

        List<IntelligentExerciseCountItem.DifficultyInfo> difficultyInfos = item.getDifficultyInfos();

        // When the list is null or empty, updateDifficultMargin is skipped, so the container keeps
        // whatever top margin the previous item left.
        if (difficultyInfos != null && difficultyInfos.size() > 0) {
            int maxCount = maxQuestionCount(difficultyInfos);
            for (int j = 0; j < difficultyInfos.size(); j++) {
                addDifficultyRow(difficultyInfos.get(j), maxCount);
            }
            updateDifficultMargin();
        }
    }

    // Bar widths are scaled relative to the largest question count.
    private void addDifficultyRow(IntelligentExerciseCountItem.DifficultyInfo info, int maxCount) {
        // Zero-count entries add no row, which also keeps the right-answer ratio below from
        // dividing by zero.
        if (info.getQuestionCount() == 0) {
            return;
        }

        // Inflated without a parent, so the row root's own layout attributes are dropped and the
        // container's addView supplies default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_intelligent_exercise_difficulty_count, null);
        TextView difficultyTv = view.findViewById(R.id.difficulty_tv);
        LinearLayout totalLayout = view.findViewById(R.id.total_progress_ll);
        ImageView rightImageView = view.findViewById(R.id.right_progress_iv);
        TextView countTv = view.findViewById(R.id.count_tv);

        String difficulty = difficultyLabel(info.getDifficulty());

        difficultyTv.setText(difficulty);
        ViewGroup.LayoutParams params = totalLayout.getLayoutParams();
        // The bar width from the row layout is scaled by this count over maxCount: a count of 6
        // with maxCount 12 shrinks a 200px bar to 100px.
        float totalProportion = (float) info.getQuestionCount() / maxCount;
        params.width = (int) (params.width * totalProportion);
        totalLayout.setLayoutParams(params);

        // The right-answer bar is a share of the already scaled bar: 3 right out of 6 on that
        // 100px bar gives 50px.
        float rightCountProportion = (float) info.getRightCount() / info.getQuestionCount();
        ViewGroup.LayoutParams rightParams = rightImageView.getLayoutParams();
        rightParams.width = (int) (params.width * rightCountProportion);
        rightImageView.setLayoutParams(rightParams);

        // Shows the raw pair, for example "3/6".
        countTv.setText(info.getRightCount() + "/" + info.getQuestionCount());
        mDifficultCountLayout.addView(view);
    }

    private void updateDifficultMargin() {
        // With no rows added, because every difficulty had zero questions, the container gets a
        // 9dp top margin; otherwise its top margin is zeroed.
        if (mDifficultCountLayout.getChildCount() == 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDifficultCountLayout.getLayoutParams();
            lp.topMargin = CommonUtils.dp2px(getContext(), 9.0F);
            mDifficultCountLayout.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mDifficultCountLayout.getLayoutParams();
            lp.topMargin = 0;
            mDifficultCountLayout.setLayoutParams(lp);
        }
    }

    /**
     * Returns 0 for an empty list; otherwise the largest getQuestionCount among the entries.
     */
    private int maxQuestionCount(List<IntelligentExerciseCountItem.DifficultyInfo> difficultyInfoList) {
        if (ListUtils.isEmpty(difficultyInfoList)) {
            return 0;
        }

        return ListUtils.max(difficultyInfoList, IntelligentExerciseCountItem.DifficultyInfo::getQuestionCount);
    }

    /**
     * Maps difficulty levels 1 to 5 to their labels; any other value yields an empty label, and
     * the row is still added.
     */
    private String difficultyLabel(int difficulty) {
        switch (difficulty) {
            case 1:
                return "容易";
            case 2:
                return "较易";
            case 3:
                return "中等";
            case 4:
                return "较难";
            case 5:
                return "困难";
            default:
                return "";
        }
    }

    public void setCountItems(@NonNull List<IntelligentExerciseCountItem> items) {
        mEmptyView.setVisibility(View.GONE);
        mIndicatorView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(items);
        // Scrolls to the last index, for example 4 when five items are given.
        layoutManager.scrollToPosition(items.size() - 1);
    }

    // Shows the empty state in place of the history list.
    public void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        // The indicator is hidden together with the list; INVISIBLE keeps their space in the
        // layout.
        mIndicatorView.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }
}
