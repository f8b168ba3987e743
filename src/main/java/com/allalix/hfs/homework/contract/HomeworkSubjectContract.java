/*
 * Pairs a subject list screen with a presenter whose loadSubjects takes no argument; the view
 * receives either the list of subjects or the failed HTTP result.
 */
package com.allalix.hfs.homework.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkSubject;

import java.util.List;

/**
 * Subjects that have homework books, for the student's grade.
 */
public interface HomeworkSubjectContract {

    interface HomeworkSubjectView extends BaseView {
        void setSubject(List<HomeworkSubject> items);

        void getSubjectError(YxHttpResult result);
    }

    interface HomeworkSubjectBasePresenter {
        void loadSubjects();
    }
}
