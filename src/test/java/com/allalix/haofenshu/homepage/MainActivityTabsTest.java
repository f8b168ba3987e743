/*
 * Checks MainActivity's tab selection. A launch_tab_key of 0..3 opens that tab, no key opens home,
 * and clicking the tab bar switches tabs. Each launch builds a new activity. assertShown looks up
 * every tab's fragment by tag: the chosen one must exist and be visible, and any other tab that
 * has a fragment must be hidden. Tabs never opened may have no fragment, and the null check skips
 * them. The mine tab is also checked for its web page and its JavaScript bridge.
 */
package com.allalix.haofenshu.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.allalix.haofenshu.R;
import com.allalix.hfs.BaseNewMineFragment;
import com.allalix.hfs.feed.FeedRecommendFragment;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.vip.VipMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * launch_tab_key 0..3 opens feed, home, vip/find and mine (each tab's page, once its module is
 * built); no key opens home; the tab bar switches tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    /**
     * The two arrays are aligned by index: entry i of each belongs to tab number i, the same
     * number passed as LAUNCH_TAB_KEY and returned by getCurrentTab.
     */
    private static final String[] TAGS = {"tab_feed", "tab_home", "tab_vip", "tab_mine"};
    private static final int[] TAB_IDS = {R.id.tab_feed, R.id.tab_home, R.id.tab_vip, R.id.tab_mine};

    @Before
    public void noBoundStudent() {
        // no student: the tabs open without requests (another test may have bound one)
        CommonSPCache.setStudentId("");
    }

    @Test
    public void eachTabKeyOpensItsTab() {
        // The type checks run only for feed (0), home and vip. Every tab, mine included, gets the
        // current-tab and visibility checks.
        for (int tab = 0; tab < TAGS.length; tab++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra(MainActivity.LAUNCH_TAB_KEY, tab);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            assertEquals(tab, main.getCurrentTab());
            assertShown(main, tab);
            if (tab == 0) {
                assertTrue(main.getSupportFragmentManager().findFragmentByTag(TAGS[tab]) instanceof FeedRecommendFragment);
            }
            if (tab == MainActivity.TAB_HOME) {
                assertTrue(main.getSupportFragmentManager().findFragmentByTag(TAGS[tab]) instanceof HomeHeadContentFragment);
            }
            if (tab == MainActivity.TAB_VIP) {
                assertTrue(main.getSupportFragmentManager().findFragmentByTag(TAGS[tab]) instanceof VipMainFragment);
            }
        }
    }

    @Test
    public void noTabKeyOpensHomeAndTheBarSwitches() {
        // With no intent extra, home is the tab opened.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertShown(main, MainActivity.TAB_HOME);
        // The mine tab is switched to by clicking its bar view, not by an extra, and the home bar
        // view must then lose its selected state.
        main.findViewById(TAB_IDS[MainActivity.TAB_MINE]).performClick();
        assertEquals(MainActivity.TAB_MINE, main.getCurrentTab());
        assertShown(main, MainActivity.TAB_MINE);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(TAGS[MainActivity.TAB_MINE]) instanceof BaseNewMineFragment);
        assertFalse(main.findViewById(TAB_IDS[MainActivity.TAB_HOME]).isSelected());
    }

    @Test
    public void theMineTabLoadsTheMinePageWithItsBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.LAUNCH_TAB_KEY, MainActivity.TAB_MINE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The mine tab's WebView must be visible, its last loaded url must end in
        // pages/mine/index, and an object named HFS must be registered as the page's JavaScript
        // interface.
        View page = main.getSupportFragmentManager().findFragmentByTag(TAGS[MainActivity.TAB_MINE]).getView();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("pages/mine/index"));
        assertTrue(shadowOf(web).getJavascriptInterface("HFS") instanceof BaseNewMineFragment.InnerJsInterface);
    }

    private static void assertShown(MainActivity main, int tab) {
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(TAGS[tab]);
        assertNotNull(shown);
        assertFalse(shown.isHidden());
        for (int i = 0; i < TAGS.length; i++) {
            Fragment other = main.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            // A null fragment means the tab was never opened, so there is nothing to hide.
            if (i != tab && other != null) {
                assertEquals(true, other.isHidden());
            }
        }
    }
}
