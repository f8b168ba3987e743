/*
 * Shows ScoreRepordCardFragment for one card that is not yet activated, inside a bare
 * FragmentActivity. It taps the card and inspects the YxAlertDialog that results. When a student
 * id and a student number are kept, the dialog is a confirmation whose positive button sends the
 * activation for the card's id. When neither is kept, it asks to bind first and nothing is sent.
 */
package com.allalix.user.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.user.R;
import com.allalix.yxrequest.userCenter.entity.ExamReportRightCard;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A score-report rights card not yet activated shows its length; activating it needs a bound
 * student, whose number the confirmation shows, and sends the card's activation.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreRepordCardFragmentTest {

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        HfsCommonPref.clear(); // no bound student left by an earlier test
        server.start(app);
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        server.stop();
    }

    private FragmentActivity showCard() {
        // activationStatus 0 is the not-yet-activated case; quantity feeds the period text.
        ExamReportRightCard card = JsonUtils.fromJson("{\"id\":\"c7\",\"activationStatus\":0,\"quantity\":\"30\"}",
                ExamReportRightCard.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ScoreRepordCardFragment.newInstance(card)).commitNow();
        // The period text is the quantity followed by a days suffix.
        assertEquals("有效期：30天", ((TextView) host.findViewById(R.id.scoreCardPeriodTv)).getText().toString());
        host.findViewById(R.id.scoreCardRecordRl).performClick();
        // Runs the queued work so the dialog is showing before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void aBoundStudentConfirmsAndTheCardIsActivated() {
        HfsCommonPref.setStudentId("s1");
        // A single student number, which the confirmation should show.
        StudentInfoSPCache.setXuehao(Collections.singletonList("2023001"));
        showCard();

        YxAlertDialog confirm = (YxAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("2023001", ((TextView) confirm.findViewById(R.id.studentNum)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the activation request go out and its answer arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The card id c7 sits inside the activation path.
        assertTrue(server.asked.toString(),
                server.asked.contains("/v2/user-center/exam-report-rights-card/c7/activation"));
    }

    @Test
    public void withoutABoundStudentItAsksToBindFirst() {
        // setUp cleared the preferences, so no student is bound here.
        showCard();

        YxAlertDialog ask = (YxAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("绑定考生才能激活权益卡~", ((TextView) ask.findViewById(R.id.contentTv)).getText().toString());
        // Checked over every requested path, so no activation of any card went out.
        assertTrue(server.asked.stream().noneMatch(p -> p.contains("activation")));
    }
}
