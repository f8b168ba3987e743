/*
 * Shows a fixed list of member questions with their answers. onCreate sets up the title bar,
 * loadArrays reads two string-array resources into fields, and showQuestions inflates one row per
 * question into a container from the layout. Both arrays must be loaded before any row is built,
 * and each row pairs the question and answer at the same index.
 */
package com.allalix.haofenshu.membercenter.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.view.TitleView;

public class VipIntroductionActivity extends BaseActivity{

    private TitleView titleView;

    private String[] questions;
    private String[] answers;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_intro);
        
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setLeftButton(R.drawable.nav_button_back1_bg, new VipIntroductionBackListener(this));
        titleView.setTitle(R.string.common_question);
        
        loadArrays();
        showQuestions();
    }

    private void showQuestions() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup content = (ViewGroup) findViewById(R.id.ly_common_question);
        
        // The loop runs over questions only, so answers must have at least as many entries; with 5
        // questions and 4 answers, answers[4] throws ArrayIndexOutOfBoundsException.
        for(int i=0; i<questions.length; i++) {
            // Passing content as parent with attachToRoot false gives the row its layout params
            // from the container without attaching it; addView below does the attaching.
            View item = inflater.inflate(R.layout.layout_common_question, content, false);
            TextView tvQuestion = (TextView) item.findViewById(R.id.tv_question);
            TextView tvAnswer = (TextView) item.findViewById(R.id.tv_answer);
            tvQuestion.setText(questions[i]);
            tvAnswer.setText(answers[i]);
            content.addView(item);
        }
    }

    private void loadArrays() {
        questions = getResources().getStringArray(R.array.member_questions);
        answers = getResources().getStringArray(R.array.member_answers);
    }
}
