/*
 * Drives ChangePhonePresenter directly, with a RecordingView subclass as its view and
 * ExamTestServer supplying replies in the order they are queued. Each view callback appends a line
 * to calls, so the test checks which callbacks fired and how often, and then reads the recorded
 * requests to check the change request itself.
 */
package com.allalix.user.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.exam.ExamTestServer;
import com.allalix.user.set.presenter.ChangePhoneContract;
import com.allalix.user.UserTask;
import com.allalix.user.mine.task.UserCenterTask;
import com.allalix.user.set.presenter.ChangePhonePresenter;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Change the bound phone: the code is sent to the new number, then the number is changed
 * with that code; a wrong code only says so and changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhonePresenterTest {

    private final ExamTestServer test = new ExamTestServer();

    /**
     * Turns each callback into a readable string, so the asserts can match on text such as
     * "changed 13800000000".
     */
    static class View extends ExamTestServer.RecordingView implements ChangePhoneContract.View {
        @Override
        public void onGetCode(boolean again) {
            calls.add("code again " + again);
        }

        @Override
        public void onBindSuccess(String phoneNo) {
            calls.add("changed " + phoneNo);
        }
    }

    @Before
    public void setUp() throws Exception {
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void codeThenChangeAndAWrongCode() throws Exception {
        // Replies are queued in call order: the code send gets {}, the first bind gets code 0 with
        // null data, and the second bind gets code 4041.
        test.reply(0, "{}");
        test.reply(0, "null");
        test.reply(4041, "null");
        View view = new View();
        ChangePhonePresenter presenter = new ChangePhonePresenter(view, new UserTask(), new UserCenterTask());

        presenter.sendCode("13800000000", "", false);
        presenter.bindPhone("13800000000", "1234");
        presenter.bindPhone("13800000000", "9999");

        assertTrue(view.calls.toString(), view.calls.contains("code again false"));
        assertTrue(view.calls.toString(), view.calls.contains("changed 13800000000"));
        // Exactly one success is allowed, so the 4041 reply must not also call onBindSuccess.
        assertEquals(1, view.calls.stream().filter(c -> c.startsWith("changed")).count());
        // The wrong code shows only as this toast.
        assertEquals("验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());

        // The first recorded request is the code send and is skipped; the second is the first
        // bind, which must be a PATCH to the phone path with the number in its body.
        test.server.takeRequest();
        RecordedRequest change = test.server.takeRequest();
        assertEquals("PATCH", change.getMethod());
        assertEquals("/v2/native-users/phone", change.getPath());
        assertTrue(change.getBody().readUtf8().contains("13800000000"));
    }
}
