package com.allalix.exam.classCross;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.exam.entity.CrossInfo;
import com.allalix.yxrequest.exam.entity.CrossRecord;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import java.util.List;

/**
 * Contract of class crossing: the classes one may cross into with one's score, and the crossing.
 */
public interface ClassCrossContract {

    interface View extends BaseView {

        void setCrossInfo(CrossInfo crossInfo);

        void crossSuccess(CrossRecord record);
    }

    interface Presenter {

        void loadCrossInfo(String examId, String className, float score);

        void crossClass(CrossRecord record, HistoryExam.ListBean examInfo);

        /**
         * One row per class one may cross into; classes crossed before carry their record.
         */
        List<CrossRecord> buildCrossRecords(CrossInfo info);
    }
}
