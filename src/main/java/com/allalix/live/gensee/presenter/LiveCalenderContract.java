package com.allalix.live.gensee.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.lives.entity.EverydaySession;
import com.allalix.yxrequest.lives.entity.PeriodCoursesDetail;

import java.util.List;

/**
 * The live lesson calendar: lesson counts of the days of a month, and the lessons of one day.
 */
public interface LiveCalenderContract {

    interface CalenderView extends BaseView {
        void onGetLiveEverydaySessionCount(List<EverydaySession> everydaySessions);

        void onGetLivePeriodCoursesDetail(List<PeriodCoursesDetail> periodCoursesDetails);

        /** The lessons of the chosen day could not be had. */
        void showNoData();
    }
}
