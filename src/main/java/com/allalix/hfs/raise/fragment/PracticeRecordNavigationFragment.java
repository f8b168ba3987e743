/*
 * Shows the summary of one finished practice. A header gives the practice-type label and time,
 * counters give the total, right, half-right and wrong questions, and two five-column grids hold
 * numbered question cells, one for objective and one for subjective questions. Tapping a cell
 * opens PracticeAnalysisActivity at that question's index in the full list. The record and list
 * arrive as Serializable arguments from newInstance, are read in onCreate and are bound each time
 * onCreateView runs.
 */
package com.allalix.hfs.raise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.PracticeAnalysisActivity;
import com.allalix.hfs.raise.common.RaiseCommon;
import com.allalix.hfs.raise.enums.ExerciseType;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;

import java.util.ArrayList;

public class PracticeRecordNavigationFragment extends BaseFragment {

    private static final String LIST_KEY = "list";
    private static final String PRACTICE_KEY = "practice";
    private ArrayList<AnalysisEntity> analysisList;
    private PractiseRecord practiseRecord;
    private View rootView;

    /**
     * ArrayList is required here because Bundle.putSerializable takes a Serializable, and the
     * declared List type is not.
     */
    public static PracticeRecordNavigationFragment newInstance(PractiseRecord practiseRecord, ArrayList<AnalysisEntity> data) {
        PracticeRecordNavigationFragment practiceRecordNavigationFragment = new PracticeRecordNavigationFragment();
        Bundle args = new Bundle();
        args.putSerializable(LIST_KEY, data);
        args.putSerializable(PRACTICE_KEY, practiseRecord);
        practiceRecordNavigationFragment.setArguments(args);
        return practiceRecordNavigationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // An unchecked cast. Without arguments both fields stay null, and bindRecord needs
            // both of them.
            analysisList = (ArrayList<AnalysisEntity>) getArguments().getSerializable(LIST_KEY);
            practiseRecord = (PractiseRecord) getArguments().getSerializable(PRACTICE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the practice pager fragments, the view is inflated again on each call, and the
        // grids are rebuilt from the stored list.
        rootView = inflater.inflate(R.layout.fragment_exercise_navigation_record, container, false);
        bindRecord();
        return rootView;
    }

    /**
     * A type of 1 maps to 自主练习 and 0 to 老师辅导; any other value maps to 知识点练习. The label is then
     * joined by a colon to the formatted time, for example 老师辅导:<formatted time>.
     */
    private void bindRecord() {
        TextView timeTv = rootView.findViewById(R.id.tv_time);
        StringBuilder builder = new StringBuilder();
        if (practiseRecord.getPractiseType() == 1) {
            builder.append("自主练习");
        } else if (practiseRecord.getPractiseType() == 0) {
            builder.append("老师辅导");
        } else {
            builder.append("知识点练习");
        }
        builder.append(":").append(DateUtils.formatDateTime(practiseRecord.getTime()));
        timeTv.setText(builder.toString());
        bindReport(rootView, analysisList);
    }


    private void bindReport(View rootView, final ArrayList<AnalysisEntity> data) {
        TextView itemCountTv = rootView.findViewById(R.id.activity_teacher_coach_report_item_count_tv);
        TextView rightCountTv = rootView.findViewById(R.id.activity_teacher_coach_report_right_count_tv);
        TextView halfRightCountTv = rootView.findViewById(R.id.activity_teacher_coach_report_half_right_count_tv);
        TextView errorCountTv = rootView.findViewById(R.id.activity_teacher_coach_report_error_count_tv);
        GridLayout objectiveGL = rootView.findViewById(R.id.gl_keguan_container);
        GridLayout subjectiveGL = rootView.findViewById(R.id.gl_zhuguan_container);


        objectiveGL.setColumnCount(5);
        subjectiveGL.setColumnCount(5);


        final LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        int rightCount = 0;
        int halfRightCount = 0;
        int errorCount = 0;
        // errorIndex is the next free cell in the objective grid and rightIndex the next free cell
        // in the subjective grid; both are independent of correctness.
        int errorIndex = 0;
        int rightIndex = 0;
        for (int i = 0; i < data.size(); i++) {
            final AnalysisEntity entity = data.get(i);
            float score = entity.getScore();
            // Scores are compared exactly, so only 1.0 counts as right and only 0.5 as half-right.
            // Any other value, such as 0 or 0.75, is counted as wrong.
            if (score == 1.0f) {
                rightCount++;
            } else if (score == 0.5f) {
                halfRightCount++;
            } else {
                errorCount++;
            }
            final ExerciseType exerciseType = RaiseCommon.getExerciseType(entity);
            // The index in the whole list, shared by both grids. A subjective question at list
            // index 3 is labelled 4 and opens analysis at position 3, even if it fills the first
            // subjective cell.
            final int position = i;
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PracticeAnalysisActivity.class);
                    intent.putExtra("position", position);

                    intent.putExtra("practiceId", practiseRecord.getPracticeId());
                    startActivity(intent);
                }
            };
            // Every type other than TYPE_SUBJECTIVE, including null, goes to the objective grid.
            if (exerciseType != ExerciseType.TYPE_SUBJECTIVE) {
                addQuestionItem(inflater, entity, i, onClickListener, objectiveGL, errorIndex++);
            } else {
                // 主观题
                addQuestionItem(inflater, entity, i, onClickListener, subjectiveGL, rightIndex++);
            }
        }
        // The total is the size of the whole list (data is this same list), so it equals the sum
        // of the three counters below.
        itemCountTv.setText(getResources().getString(R.string.raise_score_teacher_coach_report_item_count, analysisList.size()));
        rightCountTv.setText(getResources().getString(R.string.raise_score_teacher_coach_report_item_count_2, rightCount));
        halfRightCountTv.setText(getResources().getString(R.string.raise_score_teacher_coach_report_item_count_2, halfRightCount));
        errorCountTv.setText(getResources().getString(R.string.raise_score_teacher_coach_report_item_count_2, errorCount));
        // A grid with fewer than five real cells is padded so that the column weights still give
        // each cell one fifth of the width. An empty grid gets five invisible cells.
        if (errorIndex < 5) {
            addEmptyCells(inflater, objectiveGL, errorIndex);
        }
        if (rightIndex < 5) {
            addEmptyCells(inflater, subjectiveGL, rightIndex);
        }
    }

    /**
     * Fills columns from the given index up to 4 with invisible cells. For example, index 3 adds
     * cells in columns 3 and 4 of row 0.
     */
    private void addEmptyCells(LayoutInflater inflater, GridLayout objectiveGL, int errorIndex) {
        for (int i = errorIndex; i < 5; i++) {
            View itemView = inflater.inflate(R.layout.item_exercise_navigation, objectiveGL, false);
            itemView.setVisibility(View.INVISIBLE);
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.rowSpec = GridLayout.spec(i / 5, 1.0f);
            layoutParams.columnSpec = GridLayout.spec(i % 5, 1.0f);
            itemView.setLayoutParams(layoutParams);
            objectiveGL.addView(itemView);
        }
    }

    /**
     * Width 0 with a column weight of 1.0 splits each row equally. A cell's row is index / 5 and
     * its column index % 5, so index 7 goes to row 1, column 2.
     */
    private void addQuestionItem(LayoutInflater inflater, AnalysisEntity entity, final int position,
                                 View.OnClickListener onClickListener, GridLayout objectiveGL, int errorIndex) {
        View itemView = inflater.inflate(R.layout.item_exercise_navigation, objectiveGL, false);
        TextView titleTv = itemView.findViewById(R.id.tv_question_title);
        titleTv.setEnabled(false);
        titleTv.setText(String.valueOf(position + 1));
        itemView.setOnClickListener(onClickListener);
        ImageView tickErrorIv = itemView.findViewById(R.id.iv_question_state);
        tickErrorIv.setVisibility(View.VISIBLE);
        // The state icon is chosen from the raw score, separately from the right, half and wrong
        // counting above.
        tickErrorIv.setImageResource(RaiseCommon.getScoreStateIcon(entity.getScore()));
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.rowSpec = GridLayout.spec(errorIndex / 5, 1.0f);
        layoutParams.columnSpec = GridLayout.spec(errorIndex % 5, 1.0f);
        itemView.setLayoutParams(layoutParams);
        objectiveGL.addView(itemView);
    }


}
