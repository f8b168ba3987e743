/*
 * Pairs the book-choice screen with a presenter that has two calls, loading the book config and
 * saving the user's chosen config. The view has one success callback and one error callback for
 * each call, and each error callback takes the failed HTTP result.
 */
package com.allalix.hfs.homework.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionBookConfig;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;

/**
 * Choosing the homework books (one per subject) for the student's grade.
 */
public interface HomeworkSetBookContract {

    interface HomeworkSetBookView extends BaseView {
        void setBooks(ExamQuestionBookConfig booksConfig);

        void getBooksError(YxHttpResult error);

        void setBookSuccessfully();

        void setBookError(YxHttpResult error);
    }

    interface HomeworkSetBookBasePresenter {
        void loadBooks();

        void saveBookSetting(ExamQuestionUserConfig examQuestionUserConfig);
    }
}
