/*
 * Separates the paper-settings screen into a view that receives results and a presenter that sends
 * requests. Reads return a parsed entity to a success callback or a YxHttpResult to an error
 * callback, while the save has a single callback that takes a YxHttpResult and no separate error
 * method.
 */
package com.allalix.hfs.knowledge.exampaper.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperUserConfig;

/**
 * Contract between the screen and its presenter.
 */
public interface ExamPaperConfigSettingContract {

    interface ExamPaperConfigSettingView extends BaseView {
        void onGetExamPaperSettingConfig(ExamPaperConfig config);

        void onGetExamPaperUserConfig(ExamPaperUserConfig userConfig);

        void onGetExamPaperSettingConfigError(YxHttpResult result);

        void onGetExamPaperUserConfigError(YxHttpResult result);

        void onPutExamPaperSettingConfig(YxHttpResult result);
    }

    interface ExamPaperConfigSettingBasePresenter {
        void getSettingConfig(String period, String subject);

        void putSettingConfig(ExamPaperUserConfig config);

        void getUserConfig(String subject, String subjectName, String pressVersion);
    }
}
