/*
 * Links the paged list of online exams to its presenter. The presenter loads pages and the current
 * server time. The view receives each page with its page number, an empty-state toggle, and the
 * timestamp together with the exam it was requested for.
 */
package com.allalix.exam.line.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.online.entity.OnlineExam;

import java.util.List;

public interface OnLineExamContract {

    interface OnLineExamListView extends BaseView {
        void onGetLineExams(int page, List<OnlineExam.ExamsBean> list);

        void getTimeStampSuccess(long timestamp,OnlineExam.ExamsBean exam);

        void getTimeStampFailure();

        void showEmptyView(boolean show);
    }

    interface Presenter {
        void loadExams(int pager, int pageSize, String userId);

        void loadTimeStamp(OnlineExam.ExamsBean exam);
    }
}
