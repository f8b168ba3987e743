/*
 * Shows one question-type row of a score breakdown: a label, a progress bar and score text
 * computed from a list of questions. initView inflates the row layout into this view and caches
 * its child views, and bindData later sums the questions and fills those views, either as point
 * totals or as a percentage.
 */
package com.allalix.exam.lostAnalysis.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.ui.ProgressView;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionLostAnalysis;

import java.util.List;

public class DifficultyItemView extends LinearLayout {

    private ProgressView progressView;
    private TextView     questionTypeTv;
    private TextView     totalScoreTv;
    private TextView     lostScoreTv;
    private TextView     lostScoreMid;

    public DifficultyItemView(Context context) {
        this(context, null);
    }

    public DifficultyItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DifficultyItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_difficulty_item, this, true);
        progressView = (ProgressView) findViewById(R.id.progress_view);
        questionTypeTv = (TextView) findViewById(R.id.question_type_tv);
        totalScoreTv = (TextView) findViewById(R.id.total_score_tv);
        lostScoreTv = (TextView) findViewById(R.id.lost_score_tv);
        lostScoreMid = (TextView) findViewById(R.id.lost_score_mid);
    }

    /**
     * isPre picks the display: true shows the total and the points difference as numbers, while
     * false hides the total and the middle label and shows the difference as a whole percent of
     * the total.
     */
    public void bindData(List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> questionList, String questionType, boolean isPre) {

        float totalScore = 0;
        float lostScore = 0;
        if(questionList != null && questionList.size() != 0) {
            for(int i = 0;i<questionList.size();i++) {
                ExamPaperQuestionLostAnalysis.ExamPaperQuestion question = questionList.get(i);
                // Questions with a negative score are left out of both sums, so they count toward
                // neither the total nor the difference.
                if(!(question.getScore() < 0)) {
                    totalScore += question.getManfen();
                    // lostScore adds up each question's getScore, and the text labeled 丢 shows
                    // totalScore minus this sum; for example, full marks 10 and 6 with scores 10
                    // and 2 give total 16, sum 12 and a shown 4.
                    lostScore += question.getScore();
                }
            }
        }
        progressView.setMaxProgress(totalScore);
        // The bar fills to that same difference against a maximum of the total, so an empty or
        // fully skipped list gives 0 of 0.
        progressView.setProgress(totalScore - lostScore);

        if(isPre) {
            totalScoreTv.setText("共" + CommonUtils.formatNumber(totalScore) + "分");
            lostScoreTv.setText("丢" + CommonUtils.formatNumber(totalScore-lostScore) + "分");
        } else {
            lostScoreMid.setVisibility(GONE);
            totalScoreTv.setVisibility(GONE);
            // A zero total takes this branch, so the percentage below never divides by zero.
            if(totalScore == 0) {
                lostScoreTv.setText("丢0%分");
            } else {
                // Example: total 20 and lostScore 15 give 5/20 = 0.25 into
                // CommonUtils.formatNumber; a result of 0.25 times 100 is rounded to 25.
                int rate = (int) Math.round(Double.parseDouble(CommonUtils.formatNumber((totalScore-lostScore)/totalScore,2))*100);
                lostScoreTv.setText("丢" + rate + "%分");
            }
        }
        questionTypeTv.setText(questionType);
    }
}
