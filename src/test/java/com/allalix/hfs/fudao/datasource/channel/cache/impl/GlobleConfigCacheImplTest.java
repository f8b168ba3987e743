/*
 * Writes the six class-time settings through one GlobleConfigCacheImpl and reads them through a
 * second instance over the same named preferences. The values can therefore only come from
 * storage.
 */
package com.allalix.hfs.fudao.datasource.channel.cache.impl;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.allalix.yxsp.YxSPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The class-time limits the server sends are kept and read back by a later instance.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobleConfigCacheImplTest {

    @Test
    public void savedLimitsAreReadBackAfterDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        // Both instances open the same preference store by the same name and mode.
        GlobleConfigCacheImpl cache = new GlobleConfigCacheImpl(
                YxSPManager.getSharedPreferences(context, "defaultsharepreference", 4));
        // Before anything is saved, the cancel range is the default 2 hours: 2 × 60 × 60 × 1000 =
        // 7,200,000 ms.
        assertEquals(2L * 60 * 60 * 1000, cache.getCancelLessonRange());

        // Arguments in the order the assertions read them: begin limit, end limit, cancel range,
        // then the QC, formal-lesson and free-lesson notice times.
        cache.saveConfig(600_000L, 300_000L, 3_600_000L, 5, 10, 15);

        // A fresh instance has nothing in memory from the save, so what it returns was read from
        // the store.
        GlobleConfigCacheImpl later = new GlobleConfigCacheImpl(
                YxSPManager.getSharedPreferences(context, "defaultsharepreference", 4));
        assertEquals(600_000L, later.getBeginClassLimit());
        assertEquals(300_000L, later.getEndClassLimit());
        assertEquals(3_600_000L, later.getCancelLessonRange());
        assertEquals(5, later.getQcNoticeTime());
        assertEquals(10, later.getFormalLessonNoticeTime());
        assertEquals(15, later.getFreeLessonNoticeTime());
    }
}
