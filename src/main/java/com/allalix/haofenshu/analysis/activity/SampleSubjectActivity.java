/*
 * Shows a sample single-subject report from cached JSON. examInfo.txt is parsed into an ExamInfo
 * and questionReport.txt into a QuestionReport. The report and the exam's first subject entry are
 * then handed to a SampleSubjectFragment placed in fl_container.
 */
package com.allalix.haofenshu.analysis.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.analysis.fragment.SampleSubjectFragment;
import com.allalix.haofenshu.analysis.entity.QuestionReport;
import com.allalix.haofenshu.json.JsonUtil;
import com.allalix.haofenshu.utils.CacheUtils;
import com.allalix.haofenshu.score.entity.ExamInfo;
import com.allalix.haofenshu.view.TitleView;

public class SampleSubjectActivity extends BaseActivity {
    private TitleView titleView;
    private SampleSubjectFragment sampleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setStyle(3);
        titleView.setIconButton(R.drawable.nav_button_back1_bg, new SampleSubjectBackListener(this));
        titleView.setTitle(R.string.single_subject_example);
        ExamInfo info = (ExamInfo) JsonUtil.fromJson(CacheUtils.readFile(this, "examInfo.txt"), new SubjectExamInfoTypeToken(this).getType());
        QuestionReport report = (QuestionReport) JsonUtil.fromJson(CacheUtils.readFile(this, "questionReport.txt"), new QuestionReportTypeToken(this).getType());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (sampleFragment == null) {
            // Uses the first entry of the detail list, so the cached exam must contain at least
            // one subject; an empty list makes get(0) throw.
            sampleFragment = SampleSubjectFragment.newInstance(report, info.getDetailList().get(0));
            transaction.a(R.id.fl_container, sampleFragment);
        } else {
            transaction.c(sampleFragment);
        }
        transaction.h();
    }

}
