package com.allalix.exam.subjectAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.exam.subjectAnalysis.fragment.ExamAdvDisadvAnalysisFragment;
import com.allalix.exam.subjectAnalysis.fragment.ExamSubjectTrendFragment;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Subject analysis of an exam: the page asks for the exam's paper analysis and hands it
 * to its strengths/weaknesses part, which hides the radar for two subjects or fewer; an exam
 * with no analysis says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamSubjectAnalysisActivityTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
        // the answer reaches the page through its main thread, after the page has made its parts
        RxAndroidPlugins.reset();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    private static ExamSubjectAnalysisActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamSubjectAnalysisActivity.class);
        intent.putExtra("key_exam_id", "e1");
        ExamSubjectAnalysisActivity page = Robolectric.buildActivity(ExamSubjectAnalysisActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void analysisShownAndNoExamSaid() throws Exception {
        test.reply(0, "{\"papers\":[]}");
        ExamSubjectAnalysisActivity page = open();
        assertEquals("/exam-api/v3/exam/exam-paper-analysis?isSample=false&examId=e1&analysisFlag=0",
                test.server.takeRequest().getPath());
        ExamAdvDisadvAnalysisFragment part = (ExamAdvDisadvAnalysisFragment) page.getSupportFragmentManager()
                .findFragmentByTag("ExamAdvDisadvAnalysisFragment");
        assertNotNull(part);
        assertEquals(View.GONE, part.getView().findViewById(R.id.beat_analysis_in_rl).getVisibility());

        test.reply(1, "null");
        open();
        assertEquals("暂无考试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Recreated (a rotation), the page gets back the parts the fragment manager restores and adds
     * no second strengths part or trend part over them.
     */
    @Test
    public void aRecreatedPageKeepsOneOfEachPart() throws Exception {
        test.reply(0, "{\"papers\":[]}");
        test.reply(0, "{\"papers\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamSubjectAnalysisActivity.class);
        intent.putExtra("key_exam_id", "e1");
        ActivityController<ExamSubjectAnalysisActivity> page = Robolectric.buildActivity(ExamSubjectAnalysisActivity.class, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        page.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        int parts = 0;
        int trends = 0;
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            parts += fragment instanceof ExamAdvDisadvAnalysisFragment ? 1 : 0;
            trends += fragment instanceof ExamSubjectTrendFragment ? 1 : 0;
        }
        assertEquals(1, parts);
        assertEquals(1, trends);
    }
}
