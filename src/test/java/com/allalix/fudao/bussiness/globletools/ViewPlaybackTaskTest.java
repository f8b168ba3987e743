/*
 * The test drives the process-wide ViewPlaybackTask singleton with start, resume, pause and
 * finish, and moves the main looper's clock forward to stand in for time on screen. Reward checks
 * are counted as broadcasts sent to LessonsBroadcastReceiver, and the server answers the
 * receiver's request so the toast can be read. tearDown stops the task and clears the identity
 * type, so no timer or user state carries into the next test.
 */
package com.allalix.fudao.bussiness.globletools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.allalix.fudao.FudaoScreenServer;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Watching a lesson replay: after one minute on screen the reward check is asked for (a broadcast
 * to LessonsBroadcastReceiver, which asks the server and shows the credits given); time while the
 * replay is paused does not count, and a replay closed before the minute asks for nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPlaybackTaskTest {

    private final FudaoScreenServer server = new FudaoScreenServer();
    private UserInfoCache user;

    @Before
    public void setUp() throws Exception {
        server.start();
        user = FudaoTestContainer.instance(UserInfoCache.class);
        user.setLoggedIn(true);
        // Set here and reset to null in tearDown, so other tests in the process start without it.
        user.setIdentityType(2);
    }

    @After
    public void tearDown() throws Exception {
        // The task is a singleton, so a timer left from one test would otherwise keep counting
        // into the next.
        ViewPlaybackTask.INSTANCE.stop();
        user.setIdentityType(null);
        server.stop();
    }

    private long rewardChecks() {
        // Only broadcasts with an explicit component naming the receiver count; implicit ones have
        // a null component and are skipped.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .map(Intent::getComponent)
                .filter(c -> c != null && c.getClassName().equals(LessonsBroadcastReceiver.class.getName()))
                .count();
    }

    @Test
    public void theMinuteCountsOnlyWhileTheReplayIsOnScreen() {
        server.answer("operations", "{\"code\":0,\"msg\":\"\",\"data\":{\"rewardNum\":2,\"isFinished\":true}}");
        ViewPlaybackTask.INSTANCE.start();
        ViewPlaybackTask.INSTANCE.resume();
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        ViewPlaybackTask.INSTANCE.pause();
        // Five paused minutes add nothing to the 40 seconds counted so far.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertEquals(0, rewardChecks());

        ViewPlaybackTask.INSTANCE.resume();
        // 40 + 19 = 59 seconds on screen, still under the minute.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertEquals(0, rewardChecks());
        // 59 + 2 = 61 seconds passes the minute, so exactly one check is sent.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, rewardChecks());
        assertEquals("已观看1分钟，奖励2学分", ShadowToast.getTextOfLatestToast());
        assertTrue(server.asked.stream().anyMatch(a -> a.contains("operations") && a.contains("2007")));

        // once asked, a later resume asks no more
        ViewPlaybackTask.INSTANCE.pause();
        ViewPlaybackTask.INSTANCE.resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals(1, rewardChecks());
    }

    @Test
    public void aReplayClosedBeforeTheMinuteAsksNothing() {
        ViewPlaybackTask.INSTANCE.start();
        ViewPlaybackTask.INSTANCE.resume();
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        // Finished at 50 seconds; the resume after finish does not restart counting, so two more
        // minutes send nothing.
        ViewPlaybackTask.INSTANCE.finish();
        ViewPlaybackTask.INSTANCE.resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals(0, rewardChecks());
    }
}
