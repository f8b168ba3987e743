/*
 * Pairs the growth-archive screen with its presenter. Each Presenter load method ends, on its
 * success path, in the matching View setter or update call, and the View also gets empty and
 * no-network states on top of what BaseView provides.
 */
package com.allalix.exam.score.growing;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.exam.entity.LastExamBeat;
import com.allalix.yxrequest.exam.entity.TeacherComment;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.yxrequest.raise.entity.WeakestKnowledge;

import java.util.List;

public interface GrowingContract {
    interface View extends BaseView {
        void setImportantTrends(List<Trend> trends);
        void setLastExamBeat(LastExamBeat lastExamBeat);
        void updateWeakKnowledges(List<WeakestKnowledge> knowledges);
        void updateTeacherComment(TeacherComment comment);
        void showNoNetwork();
        void showNoData();
    }

    interface Presenter {
        void loadImportantTrends();
        void loadLastExamBeat();
        void loadWeakKnowledges();
        void loadTeacherComment();
    }
}
