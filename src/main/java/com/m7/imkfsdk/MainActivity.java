/*
 * Demo screen that asks for write access to external storage when it starts. If the user refuses,
 * it shows a toast and closes itself two seconds later. Its button starts a chat through
 * KfStartHelper with fixed access, app and user identifiers. Request code 17 and the permission
 * list are repeated in onRequestPermissionsResult so that PermissionUtils can match the result to
 * the request.
 */
package com.m7.imkfsdk;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.m7.imkfsdk.utils.PermissionUtils;

import java.util.Locale;

public class MainActivity extends Activity {

    private PermissionUtils permissionUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kf_activity_main);

        permissionUtils = new PermissionUtils();
        // The request is only sent when shouldRequestPermissions returns true for the storage
        // permission.
        if (PermissionUtils.shouldRequestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionUtils.requestPermissions(this, 17, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionsGranted() {
                }

                @Override
                public void onPermissionsDenied(String[] deniedPermissions) {
                    Toast.makeText(MainActivity.this, R.string.notpermession, Toast.LENGTH_SHORT).show();
                    // The delay before finish gives the user time to see the toast before the
                    // activity closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                }
            });
        }

        final KfStartHelper kfStartHelper = new KfStartHelper(this);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kfStartHelper.startChat("your-chat-access-id", "pwapp", "userId");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is passed along, but PermissionUtils rechecks the permissions itself. The
        // 17 must equal the code used in onCreate, or the result is ignored.
        permissionUtils.handleRequestResult(this, 17, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, grantResults);
    }

    public static String accessId = "your-access-id";

    /**
     * Replaces the locale on the application's resources, so later resource lookups resolve
     * strings for lang.
     */
    private void setLocale(String lang) {
        Resources resources = this.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        config.locale = new Locale(lang);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
