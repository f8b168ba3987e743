/*
 * Hosts a single ExamQuestionLostScoreFragment for one exam paper, built from the exam id, paper
 * id and sample flag carried by the launching intent.
 */
package com.allalix.exam.lostAnalysis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.allalix.exam.R;
import com.allalix.exam.lostAnalysis.fragment.ExamQuestionLostScoreFragment;
import com.allalix.hfs.base.BaseActivity;

public class ExamQuestionLostScoreActivity extends BaseActivity{

    public static final String KEY_EXAM_ID = "key_exam_id";
    public static final String KEY_PAPER_ID = "key_paper_id";
    public static final String KEY_IS_SAMPLE = "key_is_sample";
    private String examId;
    private String paperId;
    private boolean isSample;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_question_lost_score);

        Intent intent = getIntent();
        examId = intent.getStringExtra(KEY_EXAM_ID);
        paperId = intent.getStringExtra(KEY_PAPER_ID);
        // The sample flag defaults to false when the extra is missing.
        isSample = intent.getBooleanExtra(KEY_IS_SAMPLE, false);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the earlier one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    private void addFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container_ll, ExamQuestionLostScoreFragment.getInstance(examId, paperId, isSample));
        transaction.commit();
    }

}
