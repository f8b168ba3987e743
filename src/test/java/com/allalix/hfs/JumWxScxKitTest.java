/*
 * Clicks JumWxScxKit with the Application and checks that it starts KitSmallWxActivity in a new
 * task. It then builds that activity from the same Intent, fills in the mini program id and path,
 * and presses the jump button. Under Robolectric no WeChat is installed, so the result checked is
 * the install toast.
 */
package com.allalix.hfs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The debug kit opens the mini program tool, which hands the typed program to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class JumWxScxKitTest {

    @Test
    public void kitOpensTheToolAndTheToolLaunchesTheMiniProgram() {
        Application app = RuntimeEnvironment.getApplication();
        new JumWxScxKit().onClick(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(KitSmallWxActivity.class.getName(), intent.getComponent().getClassName());
        // Starting an Activity from an Application context needs FLAG_ACTIVITY_NEW_TASK. The mask
        // checks that flag whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Building from the captured Intent gives the tool the same extras the kit sent.
        KitSmallWxActivity tool = Robolectric.buildActivity(KitSmallWxActivity.class, intent).setup().get();
        ((EditText) tool.findViewById(R.id.etMiniId)).setText("gh_123");
        ((EditText) tool.findViewById(R.id.etMiniPath)).setText("pages/index");
        tool.findViewById(R.id.btnJumpMini).performClick();
        // No WeChat on this device: the launch stops with the install tip.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
