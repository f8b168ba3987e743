/*
 * Drives FuDaoPayHelper's pay dialog against a local ExamTestServer. Two queued answers are taken
 * in order: the first by the goods-list request made when the dialog opens, the second by the
 * order request made on the third OK click. The test reads the price row, then clicks OK three
 * times. The first click stops at the channel check, the second at the agreement check, and the
 * third sends the order. Running the main looper at the end lets the result dialog appear.
 */
package com.allalix.hfs.fudao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tutoring course's pay dialog: its price comes from the goods list, a channel and the
 * agreement must be chosen, and the order is paid through the pay stand-in, which answers unpaid,
 * so the sign-up failed dialog follows.
 */
@RunWith(RobolectricTestRunner.class)
public class FuDaoPayHelperTest {

    /**
     * Started before and stopped after each test; answers queued with reply are served in the
     * order the test's requests arrive.
     */
    private final ExamTestServer server = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Reads the text of a view in the dialog; the id must name a TextView inside that dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theChosenChannelIsOrderedAndAnUnpaidAnswerShowsTheFailedDialog() throws Exception {
        // Taken by the goods-list request: one good whose cost of 99 becomes the price shown in
        // the cash row.
        server.reply(0, "{\"fudaoLead\":[{\"cost\":99,\"no\":\"g1\"}]}");
        // Taken by the order request; complete false is the unpaid answer that leads to the failed
        // dialog.
        server.reply(0, "{\"complete\":false,\"wechatArg\":{\"appid\":\"wx1\",\"prepayid\":\"p1\"}}");
        // setup() takes the activity through create, start and resume, so a dialog can be shown
        // over it.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        new FuDaoPayHelper(activity).showPayDialog(activity);
        Dialog payDialog = ShadowDialog.getLatestDialog();
        // Taking the goods-list request here means the next takeRequest returns the order request.
        assertEquals("/v2/payments/goods-list", server.server.takeRequest().getPath());
        // Only the start of the text is pinned, so the 99 from the goods list is checked and
        // whatever follows it is not.
        assertTrue(rowText(payDialog.findViewById(R.id.view_course_cash), R.id.tv_info).startsWith("99"));

        // Nothing is checked yet, so the click ends at the channel check and sends no request.
        payDialog.findViewById(R.id.okBtn).performClick();
        assertEquals("请选择支付类型", ShadowToast.getTextOfLatestToast());
        ((CheckBox) payDialog.findViewById(R.id.cb_wechat)).setChecked(true);
        // A channel is chosen but the agreement is not, so the click ends at the agreement check.
        payDialog.findViewById(R.id.okBtn).performClick();
        assertEquals("请阅读并勾选购买协议再支付", ShadowToast.getTextOfLatestToast());
        ((CheckBox) payDialog.findViewById(R.id.cb_agreement)).setChecked(true);
        // Both boxes are checked, so this click sends the order.
        payDialog.findViewById(R.id.okBtn).performClick();

        RecordedRequest order = server.server.takeRequest();
        assertEquals("POST /v2/payments/", order.getMethod() + " " + order.getPath());
        String body = order.getBody().readUtf8();
        // The body has to carry the payThrough and goodType values the helper sends for the WeChat
        // box and this course; the body itself is the failure message.
        assertTrue(body, body.contains("\"payThrough\":14") && body.contains("\"goodType\":106"));
        // Runs the main-looper tasks posted after the order answer, so the failed dialog exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("报名失败，请重新支付！", text(ShadowDialog.getLatestDialog(), R.id.contentTv));
    }

    /**
     * Like text, but it looks the view up inside a row view rather than a dialog.
     */
    private static String rowText(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
