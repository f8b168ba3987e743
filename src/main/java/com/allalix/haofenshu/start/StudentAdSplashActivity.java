package com.allalix.haofenshu.start;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.start.AdSplashActivity;

/**
 * The splash ad shown again when the app comes back from the background (opened by
 * ActivityLifecycleCallbacksImpl with "fromBack"); it closes itself afterwards.
 */
@Route(path = "/app/adsplash")
public class StudentAdSplashActivity extends AdSplashActivity {
}
