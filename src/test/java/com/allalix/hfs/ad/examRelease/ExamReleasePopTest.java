/*
 * Builds ExamReleasePop from a RecentlyExamOverview parsed from JSON and shows it into a bare
 * FrameLayout. It checks the content text chosen by gradeDefeatLevel and the dismiss callback.
 * Every show call passes dismissals::add, so each close or refusal to show leaves one Boolean.
 * Level 0 and a null overview add no view, and level 0 reports false.
 */
package com.allalix.hfs.ad.examRelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.allalix.di.KodeinConfigKt;
import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.students.entity.RecentlyExamOverview;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The popup over the main screen when a new exam is released: its text follows the defeat level. */
@RunWith(RobolectricTestRunner.class)
public class ExamReleasePopTest {

    private BaseActivity activity;
    /**
     * The pop adds its view here and removes it on close, so the child count shows whether it is
     * up.
     */
    private FrameLayout container;
    /**
     * Holds one entry per dismiss callback, in call order.
     */
    private final List<Boolean> dismissals = new ArrayList<>();

    @Before
    public void setUp() {
        // The dependency holder is started on the test Application before the activity and any pop
        // are built.
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        container = new FrameLayout(activity);
    }

    private RecentlyExamOverview overview(String json) {
        return JsonUtils.fromJson(json, RecentlyExamOverview.class);
    }

    @Test
    public void badLevelNamesTheWorstSubjectLossesAndWeakSubjects() {
        // At level 5 the text opens with bad_tip for the worst subject. The simple-question loss
        // of 3 is named, the hard-question loss of 0 is left out, and the weak subjects are joined
        // with 、.
        new ExamReleasePop(overview("{\"gradeDefeatLevel\":5,\"worstSubjectText\":\"数学\","
                + "\"simpleQuestionLostScores\":3,\"hardQuestionLostScores\":0,\"subjectNumber\":1,"
                + "\"badSubjects\":[\"数学\",\"物理\"],\"scoreRaise\":3,\"rankRaise\":0}"), activity)
                .show(container, dismissals::add);

        assertEquals(1, container.getChildCount());
        String text = ((TextView) container.findViewById(R.id.exam_content_tv)).getText().toString();
        assertTrue(text, text.startsWith(activity.getString(R.string.bad_tip, "数学")));
        assertTrue(text, text.contains(activity.getString(R.string.easy_lose, "3")));
        assertTrue(text, !text.contains(activity.getString(R.string.hard_lose, "0")));
        assertTrue(text, text.contains(activity.getString(R.string.bad_subject, "数学、物理")));

        // Closing removes the pop's view and calls back exactly once.
        container.findViewById(R.id.tvClose).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(1, dismissals.size());
    }

    @Test
    public void levelThreeShowsTheMidLowTipAndLevelFourTheLowTip() {
        FrameLayout levelFour = new FrameLayout(activity);
        // Each level gets its own container, so both texts can be read after both pops are shown.
        new ExamReleasePop(overview("{\"gradeDefeatLevel\":3,\"worstSubjectText\":\"数学\"}"), activity)
                .show(container, dismissals::add);
        new ExamReleasePop(overview("{\"gradeDefeatLevel\":4,\"worstSubjectText\":\"数学\"}"), activity)
                .show(levelFour, dismissals::add);

        String three = ((TextView) container.findViewById(R.id.exam_content_tv)).getText().toString();
        String four = ((TextView) levelFour.findViewById(R.id.exam_content_tv)).getText().toString();
        assertTrue(three, three.startsWith(activity.getString(R.string.mid_low_tip, "数学")));
        // The level-4 text comes from ExamClentCompat.String.lowTip() rather than a fixed R.string
        // id.
        assertTrue(four, four.startsWith(activity.getString(ExamClentCompat.String.lowTip(), "数学")));
    }

    @Test
    public void noLevelShowsNothing() {
        // A level of 0 and a null overview both leave the container empty, yet each still calls
        // back once.
        new ExamReleasePop(overview("{\"gradeDefeatLevel\":0}"), activity).show(container, dismissals::add);
        new ExamReleasePop(null, activity).show(container, dismissals::add);

        assertEquals(0, container.getChildCount());
        assertEquals(2, dismissals.size());
        // The level-0 pop calls back with false.
        assertEquals(Boolean.FALSE, dismissals.get(0));
    }
}
