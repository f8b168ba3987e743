package com.allalix.hfs.api.exam;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.allalix.hfs.base.BaseView;

/**
 * Opens the practice of an exam (ordered by the given rank type). Served by the exam module.
 */
public interface PracticeApi extends IProvider {

    void openPractice(BaseView view, String examId, String order, int rankType);
}
