package com.allalix.haofenshu.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.allalix.hfs.BaseNewMineFragment;
import com.allalix.hfs.feed.FeedRecommendFragment;
import com.allalix.hfs.vip.VipMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * launch_tab_key 0..3 opens feed, home, vip/find and mine; no key opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    private static final Class<?>[] TABS = {FeedRecommendFragment.class, HomeHeadContentFragment.class,
            VipMainFragment.class, BaseNewMineFragment.class};

    @Test
    public void eachTabOpensItsFragment() {
        for (int tab = 0; tab < TABS.length; tab++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra(MainActivity.LAUNCH_TAB_KEY, tab);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            assertEquals(tab, main.getCurrentTab());
            assertTrue(TABS[tab].isInstance(shown(main)));
        }
    }

    @Test
    public void noTabKeyOpensHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof HomeHeadContentFragment);
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
