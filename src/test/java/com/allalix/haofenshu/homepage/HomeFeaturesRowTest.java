/*
 * Checks which tiles the home tab's features row shows for a stored control config, and what a
 * tapped tile opens. homeRow saves the config before it builds MainActivity on the home tab, so
 * the row is built from that config. It then lays out the top list by hand so that its rows and
 * grids exist as child views. pages, tags and tap then walk one grid's ViewPager children and read
 * each page's FeaturesAdapter data. tearDown stores an empty config again because the preference
 * outlives each test's activity.
 */
package com.allalix.haofenshu.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.haofenshu.R;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.score.helper.FeatureData;
import com.allalix.hfs.score.helper.FeaturesHolder;
import com.allalix.yxrequest.config.entity.ControlConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's features row lists the student features the control config allows: course and
 * practice need course == 1, the same-city exam needs cityExam == 1; a tapped tile opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeaturesRowTest {

    @After
    public void tearDown() {
        // A new ControlConfig leaves every flag at its default, the same state the off case below
        // starts from, so a later test does not inherit course or cityExam.
        HfsCommonPref.saveControlConfig(new ControlConfig());
    }

    /**
     * Builds a fresh activity on every call, so two calls in one test each read a row built from
     * the config passed at that moment.
     */
    private View homeRow(ControlConfig config) {
        HfsCommonPref.saveControlConfig(config);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.LAUNCH_TAB_KEY, MainActivity.TAB_HOME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        View root = main.getSupportFragmentManager().findFragmentByTag("tab_home").getView();
        RecyclerView top = root.findViewById(R.id.rvTopView);
        // A RecyclerView creates and binds its child rows only in layout. Without this measure and
        // fixed 1080x1920 layout, findViewById on the list finds no grid.
        top.measure(0, 0);
        top.layout(0, 0, 1080, 1920);
        return top;
    }

    /** The pages of a grid (its first two, which the pager has made), each a list of tiles. */
    private static List<RecyclerView> pages(View row, int grid) {
        ViewPager pager = row.findViewById(grid).findViewById(R.id.toolsViewPager);
        List<RecyclerView> pages = new ArrayList<>();
        // Each child the pager has created is taken as one page; a child that is not a
        // RecyclerView would fail this cast.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add((RecyclerView) pager.getChildAt(i));
        }
        return pages;
    }

    /**
     * Tag codes of every tile on the created pages, in page order, with duplicates kept; contains
     * checks on it cannot see tiles on pages the pager has not made.
     */
    private static List<String> tags(View row, int grid) {
        List<String> tags = new ArrayList<>();
        for (RecyclerView page : pages(row, grid)) {
            for (FeatureData data : ((FeaturesHolder.FeaturesAdapter) page.getAdapter()).getData()) {
                tags.add(data.getTagCode());
            }
        }
        return tags;
    }

    /**
     * Clicks the first tile whose tag code matches and returns the next intent the application
     * started, which is null if the click started nothing; a tag on no created page fails the
     * test.
     */
    private static Intent tap(View row, int grid, String tag) {
        for (RecyclerView page : pages(row, grid)) {
            List<FeatureData> tiles = ((FeaturesHolder.FeaturesAdapter) page.getAdapter()).getData();
            for (int i = 0; i < tiles.size(); i++) {
                if (tag.equals(tiles.get(i).getTagCode())) {
                    // The view holder exists only because homeRow laid out the list; the position
                    // found in the adapter data is the same one used to find the holder.
                    page.findViewHolderForAdapterPosition(i).itemView.performClick();
                    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no tile " + tag);
    }

    @Test
    public void configFlagsPickTheStudentFeatures() {
        ControlConfig off = new ControlConfig();
        // Default config: the post-exam homework tile (KHZY) shows, while KC, TBX and TCCL stay
        // hidden.
        List<String> tags = tags(homeRow(off), R.id.includeStu);
        assertTrue(tags.contains("KHZY"));
        assertFalse(tags.contains("KC"));
        assertFalse(tags.contains("TBX"));
        assertFalse(tags.contains("TCCL"));

        // With course and cityExam both 1, the three flagged tags appear; the activity is rebuilt
        // so the row reads the new config.
        ControlConfig on = new ControlConfig();
        on.setCourse(1);
        on.setCityExam(1);
        tags = tags(homeRow(on), R.id.includeStu);
        assertTrue(tags.contains("KC"));
        assertTrue(tags.contains("TBX"));
        assertTrue(tags.contains("TCCL"));
    }

    @Test
    public void aConfigChangeRedrawsTheDotsWithThePages() {
        RecyclerView top = (RecyclerView) homeRow(new ControlConfig());
        ControlConfig on = new ControlConfig();
        on.setCourse(1);
        on.setCityExam(1);
        HfsCommonPref.saveControlConfig(on);
        top.getAdapter().notifyDataSetChanged();
        top.measure(0, 0);
        top.layout(0, 0, 1080, 1920);
        View study = top.findViewById(R.id.includeStu);
        ViewPager pager = study.findViewById(R.id.toolsViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) study.findViewById(R.id.llDos)).getChildCount());
    }

    @Test
    public void postExamHomeworkAndCompanionToolTilesOpenTheirPages() {
        ControlConfig config = new ControlConfig();
        ControlConfig.XdbxConfig xdbx = new ControlConfig.XdbxConfig();
        xdbx.setEnglishWord(true);
        config.setXdbx(xdbx);
        View row = homeRow(config);

        Intent homework = tap(row, R.id.includeStu, "KHZY");
        assertEquals(WebViewActivity.class.getName(), homework.getComponent().getClassName());
        // The homework tile opens the web screen, with its url built by buildTfbWebUrl from the
        // post-exam practice path.
        assertEquals(Constants.buildTfbWebUrl("#/postExamPracticePages/index-mobile"), homework.getStringExtra("url"));
        // the companion app is not installed: its intro page opens
        Intent words = tap(row, R.id.includeTools, "XD_YYDC");
        assertEquals(WebViewActivity.class.getName(), words.getComponent().getClassName());
        assertEquals(Constants.buildMobileWebUrl("pages/xdbx/intro"), words.getStringExtra("url"));
    }
}
