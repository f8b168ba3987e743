/*
 * Drives the improve-score plan screens from a web page's JavaScript bridge, with a
 * RoutedScreenServer that answers preset paths and records each path asked in its asked list. Each
 * test first sets the plan-list answer and then calls openFromTheWebPage. That helper hosts a
 * blank web page, calls improveScorePlan on a bridge over it and builds the activity this starts.
 * The tests check the subjects shown with a join request, a refused list, and the quit flow on the
 * settings screen. In that flow the quit is sent only once reasons are checked.
 */
package com.allalix.hfs.raise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.raise.R;
import com.allalix.ui.dialog.YxAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The web page's bridge call improveScorePlan opens the improve-score plan: the server's subjects
 * show, joining one asks the server; its settings quit a plan only with a reason chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class MentionFenActivityTest {

    /**
     * Two plans: subject 2 with 12 members, already joined, and subject 3 with 5 members, not
     * joined. The rows follow this order.
     */
    private static final String PLANS = "[{\"subject\":2,\"planMemberNum\":12,\"isJoined\":true},"
            + "{\"subject\":3,\"planMemberNum\":5,\"isJoined\":false}]";
    private final RoutedScreenServer server = new RoutedScreenServer();
    /**
     * The Robolectric application: the server is started with it, and the activity the bridge
     * starts is read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private MentionFenActivity openFromTheWebPage() {
        // A blank page is enough, because the bridge needs a live WebViewActivity as its host, not
        // any page content.
        Intent pageIntent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, "about:blank");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        // The bridge method is called directly, as the page's script would call it, and is
        // expected to start the plan screen.
        new CommonJsInterface(page, new android.webkit.WebView(page)).improveScorePlan();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MentionFenActivity.class.getName(), next.getComponent().getClassName());
        // Resolving through the package manager checks that the plan screen is declared in the
        // manifest, not only named in the intent.
        assertNotNull(app.getPackageManager().resolveActivity(next, 0));
        MentionFenActivity plan = Robolectric.buildActivity(MentionFenActivity.class, next).setup().get();
        // Runs what is queued on the main looper, such as the handling of the plan-list answer, so
        // the screen is filled before it is returned.
        ShadowLooper.idleMainLooper();
        return plan;
    }

    @Test
    public void theServersSubjectsShowAndJoiningOneAsksTheServer() {
        // Code 0 with an empty msg serves PLANS as the plan list's data.
        server.answer("/v2/practices/improve-plans", 0, "", PLANS);
        MentionFenActivity plan = openFromTheWebPage();

        LinearLayout subjects = plan.findViewById(R.id.subjectContainer);
        // One row per plan: row 0 shows subject 2's 12 members, and the screen's status text reads
        // 已参加 (joined).
        assertEquals(2, subjects.getChildCount());
        assertEquals("12", ((TextView) subjects.getChildAt(0).findViewById(R.id.planMemberNum)).getText().toString());
        assertEquals("已参加", ((TextView) plan.findViewById(R.id.joinStatusText)).getText().toString());

        // Row 1 is subject 3, the plan not joined; its join button must send save-subject-plan and
        // then show a dialog.
        subjects.getChildAt(1).findViewById(R.id.joinButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(server.asked.stream().anyMatch(p -> p.startsWith("/v2/practices/save-subject-plan")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusedPlanListShowsTheServersMessage() {
        // Code 3 with null data: the screen should toast the message and add no subject rows.
        server.answer("/v2/practices/improve-plans", 3, "稍后再试", "null");
        MentionFenActivity plan = openFromTheWebPage();

        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) plan.findViewById(R.id.subjectContainer)).getChildCount());
    }

    @Test
    public void aPlanIsQuitOnlyWithAReasonChosen() {
        server.answer("/v2/practices/improve-plans", 0, "", PLANS);
        MentionFenActivity plan = openFromTheWebPage();
        // The settings button starts the smart-exercise settings screen, which is built from that
        // intent and idled so its list is filled.
        plan.findViewById(R.id.exerciseSettingButton).performClick();
        Intent next = shadowOf(plan).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(next, 0));
        SmartExerciseMentionActivity settings = Robolectric.buildActivity(SmartExerciseMentionActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = settings.findViewById(R.id.recycle_smartexercise_list);
        // Row 0 is subject 2, the joined plan, so it offers 放弃计划 (quit the plan).
        TextView quit = list.getChildAt(0).findViewById(R.id.tv_subject_giveup);
        assertEquals("放弃计划", quit.getText().toString());

        quit.performClick();
        YxAlertDialog dialog = (YxAlertDialog) ShadowDialog.getLatestDialog();
        // In this dialog the negative button confirms the quit. With no reason checked it keeps
        // the dialog open and sends nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(dialog.isShowing());
        assertFalse(server.asked.stream().anyMatch(p -> p.startsWith("/v2/practices/quit-improve-plan")));

        ((CheckBox) dialog.findViewById(R.id.cb_giveup_01)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.cb_giveup_03)).setChecked(true);
        // With boxes 01 and 03 checked, the reasons go out as the comma-joined list 1,3,
        // URL-encoded as 1%2C3, next to subject=2.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // The whole query must match exactly, subject and reasons both.
        assertTrue(server.asked.contains("/v2/practices/quit-improve-plan?subject=2&reason=1%2C3"));
        // After the server's answer, the same row's button switches to 未参加 (not joined).
        assertEquals("未参加", ((TextView) list.getChildAt(0).findViewById(R.id.tv_subject_giveup)).getText().toString());
    }
}
