/*
 * Shows a question-type title, an instruction line and a single text line listing question names,
 * each colored by how the question scored. Each setter fills one child view cached in initView,
 * and setQuestionList builds the colored text with buildScoreText and replaces the score view's
 * text with it.
 */
package com.allalix.exam.lostAnalysis.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionLostAnalysis;

import java.util.List;

/**
 * 丢分情况
 */

public class QuestionLostScoreView extends RelativeLayout {

    private TextView typeTv;
    private TextView instructionTv;
    private TextView scoreTv;

    public QuestionLostScoreView(Context context) {
       this(context,null);
    }

    public QuestionLostScoreView(Context context, AttributeSet attrs) {
       this(context,attrs,0);
    }

    public QuestionLostScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
       super(context, attrs, defStyleAttr);
       initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_question_lost_score_view,this,true);
        typeTv = (TextView) findViewById(R.id.type_tv);
        instructionTv = (TextView) findViewById(R.id.instruction_tv);
        scoreTv = (TextView) findViewById(R.id.score_tv);
    }

    public void setTypeTitle(@StringRes int type) {
        typeTv.setText(type);
    }

    public void setInstruction(@StringRes int instruction) {
        instructionTv.setText(instruction);
    }

    /**
     * Null or empty input sets empty text, which clears whatever list was shown before.
     */
    public void setQuestionList(List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> questionScoreList) {
        scoreTv.setText(buildScoreText(questionScoreList));
    }

    /**
     * Returns a builder with the names in list order, each wrapped in a foreground color span over
     * the whole name, with four spaces between entries.
     */
    private SpannableStringBuilder buildScoreText(List<ExamPaperQuestionLostAnalysis.ExamPaperQuestion> questionScoreList) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if(questionScoreList == null || questionScoreList.size() == 0) {
            return builder;
        }
        for(int i = 0;i<questionScoreList.size();i++) {
            ExamPaperQuestionLostAnalysis.ExamPaperQuestion question = questionScoreList.get(i);
            // A negative score drops the question from the line entirely, the same filter
            // DifficultyItemView applies to its sums.
            if(question.getScore() < 0) {
                continue;
            }
            String name = question.getName();
            // Each name gets its own SpannableString, so its color span stays on that name alone
            // once appended to the builder.
            SpannableString spannableString = new SpannableString(name);
            // The checks run in order, so a question whose full mark and score are both 0 counts
            // as fully scored and gets r12, not r25.
            if(question.getScore() == question.getManfen()){//得分;
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.r12)),0,name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if(question.getScore() == 0){//未得分;
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.r25)),0,name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {//部分得分;
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.y19)),0,name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            builder.append(spannableString);
            if(i != questionScoreList.size() - 1) {
                builder.append("    ");
            }
        }
        return builder;
    }

}
