/*
 * Opens the student's tutoring tab on a live lesson, taps its join button and checks the dialog
 * that follows. When the tutoring app's package is registered, it also checks that confirming
 * starts that app's launcher activity. setUp gives the server the follower, past-lesson and
 * timetable replies before any tab opens. join does the opening, tapping and dialog check that
 * both tests share, and positive reads the dialog's confirm button text.
 */
package com.allalix.fudao.lesson.hfsFdTab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.base.YxBaseActivity;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.check.CheckClick;
import com.allalix.fudao.lesson.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The join button of the student's tutoring tab on a live lesson goes to the /fd_lesson/default
 * provider's openTimeTable: this phone build sends the student to the tutoring app, offering to
 * open it when it is installed and to download it otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinLessonTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        RxAndroidPlugins.reset();
        server.answer("follower-info", "{\"code\":0,\"msg\":\"\",\"data\":{\"type\":1,\"name\":\"李\",\"phone\":\"123\"}}");
        // Reuses StudentFdTabFragmentTest's past-lesson reply, so this request gets the same
        // answer whichever test class runs first.
        server.answer("lite-historical-lessons", StudentFdTabFragmentTest.PAST_LESSONS);
        long now = System.currentTimeMillis();
        // The lesson started 10 minutes ago (600,000 ms) and ends in 50 minutes (3,000,000 ms), so
        // it is live and the join button is active.
        server.answer("timetable", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"t1\",\"lessonType\":2,\"subject\":2,\"order\":3,"
                + "\"teacherId\":\"w1\",\"teacherFamilyName\":\"王\",\"startTime\":" + (now - 600_000L) + ",\"endTime\":" + (now + 3_000_000L) + "}]}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opens the tab on a live lesson, taps join and gives the dialog that follows. */
    private static Dialog join(YxBaseActivity host) throws Exception {
        Fragment tab = (Fragment) ARouter.getInstance().build("/fd_lesson/studentFdTabFragment").navigation();
        // commitNow attaches the tab at once, so its views exist before the looper loop lets the
        // replies arrive.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // an earlier test's join, at the same clock time, would be taken as a double tap
        java.lang.reflect.Field lastClick = CheckClick.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // The field is static, so null is passed as the target object.
        lastClick.setLong(null, 0L);
        host.findViewById(R.id.connectTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog Robolectric recorded; if the tap raised none, the text check below
        // fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请移步学习助手APP上课",
                ((TextView) dialog.findViewById(com.allalix.ui.R.id.contentTv)).getText().toString());
        return dialog;
    }

    private static String positive(Dialog dialog) {
        return ((TextView) dialog.findViewById(com.allalix.ui.R.id.yx_dialog_positive)).getText().toString();
    }

    @Test
    public void withoutTheTutoringAppJoinOffersItsDownload() throws Exception {
        YxBaseActivity host = Robolectric.buildActivity(YxBaseActivity.class).setup().get();

        // No package is registered with the shadow package manager, so the dialog offers the
        // download.
        assertEquals("下载", positive(join(host)));
    }

    @Test
    public void anInstalledTutoringAppIsOpened() throws Exception {
        YxBaseActivity host = Robolectric.buildActivity(YxBaseActivity.class).setup().get();
        PackageInfo app = new PackageInfo();
        // Registered under the package name the tab looks for, so the tutoring app counts as
        // installed.
        app.packageName = "com.dravotec";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = "com.dravotec";
        shadowOf(host.getPackageManager()).installPackage(app);
        ComponentName launcher = new ComponentName("com.dravotec", "com.dravotec.Launcher");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(launcher);
        // A MAIN action with the LAUNCHER category lets a launcher query for the package resolve
        // to the registered activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        Dialog dialog = join(host);
        assertEquals("打开", positive(dialog));
        dialog.findViewById(com.allalix.ui.R.id.yx_dialog_positive).performClick();

        // The confirm tap must start exactly the registered launcher component.
        assertEquals(launcher, shadowOf(host).getNextStartedActivity().getComponent());
    }
}
