/*
 * Checks the recorded-course introduction and directory presenters and the enrolled-course home
 * presenter against LiveServerRule's queued answers. Each test queues answers in the order its
 * calls make requests, then reads the paths back in that order, so both request order and
 * view-call order are pinned. The failure cases show what stays unchanged: a refused order sets
 * nothing on the view, and a failed directory reload leaves the shown list in place.
 */
package com.allalix.live.gensee.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.LiveHomePage;
import com.allalix.yxrequest.payments.entity.CourseCoupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendPayReq;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The recorded-course introduction and its directory, and the home of an enrolled live course.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCoursePresentersTest {

    @Rule
    public final LiveServerRule rule = new LiveServerRule();

    /**
     * Keeps the last detail and order delivered; the coupon callbacks only log.
     */
    static class IntroduceView extends LiveServerRule.RecordingView implements LiveContract.VideoIntroduceView {
        CourseDetail detail;
        PaymentsResult order;

        @Override
        public void showVideoIntroduce(CourseDetail courseDetail) {
            events.add("introduce");
            detail = courseDetail;
        }

        @Override
        public void setShiedPayOrder(PaymentsResult data) {
            events.add("order");
            order = data;
        }

        @Override
        public void getRedPacketListSucc(List<CourseCoupons> courseCoupons) {
            events.add("coupons");
        }

        @Override
        public void showNoRedPacket() {
            events.add("noCoupons");
        }
    }

    @Test
    public void recordedCourseIntroductionAndItsOrder() throws Exception {
        // The first answer goes to loadIntroduce and the second to getPayOrder; complete is true
        // in the second.
        rule.reply(0, "{\"goodNo\":\"v3\"}");
        rule.reply(0, "{\"paymentId\":\"p1\",\"complete\":true}");
        IntroduceView view = new IntroduceView();
        VideoIntroducePresenter presenter = new VideoIntroducePresenter(view);

        presenter.loadIntroduce("v3");
        presenter.getPayOrder(new VoSendPayReq());

        assertEquals("/v2/lives/courses/v3", rule.server.takeRequest().getPath());
        assertEquals("/v2/payments/orders", rule.server.takeRequest().getPath());
        // The order is handed over and then the progress is dismissed; no progress event is
        // recorded before the order request.
        assertEquals("[introduce, order, dismiss]", view.events.toString());
        assertEquals("v3", view.detail.getGoodNo());
        assertEquals("p1", view.order.getPaymentId());
    }

    @Test
    public void aRefusedRecordedCourseOrderOnlyToasts() {
        // A refused order with code 1 does not toast through the view, so dismiss is the only view
        // event. The text is read instead from Robolectric's record of the latest platform Toast.
        rule.reply(1, "null");
        IntroduceView view = new IntroduceView();

        new VideoIntroducePresenter(view).getPayOrder(new VoSendPayReq());

        assertNull(view.order);
        assertEquals("[dismiss]", view.events.toString());
        assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
    }

    static class DirectoryView extends LiveServerRule.RecordingView implements LiveContract.VideoDirectoryView {
        List<CourseOutline> directory;

        @Override
        public void showDirectory(List<CourseOutline> courseOutlines) {
            directory = courseOutlines;
        }
    }

    @Test
    public void directoryKeepsWhatItShowsWhenAReloadFails() {
        // Code 0 with two outlines answers the first load, and code 2 answers the reload.
        rule.reply(0, "[{\"mtgKey\":\"a\"},{\"mtgKey\":\"b\"}]");
        rule.reply(2, "null");
        DirectoryView view = new DirectoryView();
        VideoDirectoryPresenter presenter = new VideoDirectoryPresenter(view);

        presenter.loadDirectory("v3");
        // The list shown after the first load is kept so the reload can be compared against it.
        List<CourseOutline> shown = view.directory;
        presenter.loadDirectory("v3");

        assertEquals(2, shown.size());
        // Had the failed reload handed the view null or an empty list, this would fail; the view
        // keeps the two-item list.
        assertEquals(shown, view.directory);
    }

    static class HomeView extends LiveServerRule.RecordingView implements LiveContract.LiveCourseHomeView {
        /**
         * Logging the goodNo ties the event to the detail answered for c5.
         */
        @Override
        public void showCourseDetail(CourseDetail detail) {
            events.add("detail:" + detail.getGoodNo());
        }

        @Override
        public void showLiveHomePage(LiveHomePage liveHomePage) {
            events.add("home");
        }
    }

    @Test
    public void courseHomeLoadsTheDetailThenTheHomePage() throws Exception {
        rule.reply(0, "{\"goodNo\":\"c5\"}");
        rule.reply(0, "{}");
        HomeView view = new HomeView();
        LiveCourseHomePresenter presenter = new LiveCourseHomePresenter(view);

        presenter.getCourseDetail("c5");
        presenter.getLiveHomePage("c5");

        // Both requests go to the same course id, the second under its home-page path.
        assertEquals("/v2/lives/courses/c5", rule.server.takeRequest().getPath());
        assertEquals("/v2/lives/courses/c5/home-page", rule.server.takeRequest().getPath());
        assertEquals("[detail:c5, home]", view.events.toString());
    }
}
