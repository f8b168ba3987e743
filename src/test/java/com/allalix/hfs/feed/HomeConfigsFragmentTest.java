/*
 * Opens the main screen on the home tab with showFind stored in the control config. It then feeds
 * the fragment a fixed HomeConfigs parsed from JSON and checks the adapter's rows. The refresh
 * listener must fire once after configs arrive and again after a failure. With showFind off the
 * rows are one banner and four operation items; with it on, a title, a themes section and an
 * article follow.
 */
package com.allalix.hfs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.home.HomeConfigs;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The home tab turns server configs into grid rows: kept banners, a non-empty ad, operation items
 * capped at column x column, and (only with showFind) a titled reading section.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeConfigsFragmentTest {

    /**
     * Two banners, only the first with a non-empty materiaList; an empty ad list; a two-column
     * operation with five items and another of width 0; and one content section holding an
     * article, a theme and a video.
     */
    private static final String CONFIGS = "{"
            + "\"banner\":[{\"show\":true,\"width\":2,\"height\":1,\"items\":[{\"materiaList\":[]},{\"materiaList\":[1]}]},"
            + "{\"show\":true,\"width\":2,\"height\":1,\"items\":[{\"materiaList\":[]}]}],"
            + "\"ad\":{\"adDataList\":[]},"
            + "\"operation\":[{\"column\":2,\"width\":1,\"height\":1,\"items\":[{},{},{},{},{}]},"
            + "{\"column\":2,\"width\":0,\"height\":1,\"items\":[{}]}],"
            + "\"content\":[{\"show\":true,\"items\":[{\"type\":\"article\",\"name\":\"a\"},"
            + "{\"type\":\"theme\",\"name\":\"t\"},{\"type\":\"video\",\"name\":\"v\"}]}]}";

    private HomeConfigsFragment homeTab(boolean showFind) {
        ControlConfig config = new ControlConfig();
        config.setShowFind(showFind);
        // The control config is stored before the activity is built, so the tab reads showFind as
        // it starts.
        HfsCommonPref.saveControlConfig(config);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.LAUNCH_TAB_KEY, MainActivity.TAB_HOME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return (HomeConfigsFragment) main.getSupportFragmentManager().findFragmentByTag("tab_home");
    }

    @Test
    public void configsBecomeRowsWithoutReadingWhenFindIsOff() {
        HomeConfigsFragment fragment = homeTab(false);
        HomeConfigs configs = new Gson().fromJson(CONFIGS, HomeConfigs.class);
        // Counts refresh calls; the listener is a Kotlin function, so the lambda returns Unit.
        int[] fresh = {0};
        fragment.setOnFreshListener(() -> {
            fresh[0]++;
            return kotlin.Unit.INSTANCE;
        });
        fragment.onGetHomeConfigs(configs);

        List<Object> rows = fragment.configsAdapter.getData();
        // one banner (the other has no material), no ad, 4 of 5 operation items, no reading section
        assertEquals(5, rows.size());
        assertSame(configs.getBanner().get(0), rows.get(0));
        for (int i = 1; i < 5; i++) {
            assertSame(configs.getOperation().get(0).getItems().get(i - 1), rows.get(i));
        }
        assertEquals(1, fresh[0]);
        fragment.onGetHomeConfigsFailure();
        assertEquals(2, fresh[0]);
    }

    @Test
    public void readingSectionPutsTitleThenThemesThenArticles() {
        HomeConfigsFragment fragment = homeTab(true);
        fragment.onGetHomeConfigs(new Gson().fromJson(CONFIGS, HomeConfigs.class));

        List<Object> rows = fragment.configsAdapter.getData();
        // Eight rows: the five above, then the title, then a content holding only the theme, then
        // the article; the video item gets no row.
        assertEquals(8, rows.size());
        assertEquals("推荐阅读", ((HomeConfigs.ConfigsTitle) rows.get(5)).getTitle());
        HomeConfigs.Content themes = (HomeConfigs.Content) rows.get(6);
        assertEquals(1, themes.getItems().size());
        assertEquals("t", themes.getItems().get(0).getName());
        assertEquals("a", ((HomeConfigs.Content.ItemsXX) rows.get(7)).getName());
    }
}
