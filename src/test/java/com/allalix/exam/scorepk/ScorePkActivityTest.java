/*
 * Opens ScorePkActivity for exam e1 and checks its title, its closed-PK notice and the free
 * comparisons left. Instead of queued answers, a dispatcher picks each answer by path, so the
 * page's several requests get the right data in whatever order they arrive; every answer has code
 * 0.
 */
package com.allalix.exam.scorepk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.exam.scorepk.view.ScorePkActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The score PK page of an exam: it names the exam, says when the student has closed PK,
 * and its "compared with me" part shows the free comparisons left.
 */
@RunWith(RobolectricTestRunner.class)
public class ScorePkActivityTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
        // Replaces the default answer queue; a path matching none of the four parts gets null
        // data.
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String data = "null";
                // Matches a part of the path, so a query string after it doesn't stop a match.
                if (path.contains("/exam-brief")) {
                    data = "{\"name\":\"期中考试\"}";
                } else if (path.contains("/comparison/switch")) {
                    // open false is the switch state the page must report as closed.
                    data = "{\"open\":false}";
                } else if (path.contains("/class-students-info")) {
                    data = "[]";
                } else if (path.contains("/compared-record")) {
                    // Two free comparisons left and no records, for the compared-with-me part.
                    data = "{\"left\":2,\"record\":[]}";
                }
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"m\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void pageNamesTheExamAndSaysPkIsClosed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScorePkActivity.class);
        intent.putExtra("examId", "e1");
        ScorePkActivity page = Robolectric.buildActivity(ScorePkActivity.class, intent).setup().get();

        // The title joins the exam name from exam-brief, a space and the PK suffix.
        assertEquals("期中考试 成绩PK", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The closed-PK notice is visible because the switch answer says open false.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_pk_switch).getVisibility());
        // The left count from compared-record appears in the free PK count text.
        assertEquals("剩余免费PK次数：2", ((TextView) page.findViewById(R.id.tv_pk_left)).getText().toString());
    }
}
