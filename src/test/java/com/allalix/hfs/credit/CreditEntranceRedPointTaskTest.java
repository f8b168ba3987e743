/*
 * Checks CreditEntranceRedPointTask.getReceivableTaskCount against a dispatcher that answers by
 * path. The count, task-flag and sign-in-reward requests may therefore arrive in any order, and
 * each still gets its own body. Each test sets the three bodies in volatile fields and then calls
 * blockingFirst, which waits for the first count the task emits. setUp stores known keys, an empty
 * sign-in date and cleared new flags in CreditPref, so every assertion compares against that
 * starting state.
 */
package com.allalix.hfs.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.credit.creditTask.enums.CreditTaskType;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.YxServerAPI;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The credit entrance's receivable-task count: it records today's sign-in when the server says
 * today's reward is taken (the date the credit task screen compares with), flags a task category
 * new when its key changed, and counts 0 when the count request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditEntranceRedPointTaskTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * Volatile because the dispatcher reads these on the mock server's threads while the test
     * thread writes them.
     */
    private volatile String count;
    private volatile String flags;
    private volatile String signIn;

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Unmatched paths get code 0 with empty data, so any other request made along the
                // way still succeeds.
                String body = path.contains("could-received-tasks") ? count
                        : path.contains("new-tasks-flag") ? flags
                        : path.contains("sign-in-reward") ? signIn : "{\"code\":0,\"msg\":\"\",\"data\":{}}";
                return new MockResponse().setBody(body);
            }
        });
        // These stored keys are compared with the server's keys: a key that differs marks its
        // category as new and replaces the stored key.
        CreditPref.setNewTasksKey("fresh-1");
        CreditPref.setWeekTasksKey("week-1");
        CreditPref.setSignInDate("");
        CreditPref.setTaskNewFlag(CreditTaskType.FRESH_MAN_TASK.getType(), false);
        CreditPref.setTaskNewFlag(CreditTaskType.WEEK_TASK.getType(), false);
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void todaysSignInIsRecordedAndAChangedKeyFlagsItsTasksNew() {
        count = "{\"code\":0,\"msg\":\"\",\"data\":{\"quantity\":2}}";
        // Only newTasksKey differs from setUp (fresh-2 against fresh-1), so only the freshman
        // category is expected to be new.
        flags = "{\"code\":0,\"msg\":\"\",\"data\":{\"newTasksKey\":\"fresh-2\",\"weekTasksKey\":\"week-1\"}}";
        signIn = "{\"code\":0,\"msg\":\"\",\"data\":{\"todayHadReceived\":true}}";

        int receivable = new CreditEntranceRedPointTask().getReceivableTaskCount().blockingFirst();

        assertEquals(2, receivable);
        // todayHadReceived true must store today's date, taken from the server time rather than
        // the device clock.
        assertEquals(DateUtils.formatDate(YxServerAPI.getServerTime()), CreditPref.getUserToken());
        assertTrue(CreditPref.isTaskNew(CreditTaskType.FRESH_MAN_TASK.getType()));
        assertFalse(CreditPref.isTaskNew(CreditTaskType.WEEK_TASK.getType()));
        assertEquals("fresh-2", CreditPref.getNewTasksKey());
    }

    @Test
    public void failedAnswersCountNothingAndKeepTheStoredKeys() {
        // Code 5 on both the count and the flags makes them fail, so the count falls back to 0 and
        // the stored key stays fresh-1.
        count = "{\"code\":5,\"msg\":\"m\",\"data\":null}";
        flags = "{\"code\":5,\"msg\":\"m\",\"data\":null}";
        signIn = "{\"code\":0,\"msg\":\"\",\"data\":{\"todayHadReceived\":false}}";

        int receivable = new CreditEntranceRedPointTask().getReceivableTaskCount().blockingFirst();

        assertEquals(0, receivable);
        // todayHadReceived false leaves the empty date set in setUp.
        assertEquals("", CreditPref.getUserToken());
        assertEquals("fresh-1", CreditPref.getNewTasksKey());
        assertFalse(CreditPref.isTaskNew(CreditTaskType.FRESH_MAN_TASK.getType()));
    }
}
