package com.allalix.haofenshu;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app as tests run it (robolectric.properties). ARouter runs its interceptors (the fudao
 * sign-in) on the calling thread instead of its pool, so a route has opened its screen, or been
 * stopped, when navigation() returns. Every test makes a new Application in the same process,
 * while the tutoring module starts once per process (its loggers are process-wide), as on a phone.
 */
public class TestStudentApp extends StudentApp {

    private static boolean fudaoStarted;

    @Override
    public void onCreate() {
        ARouter.setExecutor(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        super.onCreate();
    }

    @Override
    protected void initAfterConfig() {
        if (fudaoStarted) {
            KodeinInit.INSTANCE.registerModules();
            return;
        }
        fudaoStarted = true;
        super.initAfterConfig();
    }
}
