/*
 * Pairs a screen that shows the answer items of a homework with a presenter that loads them by
 * homework id; a failed load reaches the view as its HTTP result.
 */
package com.allalix.hfs.homework.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkAnswerItem;

import java.util.List;

/**
 * Answers of one homework section.
 */
public interface HomeworkAnswerContract {

    interface HomeworkAnswerView extends BaseView {
        void setHomeworkAnswer(List<HomeworkAnswerItem> items);

        void showGetAnswerError(YxHttpResult result);
    }

    interface HomeworkAnswerBasePresenter {
        void loadAnswers(String homeworkId);
    }
}
