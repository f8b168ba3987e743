/*
 * Writes one value of each supported type through a YxSP from YxSPManager. It then reads, removes
 * and clears those values through another handle on the same file name, obtained from a different
 * getter, showing that both handles see one store while another file name stays separate.
 */
package com.allalix.yxsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YxSPManagerTest {

    @Test
    public void storesAndReadsBackEveryTypeAcrossInstancesOfOneFile() {
        Context context = RuntimeEnvironment.getApplication();
        YxSP sp = YxSPManager.getSP(context, "test_prefs", Context.MODE_PRIVATE);
        sp.putString("name", "Li");
        sp.putInt("grade", 9);
        sp.putLong("time", 1234567890123L);
        sp.putFloat("score", 96.5f);
        sp.putBoolean("vip", true);

        YxSP again = YxSPManager.getYxSP(context, "test_prefs", Context.MODE_PRIVATE);
        assertEquals("Li", again.getString("name", ""));
        assertEquals(9, again.getInt("grade", 0));
        assertEquals(1234567890123L, again.getLong("time", 0L));
        // A delta of 0 works because 96.5 is exactly representable as a float.
        assertEquals(96.5f, again.getFloat("score", 0f), 0f);
        assertTrue(again.getBoolean("vip", false));

        // Another file keeps its own values.
        YxSP other = YxSPManager.getSharedPreferences(context, "other_prefs", Context.MODE_PRIVATE);
        assertNull(other.getString("name", null));

        again.remove("name");
        // The key is removed through one handle and is also gone through the other, so the default
        // comes back.
        assertEquals("gone", sp.getString("name", "gone"));
        sp.clear();
        // After clear, both remaining keys fall back to their defaults.
        assertFalse(again.getBoolean("vip", false));
        assertEquals(0, again.getInt("grade", 0));
    }
}
