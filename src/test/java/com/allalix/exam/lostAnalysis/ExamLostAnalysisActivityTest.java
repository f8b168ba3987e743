package com.allalix.exam.lostAnalysis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.exam.lostAnalysis.activity.ExamLostAnalysisActivity;
import com.allalix.exam.lostAnalysis.activity.ExamQuestionLostScoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Lost-score analysis (P08-08) as the score report's knowledge part opens it: the exam's papers
 * become tabs, a paper's question groups show, and its per-question entry opens the paper's
 * question scores.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamLostAnalysisActivityTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String data = path.contains("/exam-brief") ? "{\"name\":\"期中考试\",\"papers\":[{\"paperId\":\"p1\",\"subject\":\"数学\"}]}"
                        : path.contains("/question-lost-analysis") ? "{\"canRaiseScore\":8.5,\"questions\":[{\"name\":\"3\",\"manfen\":5,\"score\":0}]}"
                        : path.contains("/question-scores") ? "[{\"questionName\":\"第3题\",\"manfen\":5,\"myScore\":2,\"sameGroupAvgScore\":4,\"schoolAvgScore\":3}]"
                        : null;
                return new MockResponse().setBody(data == null ? "{\"code\":1,\"msg\":\"m\",\"data\":null}"
                        : "{\"code\":0,\"msg\":\"m\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aPapersQuestionScoresOpenFromItsTab() {
        // the extras ReportKnowledgeFragment puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamLostAnalysisActivity.class)
                .putExtra("key_exam_id", "e1").putExtra("exam_type", 1).putExtra("isYlt", false);
        ExamLostAnalysisActivity screen = Robolectric.buildActivity(ExamLostAnalysisActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("数学", tabs.getTabAt(0).getText().toString());

        layOut(screen.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.question_lost_score_entrance_rl).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExamQuestionLostScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra(ExamQuestionLostScoreActivity.KEY_PAPER_ID));

        ExamQuestionLostScoreActivity scores = Robolectric.buildActivity(ExamQuestionLostScoreActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = scores.findViewById(R.id.recycler_view);
        layOut(list);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("第3题", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("40%", ((TextView) row.findViewById(R.id.my_rate_tv)).getText().toString());
    }
}
