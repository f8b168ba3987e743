package com.allalix.hfs.action;

import static org.junit.Assert.assertEquals;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page switch reports leaving the old page (2) and then entering the new one (1).
 */
@RunWith(RobolectricTestRunner.class)
public class PageStayActionHelperTest {

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        PageStayServer.use();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void aPageSwitchReportsLeavingThenEntering() throws Exception {
        PageStayActionHelper.INSTANCE.changePage("exam_list");
        PageStayActionHelper.INSTANCE.changePage("exam_report");

        assertEquals("{\"page\":\"exam_list\",\"type\":1}", PageStayServer.nextReport("exam_list"));
        assertEquals("{\"page\":\"exam_list\",\"type\":2}", PageStayServer.nextReport("exam_"));
        assertEquals("{\"page\":\"exam_report\",\"type\":1}", PageStayServer.nextReport("exam_"));
    }
}
