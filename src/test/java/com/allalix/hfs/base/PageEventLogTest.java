package com.allalix.hfs.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.hfs.action.PageStayServer;
import com.allalix.hfs.h5.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * A screen opened with a page event id (startActivityWithEventId, as the forecast page opens its
 * H5 explanation) logs the page as entered on the page-stay log when it comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class PageEventLogTest {

    @Test
    public void screenStartedWithEventIdLogsItsPageOnOpen() throws Exception {
        PageStayServer.use();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = new Intent(main, WebViewActivity.class).putExtra("url", "about:blank");
        main.startActivityWithEventId(intent, "wd_gkycsm_self_in");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("wd_gkycsm_self_in", page.getEventId());

        String entered = PageStayServer.nextReport("\"wd_gkycsm_self_in\"");
        assertNotNull("no page-stay log for the page", entered);
        assertTrue(entered, entered.contains("\"type\":1"));
    }
}
