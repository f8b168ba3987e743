/*
 * Pairs the live and recorded course screens with what their presenters deliver. Each nested View
 * extends BaseView and declares the callbacks a presenter calls with loaded data or with a
 * failure. The nested Presenter interfaces exist for only some screens; each declares the load
 * requests a screen makes and the ids and filters those requests take.
 */
package com.allalix.live.gensee.presenter;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.QuickMultipleEntity;
import com.allalix.yxrequest.career.famous.entity.PackOptions;
import com.allalix.yxrequest.lives.entity.CombinationCourseDetail;
import com.allalix.yxrequest.lives.entity.CourseConflict;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.CourseTeacherIntro;
import com.allalix.yxrequest.lives.entity.GoingSession;
import com.allalix.yxrequest.lives.entity.LiveHomePage;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;
import com.allalix.yxrequest.lives.entity.MyLiveSubjectInfo;
import com.allalix.yxrequest.lives.entity.MyVideoCourse;
import com.allalix.yxrequest.lives.entity.VideoCourseList;
import com.allalix.yxrequest.lives.entity.VideoPlay;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.CourseCoupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendPayReq;
import com.allalix.yxrequest.userCenter.entity.LiveCourseDebitCard;

import java.util.List;

/**
 * The screens of the live and recorded courses and what their presenters load for them.
 */
public interface LiveContract {

    /** The live tab: grade tabs, the lesson going on now, free courses and course packs. */
    interface LiveMainView extends BaseView {
        void onGetGoingSession(GoingSession goingSession);

        /** tabTitles and tabGrades are parallel: index i of each belongs to the same tab. */
        void onGetLiveTabs(List<String> tabTitles, List<Integer> tabGrades);

        void showFreeCourseList(String key, List<LiveSubjectInfo> info);

        void showPackOptions(List<PackOptions> options);
    }

    interface LiveSubjectView extends BaseView {
        void showLiveCourses(List<LiveSubjectInfo> lists);
    }

    interface LiveSubjectPresenter {
        /**
         * Filters by course type and by a month and a year passed as separate ints.
         */
        void loadLiveCourses(int courseType, int month, int year);
    }

    interface LiveCourseIntroView extends BaseView {
        void showCourseDetail(CourseDetail courseDetail);

        void showCombinationCourseDetail(CombinationCourseDetail detail);

        /**
         * Has the same signature as CourseListener.setOutlines, so one screen can implement both
         * with a single method.
         */
        void setOutlines(List<CourseOutline> outlines);

        void setCourseConflict(CourseConflict conflict);

        /**
         * Takes the order result of a purchase under the name setShiedPayOrder; VideoIntroduceView
         * declares the same callback.
         */
        void setShiedPayOrder(PaymentsResult paymentsResult);

        void getRedPacketListSucc(List<CourseCoupons> list);

        /**
         * The counterpart of getRedPacketListSucc for the case where there is no red packet to
         * show.
         */
        void showNoRedPacket();
    }

    interface LiveCourseOutlineView extends BaseView {
        void showCourseOutline(List<CourseOutline> courseOutlines);
    }

    interface LiveCourseHomeView extends BaseView {
        void showCourseDetail(CourseDetail detail);

        void showLiveHomePage(LiveHomePage liveHomePage);
    }

    interface LiveMyCourseView extends BaseView {
        void showMyCourse(List<MyLiveSubjectInfo> list);
    }

    interface LiveOrderView extends BaseView {
        /**
         * Takes live-course debit cards as a list, which may hold several.
         */
        void onGetLiveCard(List<LiveCourseDebitCard> liveCard);

        void setMyReceivesCoupons(List<Coupons> myReceivesCoupons);

        void setPayOrder(PaymentsResult paymentsResult);

        /**
         * Has the same shape as LiveCourseOutlineView.showCourseOutline.
         */
        void showCourseOutline(List<CourseOutline> courseOutlines);
    }

    interface LiveTeacherView extends BaseView {
        void showTeacherInto(CourseTeacherIntro teacherIntro);
    }

    interface LiveTeacherPresenter {
        void loadTeacherIntro(String courseId);
    }

    interface LivesPublicCourseView extends BaseView {
        void getLivesPublicCourseSuccess(List<QuickMultipleEntity> data);
    }

    interface LivesPublicCoursePresent {
        /**
         * The grade comes as a string here, unlike the int grades of onGetLiveTabs.
         */
        void getLivesPublicCourse(String grade);
    }

    interface MyVideoCourseView extends BaseView {
        void showMyVideoCourse(MyVideoCourse myVideoCourse);
    }

    interface MyVideoCoursePresenter {
        void loadMyVideoCourse();
    }

    interface VideoDirectoryView extends BaseView {
        void showDirectory(List<CourseOutline> courseOutlines);
    }

    interface VideoDirectoryPresenter {
        void loadDirectory(String courseId);
    }

    interface VideoHomepageView extends BaseView {
        void showHomePage(LiveHomePage homePage);

        void showVideoPlay(VideoPlay videoPlay);

        /**
         * Playback that cannot start arrives here with a message instead of at showVideoPlay.
         */
        void showVideoFailed(String msg);
    }

    interface VideoHomepagePresenter {
        /**
         * Needs both the course id and the lesson id, whereas loadHomePage needs only the course.
         */
        void loadVideoPlay(String courseId, String lessonId);

        void loadHomePage(String courseId);
    }

    interface VideoIntroduceView extends BaseView {
        void showVideoIntroduce(CourseDetail courseDetail);

        /**
         * This view and LiveCourseIntroView share the order and red packet callbacks, so purchase
         * handling reads the same on both.
         */
        void setShiedPayOrder(PaymentsResult data);

        void getRedPacketListSucc(List<CourseCoupons> courseCoupons);

        void showNoRedPacket();
    }

    interface VideoIntroducePresenter {
        void loadIntroduce(String courseId);

        void getPayOrder(VoSendPayReq voSendPayReq);

        /**
         * type and classId pick which red packets to load.
         */
        void loadRedPackets(int type, String classId);
    }

    interface VideoProjectView extends BaseView {
        /**
         * Tab names and ids come as two lists, the same shape as LiveMainView.onGetLiveTabs.
         */
        void showVideoListTabs(List<String> tabs, List<Integer> tabIds);

        void showVideoListCourses(List<VideoCourseList> coursesListList);
    }

    interface VideoProjectPresenter {
        void loadTabs(String projectId);

        /**
         * Takes the same month and year pair as LiveSubjectPresenter.loadLiveCourses, plus the
         * projectId that loadTabs also takes.
         */
        void loadCourses(int tabType, int month, int year, String projectId);
    }
}
