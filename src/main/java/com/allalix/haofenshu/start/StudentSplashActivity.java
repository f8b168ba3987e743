package com.allalix.haofenshu.start;

import com.allalix.hfs.start.HfsSplashActivity;

/**
 * The student app's launcher (MAIN/LAUNCHER): the splash with the configured ad channels, then
 * login or the main screen.
 */
public class StudentSplashActivity extends HfsSplashActivity {
}
