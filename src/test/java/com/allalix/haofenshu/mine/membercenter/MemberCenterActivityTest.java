/*
 * Drives the member centre through its route, with a Dispatcher that answers by path: reviews,
 * marquee, payment info, and usage counts for any other path, each wrapped in a code 0 envelope.
 * paymentInfo is a volatile field that the dispatcher reads on the server's thread, so a test
 * changes it before opening the screen to switch between member and non-member. openFromRoute
 * resolves the route, checks that it maps to MemberCenterActivity, builds that activity from the
 * routed intent and drains the main looper. tearDown clears the shared preferences, so a bound
 * student does not carry over into the next test.
 */
package com.allalix.haofenshu.mine.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamTestServer;
import com.allalix.haofenshu.R;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.user.member.activity.DetailedReviewActivity;
import com.allalix.user.member.activity.UseReviewActivity;
import com.allalix.user.recharge.activity.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The member centre as the score report opens it ("/app/memberCenter"): a non-member sees what
 * they used and the latest reviews from the server, a review opens in full, "all reviews" opens
 * the list, and opening a membership goes to the recharge page only with a bound student.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterActivityTest {

    /**
     * Started in setUp and stopped in tearDown; its server field receives the dispatcher set
     * below.
     */
    private final ExamTestServer test = new ExamTestServer();
    /** The answer to the payment info (the member state). */
    private volatile String paymentInfo = "{\"memberToBeExpire\":false}";

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The checks use contains and run in order, so the first matching substring wins.
                // Every other path gets the usage counts (12 papers, 5 weak points) that the
                // non-member banner reads.
                String data = path.contains("function-comments")
                        ? "{\"total\":8,\"avgScore\":4.5,\"comments\":[{\"name\":\"小林\",\"comment\":\"好用\",\"score\":5},"
                        + "{\"name\":\"小王\",\"comment\":\"不错\",\"score\":4}]}"
                        : path.contains("marquee") ? "[{\"information\":\"小李开通了会员\"}]"
                        : path.contains("payment-info") ? paymentInfo
                        : "{\"attendPaperCount\":12,\"weakKnowledgeCount\":5}";
                // The data is inserted unquoted, so each branch above must be valid JSON on its
                // own.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        test.stop();
    }

    private MemberCenterActivity openFromRoute() {
        ARouter.getInstance().build("/app/memberCenter").navigation(RuntimeEnvironment.getApplication());
        // Robolectric records activities started through the application context instead of
        // launching them, so the intent is fetched here and built by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), started.getComponent().getClassName());
        MemberCenterActivity screen = Robolectric.buildActivity(MemberCenterActivity.class, started).setup().visible().get();
        // Runs the tasks posted to the main looper, so answers delivered through it reach the
        // views before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aNonMemberSeesUseAndReviewsAndOpensAMembership() {
        // A bound student is set first; without one, the bottom button shows a dialog instead (see
        // the last test).
        CommonSPCache.setStudentId("s2001");
        MemberCenterActivity screen = openFromRoute();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.not_vip_ll).getVisibility());
        assertEquals("成为会员，快人一步", ((TextView) screen.findViewById(R.id.tv_member_vip)).getText().toString());
        // 12 and 5 come from the dispatcher's default branch.
        assertEquals("已考试12科，累计5薄弱知识点，更多学习问题等你来消灭",
                ((TextView) screen.findViewById(R.id.tv_red_member_info)).getText().toString());
        // 8 is the total field of the reviews answer, not the number of comments sent, which is 2.
        assertEquals("使用评价(8)", ((TextView) screen.findViewById(R.id.tv_total_review)).getText().toString());
        LinearLayout reviews = screen.findViewById(R.id.ll_three_review);
        assertEquals(2, reviews.getChildCount());

        // The second row is tapped, so the check covers more than the first row opening the detail
        // screen.
        reviews.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailedReviewActivity.class.getName(), next.getComponent().getClassName());
        screen.findViewById(R.id.tv_all_review).performClick();
        assertEquals(UseReviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.rl_member_center_bottom).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        // Page 0 is expected; the default of -1 makes a missing extra fail.
        assertEquals(0, next.getIntExtra("extra_page", -1));
    }

    /** A member's card reads the expiry the payment info answers (2027-06-30 12:00 UTC). */
    @Test
    public void aMembersCardShowsTheExpiryOfThePaymentInfo() {
        // Each test gets a new instance of the class, so only this test sees a member answer and
        // the others keep the non-member default.
        paymentInfo = "{\"isMember\":true,\"lastMemberEnd\":1814356800000,\"memberToBeExpire\":false}";
        MemberCenterActivity screen = openFromRoute();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.is_vip_ll).getVisibility());
        assertEquals("到期时间：2027-06-30", ((TextView) screen.findViewById(R.id.tv_member_time)).getText().toString());
    }

    @Test
    public void allReviewsListTheServersReviews() {
        // Built directly with an explicit intent rather than through the member centre; its rows
        // must match the two comments of the function-comments answer.
        UseReviewActivity reviews = Robolectric.buildActivity(UseReviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UseReviewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The ids come from the user module's R class, which holds this screen's views.
        LinearLayout rows = reviews.findViewById(com.allalix.user.R.id.ll_reviews);
        assertEquals(2, rows.getChildCount());
        assertEquals("不错", ((TextView) rows.getChildAt(1).findViewById(com.allalix.user.R.id.tv_comment)).getText().toString());
    }

    @Test
    public void withoutABoundStudentNoMembershipIsOpened() {
        // No student id is set here, and tearDown cleared any earlier one, so no student is bound.
        MemberCenterActivity screen = openFromRoute();

        screen.findViewById(R.id.rl_member_center_bottom).performClick();
        // No activity is started; the click shows a dialog instead.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
