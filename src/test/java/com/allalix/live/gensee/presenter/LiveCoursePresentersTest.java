/*
 * Runs the course-introduction and my-courses presenters against LiveServerRule's queued answers
 * and checks request paths, query values and the exact order of view calls. Loading the
 * introduction is a chain: the detail request comes first, and only when it succeeds does the
 * outline request follow, so a failed detail leaves one request on the server. Successful answers
 * hand their entities to the view. A failed detail or conflict check dismisses the progress and
 * toasts, and a failed course list arrives as an empty list.
 */
package com.allalix.live.gensee.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.yxrequest.lives.entity.CombinationCourseDetail;
import com.allalix.yxrequest.lives.entity.CourseConflict;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.MyLiveSubjectInfo;
import com.allalix.yxrequest.payments.entity.CourseCoupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The course introduction (detail, lessons, red packets, sign-up conflict, order) and the student's
 * own courses, through LiveTask and the real service against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCoursePresentersTest {

    @Rule
    public final LiveServerRule rule = new LiveServerRule();

    /**
     * Each callback records an event name and keeps its argument, so a test can check both what
     * arrived and in what order; combination details are only logged.
     */
    static class IntroView extends LiveServerRule.RecordingView implements LiveContract.LiveCourseIntroView {
        CourseDetail detail;
        List<CourseOutline> outlines;
        CourseConflict conflict;
        PaymentsResult order;
        List<CourseCoupons> coupons;

        @Override
        public void showCourseDetail(CourseDetail courseDetail) {
            events.add("detail");
            detail = courseDetail;
        }

        @Override
        public void showCombinationCourseDetail(CombinationCourseDetail detail) {
            events.add("combination");
        }

        @Override
        public void setOutlines(List<CourseOutline> outlines) {
            events.add("outlines");
            this.outlines = outlines;
        }

        @Override
        public void setCourseConflict(CourseConflict conflict) {
            events.add("conflict");
            this.conflict = conflict;
        }

        @Override
        public void setShiedPayOrder(PaymentsResult paymentsResult) {
            events.add("order");
            order = paymentsResult;
        }

        @Override
        public void getRedPacketListSucc(List<CourseCoupons> list) {
            events.add("coupons");
            coupons = list;
        }

        @Override
        public void showNoRedPacket() {
            events.add("noCoupons");
        }
    }

    @Test
    public void introShowsTheDetailAndThenItsLessons() throws Exception {
        // Answers are served in the order queued, so the first goes to the detail request and the
        // second to the outline request. The second outline omits mtgKey.
        rule.reply(0, "{\"goodNo\":\"g7\"}");
        rule.reply(0, "[{\"startTime\":1000,\"endTime\":2000,\"mtgKey\":\"k1\"},{\"startTime\":3000,\"endTime\":4000}]");
        IntroView view = new IntroView();

        new LiveCourseIntroPresenter(view).getCourseDetail("c1");

        assertEquals("/v2/lives/courses/c1", rule.server.takeRequest().getPath());
        assertEquals("/v2/lives/courses/c1/outline", rule.server.takeRequest().getPath());
        // No progress or dismiss appears on this success path, only the two view calls, with
        // detail before outlines.
        assertEquals("[detail, outlines]", view.events.toString());
        assertEquals("g7", view.detail.getGoodNo());
        assertEquals(2, view.outlines.size());
        assertEquals(2000L, view.outlines.get(0).getEndTime());
        assertEquals("k1", view.outlines.get(0).getMtgKey());
    }

    @Test
    public void introThatFailsAsksNoLessonsAndClosesTheProgress() throws Exception {
        // Code 40001 makes the reply's msg "m40001", which is the text the toast must carry.
        // Dismiss is recorded although no showProgress came before it.
        rule.reply(40001, "null");
        IntroView view = new IntroView();

        new LiveCourseIntroPresenter(view).getCourseDetail("c1");

        // A single request proves that the outline call depends on the detail succeeding.
        assertEquals(1, rule.server.getRequestCount());
        assertEquals("[dismiss, toast:m40001]", view.events.toString());
    }

    @Test
    public void signUpConflictIsHandedOverAndAFailedCheckClosesTheProgress() throws Exception {
        rule.reply(0, "{\"isHasConflict\":true}");
        IntroView view = new IntroView();
        new LiveCourseIntroPresenter(view).checkCourseConflict("c1");
        assertEquals("/v2/lives/courses/c1/conflict", rule.server.takeRequest().getPath());
        // On success the progress is shown, but no dismiss is recorded after the conflict is
        // handed over.
        assertEquals("[progress, conflict]", view.events.toString());
        assertTrue(view.conflict.isHasConflict());

        // An HTTP 500 carries no envelope, so the toast text is not pinned and only the prefix of
        // the event list is checked.
        rule.fail(500);
        IntroView failed = new IntroView();
        new LiveCourseIntroPresenter(failed).checkCourseConflict("c1");
        assertTrue(failed.events.toString().startsWith("[progress, dismiss, toast:"));
    }

    @Test
    public void redPacketsShowOnlyWhenTheCourseHasSome() throws Exception {
        // Two answers serve the two calls: one coupon for c1 and an empty list for c2. The empty
        // list makes the presenter call showNoRedPacket rather than hand an empty list to the
        // view.
        rule.reply(0, "[{\"id\":\"r1\",\"discountValue\":\"10\"}]");
        rule.reply(0, "[]");
        IntroView view = new IntroView();
        LiveCourseIntroPresenter presenter = new LiveCourseIntroPresenter(view);

        presenter.getRedPacketList(3, "c1");
        presenter.getRedPacketList(3, "c2");

        // Only the first request is read back. goodType arrives as the decimal string of the int
        // argument.
        RecordedRequest request = rule.server.takeRequest();
        assertEquals("3", request.getRequestUrl().queryParameter("goodType"));
        assertEquals("c1", request.getRequestUrl().queryParameter("goodNo"));
        assertEquals("[coupons, noCoupons]", view.events.toString());
        assertEquals("r1", view.coupons.get(0).getId());
    }

    /**
     * Keeps the last list handed to showMyCourse; it stays null if nothing is delivered.
     */
    static class MyCourseView extends LiveServerRule.RecordingView implements LiveContract.LiveMyCourseView {
        List<MyLiveSubjectInfo> courses;

        @Override
        public void showMyCourse(List<MyLiveSubjectInfo> list) {
            courses = list;
        }
    }

    @Test
    public void myCoursesOfAStateAndAnEmptyListWhenTheServerFails() throws Exception {
        rule.reply(0, "[{\"id\":\"m1\"},{\"id\":\"m2\"}]");
        MyCourseView view = new MyCourseView();
        new LiveMyCoursePresenter(view).loadMyCourses(2);
        assertEquals("2", rule.server.takeRequest().getRequestUrl().queryParameter("state"));
        assertEquals("m2", view.courses.get(1).getId());

        // A 502 with no body still ends in showMyCourse with an empty list rather than null, which
        // the isEmpty check relies on.
        rule.fail(502);
        MyCourseView failed = new MyCourseView();
        new LiveMyCoursePresenter(failed).loadMyCourses(1);
        assertTrue(failed.courses.isEmpty());
    }
}
