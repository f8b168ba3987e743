/*
 * The school task's elective submit is called with a paper id, one answer and a duration. The test
 * blocks on the first emission of the returned stream and then inspects the single recorded
 * request's method, path and JSON body.
 */
package com.allalix.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.career.school.CareerSchoolTask;
import com.allalix.exam.ExamTestServer;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The elective (subject choice) test's answers go to the school test's submit address with the
 * paper, the answers and the time taken, and without a tool id.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerSchoolTaskTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void electiveAnswersAreSubmitted() throws Exception {
        test.reply(0, "{}");
        HashMap<String, String> answers = new HashMap<>();
        answers.put("q1", "A");

        // blockingFirst waits for the reply on the test thread, so no looper idling is needed. The
        // code 0 comes from the queued reply.
        assertEquals(0, new CareerSchoolTask().submitElectiveAnswer("p1", answers, 30L).blockingFirst().getCode());

        RecordedRequest request = test.server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/v1/school/submit", request.getPath());
        String body = request.getBody().readUtf8();
        // The body is matched by fragments, so field order does not matter. The duration appears
        // as the number 30, not a string.
        assertTrue(body, body.contains("\"paperId\":\"p1\"") && body.contains("\"q1\":\"A\"") && body.contains("\"duration\":30"));
        assertFalse(body, body.contains("toolsId"));
    }
}
