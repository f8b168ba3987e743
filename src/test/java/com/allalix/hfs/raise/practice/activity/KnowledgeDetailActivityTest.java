/*
 * Opens a knowledge point's detail for id 101 against RoutedScreenServer, which answers registered
 * paths with a code, a message and data. The first test opens on page 2, finds the
 * tested-questions fragment among the activity's fragments, checks the served question's row, taps
 * it, and builds the question detail from the recorded launch to check its title and that its
 * difficulty stars ignore touches. The second test serves a membership status and a started
 * practice, taps start practice, and expects the practice screen with the served practiceId. Taps
 * go through Finger.tap with the activity and the target view.
 */
package com.allalix.hfs.raise.practice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.hfs.Finger;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.PracticeQuestionActivity;
import com.allalix.hfs.raise.practice.fragment.TestedSubjectsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A knowledge point's detail: its 已考题目 tab lists the exam questions the server names, and a
 * tap on one opens that question's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeDetailActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aServedQuestionShowsOnTheTestedTabAndOpensItsDetail() {
        // The arguments are path, code, message and data. The single question carries paperType
        // 期中考试, paperDate 2023 and difficulty 2; the detail later shows these as the title
        // 期中考试2023 and a rating of 1.5.
        server.answer("/v2/knowledges/knowledge-info", 0, "", "{\"level\":5,\"examQuestions\":[{\"name\":\"第12题\","
                + "\"paperType\":\"期中考试\",\"paperDate\":2023,\"difficulty\":2,\"dataUrls\":[],"
                + "\"answer\":{\"type\":\"standard\",\"contents\":[[\"A\"]]},\"stuAnswer\":{\"type\":\"text\",\"contents\":[\"B\"]}}]}");
        // PAGE 2 is the extra that makes the screen open on the tested-questions tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity.class)
                .putExtra(KnowledgeDetailActivity.KNOWLEDGE_ID, 101L).putExtra(KnowledgeDetailActivity.PAGE, 2);
        // as on a device, the tab onCreate posts is chosen before the window's first layout
        ActivityController<KnowledgeDetailActivity> opening = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent)
                .create().start().resume();
        // Runs the posted tab choice and applies the knowledge-info answer before the window
        // becomes visible.
        ShadowLooper.idleMainLooper();
        // visible() attaches the window, so the list's rows are laid out and getChildAt can return
        // them.
        KnowledgeDetailActivity detail = opening.visible().get();

        RecyclerView questions = null;
        // Keeps the last TestedSubjectsFragment found. If none is present, questions stays null
        // and the assertion below throws.
        for (Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TestedSubjectsFragment) {
                questions = (RecyclerView) ((TestedSubjectsFragment) tab).getScrollableView();
            }
        }
        assertEquals("第12题", ((TextView) questions.getChildAt(0).findViewById(R.id.name)).getText().toString());
        Finger.tap(detail, questions.getChildAt(0));

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ExamQuestionDetailActivity question = Robolectric.buildActivity(ExamQuestionDetailActivity.class, opened).setup().get();
        // The title joins paperType and paperDate with nothing in between: 期中考试 then 2023.
        assertEquals("期中考试2023", ((TextView) question.findViewById(R.id.tv_title)).getText().toString());
        // the difficulty stars only show the difficulty: a finger on them changes nothing
        android.widget.RatingBar stars = question.findViewById(R.id.iv_diffcult);
        Finger.tap(question, stars);
        // A delta of 0 requires exactly 1.5, the rating for difficulty 2 both before and after the
        // tap.
        assertEquals(1.5f, stars.getRating(), 0f);
    }

    @Test
    public void startPracticeOpensTheServedPractice() {
        // Both answers are registered before the screen is built, so whichever request it makes,
        // at setup or on the tap, is answered.
        server.answer("/v2/knowledges/knowledge-status", 0, "", "{\"isMember\":true}");
        server.answer("/v2/knowledges/start-knowledge", 0, "", "{\"practiceId\":\"p7\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity.class)
                .putExtra(KnowledgeDetailActivity.KNOWLEDGE_ID, 101L).putExtra(KnowledgeDetailActivity.SUBJECT, 2);
        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        Finger.tap(detail, detail.findViewById(R.id.start_practice));
        // Lets the start-knowledge answer arrive and the resulting launch be recorded.
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PracticeQuestionActivity.class.getName(), opened.getComponent().getClassName());
        // The practiceId from the start-knowledge answer must be passed through unchanged.
        assertEquals("p7", opened.getStringExtra("practiceId"));
    }
}
