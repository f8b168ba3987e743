package com.allalix.hfs.api.exam;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.allalix.hfs.base.BaseView;
import com.allalix.hfs.score.enums.ExamPage;

/**
 * Opens a page of the student's latest exam (or of the given exam). Served by the exam module at
 * the ARouter path "/api_exam/lastexam".
 */
public interface LastExamApi extends IProvider {

    void openLastExam(BaseView view, ExamPage examPage);

    void openLastExam(BaseView view, ExamPage examPage, String examId);
}
