/*
 * Opens ClassMateListActivity under Robolectric against ExamTestServer, whose replies are queued
 * and served in order. The classmate list loaded on open comes first; in the first test, the
 * invitation secret requested by the invite tap comes next. open builds the activity through setup
 * and idles the main looper, so posted work such as the list result or a toast runs before the
 * assertions. The first test checks both rows and the share dialog; the second checks a failed
 * list.
 */
package com.allalix.hfs.credit.creditTask.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.credit.R;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The classmates a student can invite (the credit tasks' invitation jump): a registered classmate
 * shows as registered, an unregistered one gets an invite button that asks the server for the
 * invitation secret and then offers the share dialog; a failed list shows its message.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassMateListActivityTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    private ClassMateListActivity open() {
        ClassMateListActivity activity = Robolectric.buildActivity(ClassMateListActivity.class).setup().get();
        // Runs the messages posted to the main thread, so the list answer has been applied to the
        // adapter.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void anUnregisteredClassmateIsInvitedThroughTheShareDialog() throws Exception {
        // The two entries differ only in bindStudent, and only the first one is expected to show
        // as registered, while the second gets an invite button.
        test.reply(0, "[{\"id\":\"s1\",\"name\":\"李雷\",\"member\":false,\"bindStudent\":{\"avatar\":\"\"}},"
                + "{\"id\":\"s2\",\"name\":\"韩梅梅\",\"member\":false}]");
        test.reply(0, "{\"secret\":\"abc\"}");

        ClassMateListActivity activity = open();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        View registered = list.getChildAt(0);
        assertEquals("已注册", ((TextView) registered.findViewById(R.id.already_tv)).getText().toString());
        assertEquals(View.GONE, registered.findViewById(R.id.invite_btn).getVisibility());
        View unregistered = list.getChildAt(1);
        assertEquals(View.VISIBLE, unregistered.findViewById(R.id.invite_btn).getVisibility());

        unregistered.findViewById(R.id.invite_btn).performClick();
        // Lets the secret answer, and the dialog it opens, be handled on the main looper.
        ShadowLooper.idleMainLooper();

        // Takes the list request sent on open, so the next request taken is the invite's.
        test.server.takeRequest();
        RecordedRequest secret = test.server.takeRequest();
        assertTrue(secret.getPath(), secret.getPath().startsWith("/v2/students/invitation-secret"));
        // The query must carry name=s2, the id of the tapped second row, together with roleType=1.
        assertTrue(secret.getPath(), secret.getPath().contains("name=s2") && secret.getPath().contains("roleType=1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.share_wx_btn));
    }

    @Test
    public void aFailedListShowsItsMessage() {
        // Code 7 makes the list request fail: the toast must show "m" and the list must stay
        // empty.
        test.reply(7, "null");

        ClassMateListActivity activity = open();

        assertEquals("m", ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
