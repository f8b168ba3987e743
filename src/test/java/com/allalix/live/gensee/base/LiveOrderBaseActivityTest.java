/*
 * Drives LiveOrderBaseActivity with a PayCourseDetail under "key_extra_data", using the same
 * inline schedulers and local server setup as the other Activity tests. The dispatcher answers any
 * path starting with /v2/payments/orders with complete true and every other path with null data.
 * So an order placed by the confirm button finishes synchronously, and the success screen's intent
 * is recorded before the test reads it. Tests that tap rows build the activity visible; those that
 * only read views or call methods stop at setup(). Results come back through the shadow's recorded
 * intents or a direct onGetLiveCard call.
 */
package com.allalix.live.gensee.base;

import static com.allalix.hfs.Finger.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.activity.CourseHomePageActivity;
import com.allalix.live.gensee.activity.LivePaySuccessfullyActivity;
import com.allalix.user.recharge.activity.ChoiceRedPacketActivity;
import com.allalix.user.recharge.activity.PayTypeActivity;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.lives.entity.PayCourseDetail;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.userCenter.entity.LiveCourseDebitCard;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live order screen (/live/LiveOrderBaseActivity) opened for a column (from 4) shows the
 * column's name and price; no stored coupon leaves the order at its price; a tap on its coupon or
 * pay-type row opens that choice. A recorded course's order (from 2) that the server completes
 * goes to the sign-up success page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveOrderBaseActivityTest {

    /**
     * A new server per test instance; tearDown shuts it down so its port is freed.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Inline scheduling makes the order request, its response and the follow-up startActivity
        // all happen inside the click.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // an order the server completes at once (nothing left to pay)
                String data = request.getPath().startsWith("/v2/payments/orders") ? "{\"complete\":true}" : "null";
                // Null data for unmatched paths lets other requests the screen sends succeed
                // without content.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"m\",\"data\":" + data + "}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        // Set after start so the base URL includes the port the system picked.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Clears stored preferences first, then restores the base URL, then frees the server and
        // schedulers.
        HfsCommonPref.clear();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void aColumnOrderShowsTheColumn() {
        ColumnDetail column = new ColumnDetail();
        column.setId("col1");
        column.setName("初二数学专栏");
        // 9.9f prints as "9.9" through Float.toString, which is the text the price view is
        // expected to hold.
        column.setPrice(9.9f);
        PayCourseDetail detail = new PayCourseDetail();
        // The test expects from set to 4 to make the screen read title and price from the
        // ColumnDetail.
        detail.setFrom(4);
        detail.setColumnDetail(column);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveOrderBaseActivity.class)
                .putExtra("key_extra_data", detail);

        // Without visible() the views are inflated and bound, which is enough to read their text.
        LiveOrderBaseActivity activity = Robolectric.buildActivity(LiveOrderBaseActivity.class, intent)
                .setup().get();

        assertEquals("初二数学专栏", ((TextView) activity.findViewById(R.id.course_title_tv)).getText().toString());
        assertEquals("9.9", ((TextView) activity.findViewById(R.id.priceTv)).getText().toString());
    }

    /** A finger's tap on the 红包 row opens the coupon choice, one on the 支付方式 row the pay types. */
    @Test
    public void aTapOnTheCouponOrPayTypeRowOpensItsChoice() {
        ColumnDetail column = new ColumnDetail();
        column.setName("初二数学专栏");
        PayCourseDetail detail = new PayCourseDetail();
        detail.setFrom(4);
        detail.setColumnDetail(column);
        LiveOrderBaseActivity order = Robolectric.buildActivity(LiveOrderBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveOrderBaseActivity.class).putExtra("key_extra_data", detail))
                .setup().visible().get();

        // getNextStartedActivity removes the intent it returns, so the next call sees the pay-type
        // start, not the coupon start again.
        tap(order, order.findViewById(R.id.rl_red_packet));
        assertEquals(ChoiceRedPacketActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        tap(order, order.findViewById(R.id.rl_vip_pay));
        assertEquals(PayTypeActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }


    /** A recorded course's order (from 2) that comes without its course detail still opens. */
    @Test
    public void aRecordedCourseOrderWithoutItsDetailOpens() {
        // No CourseDetail is set here; the test passes if setup() completes and the time row is
        // hidden.
        PayCourseDetail detail = new PayCourseDetail();
        detail.setFrom(2);
        detail.setId("v3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveOrderBaseActivity.class)
                .putExtra("key_extra_data", detail);

        LiveOrderBaseActivity order = Robolectric.buildActivity(LiveOrderBaseActivity.class, intent).setup().get();

        assertEquals(android.view.View.GONE, order.findViewById(R.id.timell).getVisibility());
    }

    /** A paid order shows the sign-up success; the course's form (1, a live course) rides there, and 查看课程 opens the course home. */
    @Test
    public void aRecordedCourseOrderTheServerCompletesShowsTheSignUpSuccess() {
        PayCourseDetail detail = new PayCourseDetail();
        detail.setFrom(2);
        detail.setId("v3");
        // The detail is parsed from JSON so fields without setters here, such as form and qQ, are
        // filled the same way a server reply would fill them.
        detail.setCourseDetail(JsonUtils.fromJson("{\"name\":\"几何专题\",\"goodNo\":\"g3\",\"price\":0,\"form\":1,\"qQ\":\"123456\"}", CourseDetail.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveOrderBaseActivity.class)
                .putExtra("key_extra_data", detail);
        LiveOrderBaseActivity order = Robolectric.buildActivity(LiveOrderBaseActivity.class, intent).setup().get();

        ((CheckBox) order.findViewById(R.id.cb_agreement)).setChecked(true);
        // performClick calls the listener directly, with no window needed; with inline scheduling
        // the completed order has already started the next activity when this returns.
        order.findViewById(R.id.tv_pay_queren).performClick();

        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(LivePaySuccessfullyActivity.class.getName(), next.getComponent().getClassName());
        // The id given by setId, not one from the course detail, arrives as key_course_id.
        assertEquals("v3", next.getStringExtra("key_course_id"));
        LivePaySuccessfullyActivity done = Robolectric.buildActivity(LivePaySuccessfullyActivity.class, next).setup().visible().get();
        assertEquals("报名成功", ((TextView) done.findViewById(R.id.tv_sign_up_success)).getText().toString());
        // The success screen is built visible so its button can take a tap; it passes v3 on as
        // extra_courseid.
        tap(done, done.findViewById(R.id.btn_view_course));
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(CourseHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("v3", home.getStringExtra("extra_courseid"));
    }

    /** An expired card with balance and an unexpired empty one are not usable: the live-card row stays hidden. */
    @Test
    public void expiredOrEmptyLiveCardsAreNotOffered() {
        PayCourseDetail detail = new PayCourseDetail();
        detail.setFrom(2);
        detail.setCourseDetail(JsonUtils.fromJson("{\"price\":50,\"isLiveCourseDebitCardAvailable\":true}", CourseDetail.class));
        LiveOrderBaseActivity order = Robolectric.buildActivity(LiveOrderBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveOrderBaseActivity.class).putExtra("key_extra_data", detail)).setup().get();
        // Read after setup(); end times of now minus and plus 86400000 ms (one day) keep each card
        // clearly expired or clearly valid despite the time the test takes.
        long now = System.currentTimeMillis();

        // Calling onGetLiveCard directly feeds the list, since the dispatcher would answer a card
        // request with null data.
        order.onGetLiveCard(Arrays.asList(
                JsonUtils.fromJson("{\"endTime\":" + (now - 86400000L) + ",\"remainValue\":30}", LiveCourseDebitCard.class),
                JsonUtils.fromJson("{\"endTime\":" + (now + 86400000L) + ",\"remainValue\":0}", LiveCourseDebitCard.class)));

        // The first card has 30 left but ended a day ago; the second is in date but has 0 left.
        // With neither usable the row is GONE.
        assertEquals(android.view.View.GONE, order.findViewById(R.id.rl_vip_zhiboka).getVisibility());
    }

    /** An 8-折 coupon (discount type 2) chosen for a 10-yuan column leaves 8 to pay. */
    @Test
    public void aPercentageCouponTakesItsShareOffAColumn() {
        ColumnDetail column = new ColumnDetail();
        column.setPrice(10f);
        PayCourseDetail detail = new PayCourseDetail();
        detail.setFrom(4);
        detail.setColumnDetail(column);
        LiveOrderBaseActivity order = Robolectric.buildActivity(LiveOrderBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveOrderBaseActivity.class).putExtra("key_extra_data", detail))
                .setup().visible().get();

        // The tap records the coupon request, and receiveResult needs that intent to match its
        // request code; the answer carries discountType 2 with value 0.8.
        tap(order, order.findViewById(R.id.rl_red_packet));
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("extra_red_packet",
                JsonUtils.fromJson("{\"discountType\":2,\"discountValue\":0.8}", Coupons.class)));

        // 10 × 0.8 = 8, shown with two decimals as "8.00".
        assertEquals("8.00", ((TextView) order.findViewById(R.id.tv_vip_youhui)).getText().toString());
    }
}
