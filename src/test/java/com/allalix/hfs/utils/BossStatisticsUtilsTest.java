/*
 * Drives the statistics helper through a short run of calls, then reads back what the boss log
 * wrote to disk. The common logger and the boss log are set up first, and then four kinds of call
 * are made. The test polls the external cache's bossLog folder for the name
 * FileUtils.findIngFileName returns, then polls that file until it has five or more lines before
 * decoding it. The decoded actions must come out in call order, with the repeated once-only show
 * missing and the show after clearKeys present.
 */
package com.allalix.hfs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.allalix.bosslog.BossLog;
import com.allalix.bosslog.printer.BossLogDecoder;
import com.allalix.bosslog.service.quest.BossActions;
import com.allalix.commonlog.YxLogger;
import com.allalix.commonlog.template.DefaultBaseLogTemplate;
import com.allalix.commonlog.utils.FileUtils;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

/**
 * Statistics go to the boss log as event, module, resource and value ("@" for none, a number as
 * the stay time); a "once" event is logged once per key until its keys are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class BossStatisticsUtilsTest {

    @Test
    public void reportsEventsToTheBossLogAndShowEventsOncePerKey() throws Exception {
        // Both loggers are initialised, the common one first, before any statistics call is made.
        Context context = RuntimeEnvironment.getApplication();
        YxLogger.getInstance().init(context, false, true, new OkHttpClient());
        BossLog.getInstance().init(context, new DefaultBaseLogTemplate(context));

        // The static call should become the first action: event "cjbg_stay", module "cjbg",
        // resource "exam1" and stay time 42L.
        BossStatisticsUtils.logCjbgWithValue("cjbg_stay", "exam1", 42);
        BossStatisticsUtils stats = BossStatisticsUtils.getInstance();
        stats.logGgShowOnce(101, "banner");
        // Same key 101 and resource as the line above, so this repeat is expected to leave no
        // action.
        stats.logGgShowOnce(101, "banner");
        // Clearing key 101 lets the next show through again, which is why two "gg_show" actions
        // are expected rather than one.
        stats.clearKeys(101);
        stats.logGgShowOnce(101, "banner");
        stats.logKsStjxCtbbKnock();

        String folder = new File(context.getExternalCacheDir(), "bossLog").getAbsolutePath();
        String name = null;
        // Waits at most 200 rounds of 50 ms, about 10 s, for the file to appear.
        for (int i = 0; i < 200 && name == null; i++) {
            name = FileUtils.findIngFileName(folder);
            Thread.sleep(50);
        }
        assertNotNull("no log file in " + folder, name);
        File file = new File(folder, name);
        BossActions actions = null;
        for (int i = 0; i < 200; i++) {
            String content = file.exists() ? FileUtils.readFileAsString(file) : null;
            // The file is decoded only once it holds five or more lines, so a half-written file is
            // not read.
            if (content != null && content.split("\n").length >= 5) {
                actions = (BossActions) new BossLogDecoder().decode(file).getData();
                break;
            }
            Thread.sleep(50);
        }
        assertNotNull(actions);
        List<BossActions.Action> msgs = actions.getMsgs();
        // Four actions: the stay, the first show, the show after clearKeys and the knock.
        assertEquals(4, msgs.size());
        assertEquals("cjbg_stay", msgs.get(0).getEventId());
        assertEquals("cjbg", msgs.get(0).getResourceModule());
        assertEquals("exam1", msgs.get(0).getResourceId());
        assertEquals(42L, msgs.get(0).getStayTime());
        assertEquals("gg_show", msgs.get(1).getEventId());
        assertEquals("banner", msgs.get(1).getResourceId());
        assertEquals("gg_show", msgs.get(2).getEventId());
        assertEquals("ks_stjx_ctbb_knock", msgs.get(3).getEventId());
    }
}
