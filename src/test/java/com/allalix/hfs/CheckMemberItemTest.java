/*
 * Runs CheckMemberItem alone through ChecksKt.runChecks against a local MemberTestServer and reads
 * the dialog Robolectric last saw. Each test sets the answer for one path, and every other path
 * gets code 0 with no data. So the item walks degrade-tip, recommend-goods and popup-v2 in turn
 * until one gives it something to show. The trail list records the end callback, which runs only
 * when the item hands on. The server's asked log shows which requests were made and what a button
 * press posted.
 */
package com.allalix.hfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.check.ChecksKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The member check of the main screen's popup chain: a pending unpaid order comes first, then the
 * recommended goods, then the payment popup; nothing to show hands on to the next item.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckMemberItemTest {

    /**
     * Created fresh for each test, so its answers and asked log start empty. Closing it also
     * resets the Rx scheduler hooks it installed.
     */
    private MemberTestServer server;
    private BaseActivity activity;
    private final List<String> trail = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MemberTestServer();
        // A set-up BaseActivity hosts any dialog the member item decides to show.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Resets the base URL override and the RxJava and RxAndroid hooks, so the trampoline
        // schedulers do not carry into other test classes.
        server.close();
    }

    /**
     * Runs a one-item chain whose end callback appends "end" to trail. It then returns the latest
     * dialog, which the fall-through tests expect to be null.
     */
    private Dialog runMemberCheck() {
        // Requests and their answers run on the test thread, so when runChecks returns the item
        // has already shown a dialog or called the end callback.
        ChecksKt.runChecks(Collections.singletonList(new CheckMemberItem(activity)), () -> {
            trail.add("end");
            return kotlin.Unit.INSTANCE;
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the text of the TextView with the given id inside the dialog's view tree.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pendingOrderShowsTheWaitDialogAndGivingUpIsReported() {
        // Only degrade-tip returns an order, so the wait-pay dialog comes from the first answer.
        // Cost 199 and minus 20 are shown as plain integers.
        server.answer("/v2/payments/degrade-tip", "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"o1\",\"name\":\"年卡会员\","
                + "\"cost\":199,\"minus\":20,\"cardType\":\"year\",\"degradeType\":0,\"degradeLevel\":2,\"isDegrade\":false}}");
        Dialog dialog = runMemberCheck();

        assertTrue(dialog.isShowing());
        assertEquals("年卡会员", text(dialog, R.id.goodNameTv));
        assertEquals("199", text(dialog, R.id.priceTv));
        assertEquals("20", text(dialog, R.id.discountTv));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.discountTv).getVisibility());
        // A pending order stops the chain: recommend-goods is never asked and the end callback has
        // not run.
        assertTrue(server.asked("/v3/strategy/recommend-goods").isEmpty());
        assertTrue(trail.isEmpty());

        // Giving up closes the dialog and posts exactly one order-action naming order o1 with
        // action 2.
        dialog.findViewById(R.id.cancelPayBtn).performClick();
        assertFalse(dialog.isShowing());
        List<String> action = server.asked("POST /v2/payments/order-action");
        assertEquals(1, action.size());
        // The request line is passed as the assert message, so a failure prints the whole posted
        // body.
        assertTrue(action.get(0), action.get(0).contains("\"id\":\"o1\"") && action.get(0).contains("\"action\":2"));
    }

    @Test
    public void emptyOrFailedAnswersFallThroughToTheNextItem() {
        // Here degrade-tip and recommend-goods get code 0 with null data, and popup-v2 fails with
        // HTTP 500. Each of these counts as nothing to show.
        server.answer("/v2/payments/popup-v2", "500");
        assertNull(runMemberCheck());

        assertEquals(Collections.singletonList("end"), trail);
        // The log keeps exact order and form: each GET ends with a space and an empty body. Any
        // extra, missing or reordered request fails this check.
        assertEquals(Arrays.asList("GET /v2/payments/degrade-tip ", "GET /v3/strategy/recommend-goods ",
                "GET /v2/payments/popup-v2 "), server.asked);
    }

    @Test
    public void aRaiseOfferWithoutRaiseInfoHandsOnToTheNextItem() {
        // show false with showRaise true makes the item ask latest-raise-info. That request gets
        // code 0 with null data, so there is no raise info and the chain ends.
        server.answer("/v3/strategy/recommend-goods", "{\"code\":0,\"msg\":\"\",\"data\":{\"show\":false,\"showRaise\":true}}");
        assertNull(runMemberCheck());

        assertEquals(Collections.singletonList("end"), trail);
        assertEquals(1, server.asked("GET /v4/exam/latest-raise-info").size());
    }

    @Test
    public void aRecommendationWithNoMembershipsStillShowsItsDialog() {
        // An empty membership list still lets the recommendation dialog show.
        server.answer("/v3/strategy/recommend-goods", "{\"code\":0,\"msg\":\"\",\"data\":{\"show\":true,\"membership\":[],"
                + "\"recommendation\":{\"product\":\"vip\",\"memberType\":\"month\",\"stage\":\"expired\"}}}");

        assertTrue(runMemberCheck().isShowing());
    }

    @Test
    public void expiringMonthlyMemberIsOfferedTheRecommendedCardWithTheTimeLeft() {
        // memberEnd is formatted in UTC with a literal Z, so it names the same instant wherever
        // the test runs.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // (86400 + 3600 + 30) s is 1 day, 1 hour and 30 s ahead of now. tvDesc shows only days and
        // hours, so it reads 1天1小时.
        String memberEnd = format.format(new Date(System.currentTimeMillis() + (86400 + 3600 + 30) * 1000L));
        server.answer("/v3/strategy/recommend-goods", "{\"code\":0,\"msg\":\"\",\"data\":{\"show\":true,\"membership\":["
                + "{\"name\":\"季卡\",\"minus\":30,\"no\":\"G1\",\"isRecommended\":false},"
                + "{\"name\":\"年卡\",\"minus\":50.5,\"no\":\"G2\",\"isRecommended\":true}],"
                + "\"recommendation\":{\"product\":\"vip\",\"memberType\":\"month\",\"stage\":\"expiring\","
                + "\"memberEnd\":\"" + memberEnd + "\"}}}");
        Dialog dialog = runMemberCheck();

        // The discount text carries 50.5, the minus of card G2, kept as a decimal.
        assertEquals("最高立减50.5元", text(dialog, R.id.tvDiscount));
        assertEquals("1天1小时后失效", text(dialog, R.id.tvDesc));

        // Closing posts one recommend-action with action 1 and the recommendation's memberType and
        // stage.
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
        List<String> action = server.asked("POST /v3/strategy/recommend-action");
        assertEquals(1, action.size());
        assertTrue(action.get(0), action.get(0).contains("\"memberType\":\"month\"")
                && action.get(0).contains("\"stage\":\"expiring\"") && action.get(0).contains("\"action\":1"));
    }
}
