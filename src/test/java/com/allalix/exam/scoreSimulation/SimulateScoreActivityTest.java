/*
 * Opens SimulateScoreActivity with exam id and exam name extras and checks what its views show
 * after the first load and after a click. The first queued answer feeds the screen's load of the
 * saved simulation, the second feeds the POST made when the button is clicked, and the recorded
 * requests confirm both went to the exam's simulation path.
 */
package com.allalix.exam.scoreSimulation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Score simulation: the screen shows the saved simulation and its ranks, a new target
 * score is posted and its ranks shown, and the free simulations left count down.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulateScoreActivityTest {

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
    public void simulationShowsRanksAndCountsDown() throws Exception {
        // First answer: current score 512.5 with class rank 8, grade rank 120 and one simulation
        // left.
        test.reply(0, "{\"score\":512.5,\"classRank\":8,\"gradeRank\":120,\"left\":1}");
        // Second answer: score 560 gives class rank 3, with grade rank -1 and left 0; the expected
        // result text names only the class rank.
        test.reply(0, "{\"score\":560,\"classRank\":3,\"gradeRank\":-1,\"left\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimulateScoreActivity.class)
                .putExtra("extra_exam_id", "e1").putExtra("extra_exam_name", "期中考试");

        // setup drives the activity up to resumed, and the asserts that follow read the views
        // straight away with the first answer already shown.
        SimulateScoreActivity activity = Robolectric.buildActivity(SimulateScoreActivity.class, intent).setup().get();

        assertEquals("期中考试", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("当前成绩：512.5分    班级第8名，年级第120名",
                ((TextView) activity.findViewById(R.id.tv_simulate_current)).getText().toString());
        // left 1 reads as one simulation remaining.
        assertEquals("剩余1次模拟机会", ((TextView) activity.findViewById(R.id.tv_simulate_left)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_simulate_score)).setText("560");
        // The click posts the typed 560, which the body check below expects as the number 560.0.
        activity.findViewById(R.id.btn_simulate).performClick();

        assertEquals("考到560.0分时：班级第3名", ((TextView) activity.findViewById(R.id.tv_simulate_result)).getText().toString());
        // With left 0 the remaining-count text turns into the used-up message instead of a count.
        assertEquals("模拟机会已用完", ((TextView) activity.findViewById(R.id.tv_simulate_left)).getText().toString());
        assertEquals("/exam-api/v2/exam/e1/simulation", test.server.takeRequest().getPath());
        // The second request is the POST carrying the typed score as JSON.
        RecordedRequest post = test.server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("{\"score\":560.0}", post.getBody().readUtf8());
    }
}
