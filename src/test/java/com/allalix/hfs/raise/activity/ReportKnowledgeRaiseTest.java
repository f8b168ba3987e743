/*
 * Hosts the score report's knowledge fragment for a two-paper exam inside a bare
 * AppCompatActivity, with no server involved, then selects the second paper tab and taps the
 * practise button. The exam is parsed from JSON with Gson, so only the fields given are set. The
 * check reads the recorded launch and expects the intelligent-practice screen with subject code 3
 * for the selected tab.
 */
package com.allalix.hfs.raise.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;

import com.allalix.exam.R;
import com.allalix.exam.report.fragment.ReportKnowledgeFragment;
import com.allalix.hfs.raise.StudyRoutes;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The score report's knowledge block: its "practise" button opens the student's smart practice on
 * the subject of the selected paper tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportKnowledgeRaiseTest {

    @Test
    public void theButtonPractisesTheSelectedTabsSubject() {
        // Two papers give two tabs. Index 1 is paper p2, subject 英语.
        ExamOverView exam = new Gson().fromJson("{\"examId\":\"e7\",\"papers\":["
                + "{\"paperId\":\"p1\",\"subject\":\"数学\"},{\"paperId\":\"p2\",\"subject\":\"英语\"}]}", ExamOverView.class);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ReportKnowledgeFragment.newInstance(exam)).commitNow();
        ShadowLooper.idleMainLooper();
        TabLayout tabs = host.findViewById(R.id.tabs);
        // Switching to the second tab is what moves the subject away from the first paper's.
        tabs.getTabAt(1).select();
        // Called after the tab is chosen and before the tap that starts the next screen.
        StudyRoutes.routeFromThisApp();

        host.findViewById(R.id.goRaiseTv).performClick();
        // the button's debounced click is enabled again once the main looper runs (later tests click too)
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntelligentPracticeStudentActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 makes a missing extra fail. 3 is the code expected for the second tab's
        // paper.
        assertEquals(3, next.getIntExtra(IntelligentPracticeStudentActivity.KEY_SUBJECT_CODE, 0));
    }
}
