package com.allalix.haofenshu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.allalix.hfs.utils.FileCompat;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens that built code starts on the ways from the start (home features, the exam list, the
 * orders, the tutoring tab) are declared in the manifest: a device refuses to start any other.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensDeclaredTest {

    @Test
    public void screensOnTheWaysFromTheStartAreDeclared() {
        Application app = RuntimeEnvironment.getApplication();
        String[] screens = {
                "com.allalix.career.school.activity.CareerSchoolActivityNew",
                "com.allalix.career.school.activity.CareerSchoolSectionActivity",
                "com.allalix.exam.gossip.view.GossipActivity",
                "com.allalix.user.mine.activity.ModifyStudentGradeActivity",
                "com.allalix.user.mine.activity.MyPayOrderListActivity",
                "com.allalix.user.mine.activity.OrderDetailActivity",
                "com.allalix.user.mine.activity.PayOrderDetailActivity",
                "com.allalix.fudao.lesson.predetail.PrepareDetailActivity",
                "com.allalix.fudao.lesson.prepareandreview.LessonDetailVideoActivity",
                "com.allalix.fudao.lesson.threecolornote.ThreeColorNoteActivity",
        };
        for (String screen : screens) {
            assertNotNull(screen, app.getPackageManager().resolveActivity(new Intent().setClassName(app, screen), 0));
        }
    }

    /** A device denies at once a permission the manifest does not name, so the asking screen never goes on. */
    @Test
    public void permissionsThatScreensAskForAreDeclared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(declared.containsAll(Arrays.asList(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.REQUEST_INSTALL_PACKAGES)));
    }

    /** A downloaded app goes to the installer (and a photo to the camera) as a uri of the app's file provider. */
    @Test
    public void filesHandedToOtherAppsGoUnderTheAppsProvider() {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = FileCompat.getFileUri(app, new File(app.getCacheDir(), "update.apk"));
        assertEquals("content", uri.getScheme());
        assertEquals("com.allalix.haofenshu.fileprovider", uri.getAuthority());
    }
}
