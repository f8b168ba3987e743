/*
 * Checks the order presenter against queued answers. An order is posted as JSON, and only an
 * accepted envelope is passed to setPayOrder, while a refused one toasts the server's message;
 * both paths are bracketed by progress and dismiss. The card list is delivered on success, and as
 * an empty list when the answer carries a non-zero code and null data.
 */
package com.allalix.live.gensee.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendPayReq;
import com.allalix.yxrequest.userCenter.entity.LiveCourseDebitCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Ordering a course: the order is posted and only an accepted one reaches the page; the cards the
 * student holds come as a list even when the request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveOrderPresenterTest {

    @Rule
    public final LiveServerRule rule = new LiveServerRule();

    /**
     * Keeps the last card list and order handed over, each null until delivered; the coupon and
     * outline callbacks only log.
     */
    static class OrderView extends LiveServerRule.RecordingView implements LiveContract.LiveOrderView {
        List<LiveCourseDebitCard> cards;
        PaymentsResult order;

        @Override
        public void onGetLiveCard(List<LiveCourseDebitCard> liveCard) {
            cards = liveCard;
        }

        @Override
        public void setMyReceivesCoupons(List<Coupons> myReceivesCoupons) {
            events.add("coupons");
        }

        @Override
        public void setPayOrder(PaymentsResult paymentsResult) {
            events.add("order");
            order = paymentsResult;
        }

        @Override
        public void showCourseOutline(List<CourseOutline> courseOutlines) {
            events.add("outline");
        }
    }

    @Test
    public void anAcceptedOrderReachesThePage() throws Exception {
        // The answer has complete set to false plus an alipayArg, and both paymentId and alipayArg
        // must reach the view unchanged.
        rule.reply(0, "{\"paymentId\":\"p9\",\"complete\":false,\"alipayArg\":\"arg\"}");
        OrderView view = new OrderView();
        VoSendPayReq req = new VoSendPayReq();
        req.setGoodNo("g7");
        req.setGoodType(3);

        new LiveOrderPresenter(view).sendPayOrder(req);

        RecordedRequest request = rule.server.takeRequest();
        // The body is the serialized VoSendPayReq, so the goodNo set above must appear as a JSON
        // field.
        assertEquals("POST", request.getMethod());
        assertEquals("/v2/payments/orders", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"goodNo\":\"g7\""));
        // Progress is shown before the request and dismissed after the view has the order.
        assertEquals("[progress, order, dismiss]", view.events.toString());
        assertEquals("p9", view.order.getPaymentId());
        assertEquals("arg", view.order.getAlipayArg());
    }

    @Test
    public void aRefusedOrderShowsTheServersWordAndIsNotPaid() {
        // Code 30002 makes msg "m30002", the text the toast must show. Unlike the failed course
        // detail, dismiss comes after the toast here.
        rule.reply(30002, "null");
        OrderView view = new OrderView();

        new LiveOrderPresenter(view).sendPayOrder(new VoSendPayReq());

        assertNull(view.order);
        assertEquals("[progress, toast:m30002, dismiss]", view.events.toString());
    }

    @Test
    public void cardsComeAsAListEvenWhenTheRequestFails() {
        // remainValue is compared as a float within 0.001, and 12.5 is exact in binary.
        rule.reply(0, "[{\"endTime\":1700000000000,\"remainValue\":12.5}]");
        OrderView view = new OrderView();
        new LiveOrderPresenter(view).getLiveCards();
        assertEquals(12.5f, view.cards.get(0).getRemainValue(), 0.001f);

        // This is an envelope reporting code 500 with null data over a normal HTTP answer, not an
        // HTTP failure. The view still receives an empty list, not null.
        rule.reply(500, "null");
        OrderView failed = new OrderView();
        new LiveOrderPresenter(failed).getLiveCards();
        assertTrue(failed.cards.isEmpty());
    }
}
