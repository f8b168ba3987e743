package com.allalix.exam.report.contract;

import com.allalix.hfs.base.BaseView;

/**
 * Contract of the university-recommendation (ylt) entry of the score report: whether the entry
 * may open, and the phone verification it needs first.
 */
public interface YltContract {

    interface View extends BaseView {

        /**
         * 1 opens the recommendation, 2 asks to verify the phone first, 3 scores are not out yet.
         */
        void onGetYltExamReport(Integer flag);

        void onGetYltCaptcha();

        void onVerifyYltCaptcha();
    }
}
