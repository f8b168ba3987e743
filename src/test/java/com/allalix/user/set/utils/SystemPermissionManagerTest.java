/*
 * Tests SystemPermissionManager in two ways. buildPermissionList turns the application's
 * permission state into PermissionInfo entries with a granted flag and a status text.
 * openPermissionSettings starts a system settings intent chosen by the permission. Each test sets
 * permissions or installed packages through Robolectric shadows, then calls the singleton directly
 * with the application as context.
 */
package com.allalix.user.set.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.allalix.user.set.model.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The permission list reflects what is granted, and each entry opens its settings page. */
@RunWith(RobolectricTestRunner.class)
public class SystemPermissionManagerTest {

    /**
     * Linear search by permission name. Throwing an AssertionError carrying the name makes a
     * missing entry fail with that name, not with a NullPointerException further on.
     */
    private static PermissionInfo find(List<PermissionInfo> list, String permission) {
        for (PermissionInfo info : list) {
            if (info.getPermission().equals(permission)) return info;
        }
        throw new AssertionError(permission);
    }

    @Test
    public void listShowsGrantedAndMissingPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        List<PermissionInfo> list = SystemPermissionManager.INSTANCE.buildPermissionList(app);

        // Seven entries are expected even though this test sets only camera and fine location.
        assertEquals(7, list.size());
        PermissionInfo camera = find(list, Manifest.permission.CAMERA);
        assertTrue(camera.isGranted());
        assertEquals("已开启", camera.getStatusText());
        PermissionInfo location = find(list, Manifest.permission.ACCESS_FINE_LOCATION);
        assertFalse(location.isGranted());
        // Fine location is expected to be both missing and not required, and it shows the text
        // used for a permission still to be turned on.
        assertFalse(location.isRequired());
        assertEquals("去开启", location.getStatusText());
    }

    @Test
    public void manyVisibleAppsDoNotGrantTheAppListEntry() {
        Application app = RuntimeEnvironment.getApplication();
        // Installs 25 visible packages. The test expects the QUERY_ALL_PACKAGES entry to stay
        // ungranted however many other apps the package manager can see.
        for (int i = 0; i < 25; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }

        List<PermissionInfo> list = SystemPermissionManager.INSTANCE.buildPermissionList(app);

        assertFalse(find(list, Manifest.permission.QUERY_ALL_PACKAGES).isGranted());
    }

    @Test
    public void notificationEntryOpensTheAppsNotificationSettings() {
        Application app = RuntimeEnvironment.getApplication();

        // Notifications use the app notification settings action, with the package name passed in
        // the EXTRA_APP_PACKAGE extra.
        SystemPermissionManager.INSTANCE.openPermissionSettings(app, Manifest.permission.POST_NOTIFICATIONS);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(app.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void cameraEntryOpensTheAppDetailsPage() {
        Application app = RuntimeEnvironment.getApplication();

        SystemPermissionManager.INSTANCE.openPermissionSettings(app, Manifest.permission.CAMERA);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // Camera instead opens the application details page, which names the app by a "package:"
        // data URI rather than an extra.
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }
}
