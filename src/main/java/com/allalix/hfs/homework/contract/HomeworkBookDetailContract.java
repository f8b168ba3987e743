/*
 * Pairs a screen that shows one book's detail with a presenter that loads it by book manager id;
 * on failure the view gets the error result in place of the detail.
 */
package com.allalix.hfs.homework.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkBookDetail;

/**
 * Detail (chapters and sections) of one homework book.
 */
public interface HomeworkBookDetailContract {

    interface HomeworkBookDetailView extends BaseView {
        void setHomeworkBookDetail(HomeworkBookDetail bookDetail);

        void getHomeworkDetailError(YxHttpResult errorResult);
    }

    interface HomeworkBookDetailBasePresenter {
        void loadBookDetail(String bookManagerId);
    }
}
