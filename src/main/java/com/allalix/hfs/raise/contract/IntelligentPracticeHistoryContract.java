/*
 * Declares the view and presenter interfaces for a practice-history screen: history is loaded by
 * username and can be refreshed, and the view shows subject practice lists or messages.
 */
package com.allalix.hfs.raise.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.raise.entity.SubjectPractice;

import java.util.List;

public interface IntelligentPracticeHistoryContract{


    interface View extends BaseView{

        void showMessage(String message);

        void showSubjects(List<SubjectPractice> subjects);
    }


    interface Presenter{
        void loadHistory(String username);

        void refresh(boolean refresh);

    }


}
