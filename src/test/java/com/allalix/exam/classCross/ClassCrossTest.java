/*
 * Checks the selection rules of ClassCrossAdapter directly on the application context, and the
 * request that ClassCrossTask builds for a recorded crossing against one queued reply. Neither
 * test builds an activity. The task's observable is read with blockingFirst, so the request has
 * already been sent when takeRequest is called.
 */
package com.allalix.exam.classCross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allalix.exam.ExamTestServer;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.exam.entity.CrossRecord;

import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Class crossing: the class picked in the list is the one crossed into, and a recorded
 * crossing is asked for with the target class as the cross class and one's own as the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassCrossTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * Builds a record that carries only a class name, which is all the adapter's selection needs.
     */
    private static CrossRecord record(String className) {
        CrossRecord record = new CrossRecord();
        record.setClassName(className);
        return record;
    }

    @Test
    public void tappingARowSelectsItAndTappingItAgainClears() {
        ClassCrossAdapter adapter = new ClassCrossAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Arrays.asList(record("1"), record("2"), record("3")));

        // Nothing is selected before the first toggle.
        assertNull(adapter.getSelectedRecord());
        adapter.toggleSelection(1);
        assertEquals("2", adapter.getSelectedRecord().getClassName());
        // Selection is single: toggling index 2 moves it off index 1, and toggling the selected
        // index again clears it to null.
        adapter.toggleSelection(2);
        assertEquals("3", adapter.getSelectedRecord().getClassName());
        adapter.toggleSelection(2);
        assertNull(adapter.getSelectedRecord());
    }

    @Test
    public void recordedCrossingSendsTheTargetAsTheCrossClass() throws Exception {
        test.reply(0, "{\"className\":\"二\"}");

        // The arguments are the exam id, the student's own class and the target class; the second
        // lands in currentClassName and the third in crossClassName.
        YxHttpResult<CrossRecord> result = new ClassCrossTask()
                .fetchCrossRecord("e1", "一", "二").blockingFirst();

        RecordedRequest request = test.server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/exam-api/v2/exam/e1/cross", request.getPath());
        String body = request.getBody().readUtf8();
        // contains keeps the check independent of field order and of other fields; the body is
        // passed as the failure message.
        assertTrue(body, body.contains("\"crossClassName\":\"二\""));
        assertTrue(body, body.contains("\"currentClassName\":\"一\""));
        // The parsed reply's class name comes back through getData.
        assertEquals("二", result.getData().getClassName());
    }
}
