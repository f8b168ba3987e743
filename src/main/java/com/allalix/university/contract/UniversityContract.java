/*
 * Declares the view callbacks and presenter requests for two university screens: one showing a
 * user's target universities and an exam list, and one paging through all universities filtered by
 * province and level, with a follow action. Each view implements its callbacks, and the matching
 * presenter takes its requests.
 */
package com.allalix.university.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.college.entity.CollegeTargetInfo;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import java.util.List;

public interface UniversityContract {


    interface TargetUniversityView extends BaseView {

        public void onCollegeTarget(YxHttpResult<List<CollegeTargetInfo>> result);

        public void onGetExamList(List<HistoryExam.ListBean> examList);

    }

    interface TargetUniversityPresenter {
        public void loadTargets(String userId);

        public void loadExamList();
    }


    interface AllUniversityView extends BaseView {

        /**
         * 加载大学
         */
        public void onCollegeAll(YxHttpResult<List<CollegeTargetInfo>> result, boolean isClear);

        /**
         * 添加目标
         */
        public void onCollegeFollow(CollegeTargetInfo result);

        /**
         * 取消目标
         */
        public void onCollegeCancle(CollegeTargetInfo result);


    }

    interface AllUniversityPresenter {

        /**
         * AllUniversityFragment passes "-1" for an unrestricted province or level, its page size
         * of 30 as randNum, and isClear true for a fresh query whose rows should replace the list.
         */
        public void loadAll(String province, String level, int randNum, boolean isClear);

        /**
         * 关注目标高校
         */
        public void follow(String college);

    }

}
