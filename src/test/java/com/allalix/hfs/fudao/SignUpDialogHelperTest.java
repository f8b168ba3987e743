/*
 * Calls SignUpDialogHelper.signUp twice against a local ExamTestServer that holds four queued
 * answers. On the first call, the diversion request meets the code 500 answer and only a toast
 * follows. On the second call, the diversion request takes the success answer and the
 * popup-content request takes the next one. After that, the follow dialog is shown.
 */
package com.allalix.hfs.fudao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.view.WXAttentionFuDaoDialog;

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
 * Signing up for the tutoring course: the diversion request names the activity for the client and
 * its entrance; a refusal is toasted with its code, a sign-up shows the follow dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpDialogHelperTest {

    /**
     * Started and stopped around each test, so this test's queued answers are the only ones
     * served.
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

    @Test
    public void aRefusalIsToastedWithItsCodeAndASignUpShowsTheFollowDialog() throws Exception {
        // Taken by the first diversion request; a non-zero code makes the helper toast instead of
        // going on.
        server.reply(500, "null");
        // Taken by the second diversion request; code 0 with null data is enough to continue.
        server.reply(0, "null");
        // Taken by the popup-content request that follows a successful diversion.
        server.reply(0, "{\"paymentContent\":\"c\"}");
        // Queued for a request made after the popup content; this test does not read that request.
        server.reply(0, "{\"phone\":\"\"}");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SignUpDialogHelper helper = new SignUpDialogHelper(activity);

        helper.signUp(FuDaoActivityId.FUDAO_COURSE, false);
        RecordedRequest request = server.server.takeRequest();
        String body = request.getBody().readUtf8();
        assertEquals("/v2/mapi/activities/diversion", request.getPath());
        assertTrue(body, body.contains("\"activity\":\"fudao_course_stu\"") && body.contains("\"diversionType\":\"fudao_tab\""));
        // The toast carries the server's code in the form "mcode == <code>".
        assertEquals("mcode == 500", ShadowToast.getTextOfLatestToast());

        helper.signUp(FuDaoActivityId.FUDAO_COURSE, false);
        // Discards the second diversion request, so the next read is the popup-content request.
        server.server.takeRequest();
        assertEquals("/v2/mapi/activities/popup/content", server.server.takeRequest().getPath());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WXAttentionFuDaoDialog);
    }
}
