package com.allalix.exam.associated.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.v3.exam.entity.LianKaoAnalysis;
import com.allalix.yxrequest.v3.exam.entity.LianKaoReport;
import com.allalix.yxrequest.v3.exam.entity.LianKaoSingleOverview;

/**
 * Contract of the joint-exam (lian kao) report: the overall report and score groups, and the same
 * per paper.
 */
public interface AssociatedContract {

    interface AssociatedReportView extends BaseView {

        void onGetAssociateReport(LianKaoReport liankaoReport);

        void onGetAssociateAnalysis(LianKaoAnalysis liankaoAnalysis);

        void showError();
    }

    interface AssociatedSingleView extends BaseView {

        void onGetAssociateSingleReport(LianKaoSingleOverview lianKaoSingleOverview);

        void onGetAssociateSingleAnalysis(LianKaoAnalysis lianKaoAnalysis);

        void showError();
    }
}
