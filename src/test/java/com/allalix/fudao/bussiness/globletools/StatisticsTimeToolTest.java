/*
 * The test drives the shared StatisticsTimeTool singleton with two DurationTask sessions and reads
 * their paused flags. A session is reported only when rescheduled, and the test matches the
 * report's suffix among the requests the server recorded.
 */
package com.allalix.fudao.bussiness.globletools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.fudao.FudaoScreenServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The study-time counter of replays and homework: only the newest session counts, an older one
 * resumes only when no other is counting, and a stopped session reports its seconds as
 * milliseconds.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTimeToolTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void onlyTheNewestSessionCountsAndAStoppedOneReportsItsTime() {
        StatisticsTimeTool tool = StatisticsTimeTool.INSTANCE;
        DurationTask replay = new DurationTask(1, 0);
        DurationTask homework = new DurationTask(2, 0);
        // Starting homework after replay pauses replay, so only the newest counts.
        tool.startTask(replay);
        tool.startTask(homework);
        assertTrue(replay.getPaused());
        assertFalse(homework.getPaused());

        tool.stopTask(replay);
        assertTrue("another session is still counting", replay.getPaused());

        // Rescheduling homework sends its report; with 3 ticks the duration sent is 3000.
        tool.reschedule(homework);
        String report = "learning-info {\"type\":2,\"duration\":" + homework.getTicks() * 1000L + "}";
        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(a -> a.endsWith(report)));

        // Homework has now been rescheduled, so this second stop resumes replay.
        tool.stopTask(replay);
        assertFalse("no other session counts now", replay.getPaused());
        tool.reschedule(replay);
    }
}
