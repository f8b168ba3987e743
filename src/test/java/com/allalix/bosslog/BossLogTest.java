/*
 * Two events go through BossLog into its in-progress file in the bossLog folder of the external
 * cache. The test polls until that file appears and holds three lines: a base header and one line
 * per event. It then decodes the file into upload actions and checks their fields. Finally it
 * appends a malformed event line and expects the decoder to give null.
 */
package com.allalix.bosslog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.allalix.bosslog.printer.BossLogDecoder;
import com.allalix.bosslog.service.quest.BossActions;
import com.allalix.commonlog.YxLogger;
import com.allalix.commonlog.template.DefaultBaseLogTemplate;
import com.allalix.commonlog.upload.decode.LogData;
import com.allalix.commonlog.utils.FileUtils;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class BossLogTest {

    /**
     * Polls every 50 ms for up to ten seconds instead of reading once, so later writes are still
     * seen. Returns the last content read, which may be null or short, and leaves the count check
     * to the caller.
     */
    private static String waitForLines(File file, int lines) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        String content = null;
        while (System.currentTimeMillis() < end) {
            content = file.exists() ? FileUtils.readFileAsString(file) : null;
            if (content != null && content.split("\n").length >= lines) {
                return content;
            }
            Thread.sleep(50);
        }
        return content;
    }

    @Test
    public void eventsAreWrittenToTheLogFileAndDecodedBackForUpload() throws Exception {
        // a screen of the test before may still report the app's coming to the foreground (the
        // lifecycle manager's one-second debounce, off the main thread), and BossLog backs its file
        // up then; let that report pass first
        Thread.sleep(1_100);
        Context context = RuntimeEnvironment.getApplication();
        YxLogger.getInstance().init(context, false, true, new OkHttpClient());
        BossLog.getInstance().init(context, new DefaultBaseLogTemplate(context));

        BossLog.getInstance().log("open_page", "course", "42");
        BossLog.getInstance().logNumber("stay", 15);

        String folder = new File(context.getExternalCacheDir(), "bossLog").getAbsolutePath();
        String name = null;
        // Up to 200 tries 50 ms apart, about ten seconds, for an in-progress file name to appear
        // in the folder.
        for (int i = 0; i < 200 && name == null; i++) {
            name = FileUtils.findIngFileName(folder);
            Thread.sleep(50);
        }
        assertNotNull("no log file in " + folder, name);
        File file = new File(folder, name);
        String content = waitForLines(file, 3);
        String[] lines = content.split("\n");
        assertEquals(3, lines.length);
        // The first line is the base header. The second ends with the first event's three fields
        // joined by &.
        assertTrue(lines[0], lines[0].startsWith("base:hfsfd&"));
        assertTrue(lines[1], lines[1].startsWith("event:") && lines[1].endsWith("&open_page&course&42"));

        LogData data = new BossLogDecoder().decode(file);
        BossActions actions = (BossActions) data.getData();
        assertEquals(2, actions.getMsgs().size());
        BossActions.Action first = actions.getMsgs().get(0);
        assertEquals("open_page", first.getEventId());
        assertEquals("course", first.getResourceModule());
        assertEquals("42", first.getResourceId());
        BossActions.Action second = actions.getMsgs().get(1);
        assertEquals("stay", second.getEventId());
        // The number passed to logNumber comes back as the action's stay time, as a long.
        assertEquals(15L, second.getStayTime());

        // One malformed event line rejects the whole file.
        try (FileWriter writer = new FileWriter(file, true)) {
            // The file is opened in append mode, so the two valid events stay in place and the
            // null result comes from the added line alone.
            writer.write("event:broken\n");
        }
        assertNull(new BossLogDecoder().decode(file));
    }
}
