/*
 * Saves a control config with course on and six tool switches set. It then builds HomeHeaderView
 * in a plain Activity and checks, in order, the tool pager, its dots, the guide report, the
 * feature grid and the click handling. Guide locations are read only after update() and a global
 * layout dispatched by hand. The click goes straight to itemClickListener at the TBX index, and
 * the started Intent is read from the Activity's shadow.
 */
package com.allalix.hfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.score.helper.FeatureData;
import com.allalix.hfs.score.helper.NewGuideLocations;
import com.allalix.yxrequest.config.entity.ControlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home header pages the tools the control config allows (five a page, one dot a page), fills
 * its feature grid on update, reports the guide places and opens the page of a clicked feature.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHeaderViewTest {

    @Test
    public void showsTheAllowedFeaturesAndOpensTheClickedOne() {
        // The pager count is asserted right after construction, so the config is saved before the
        // header is created.
        ControlConfig config = new ControlConfig();
        config.setCourse(1);
        ControlConfig.XdbxConfig xdbx = new ControlConfig.XdbxConfig();
        xdbx.setEnglishWord(true);
        xdbx.setStudyRoom(true);
        xdbx.setWorkRestProgram(true);
        xdbx.setPicSearchQ(true);
        xdbx.setPaperRenew(true);
        xdbx.setScoreManage(true);
        config.setXdbx(xdbx);
        HfsCommonPref.saveControlConfig(config);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeHeaderView header = new HomeHeaderView(activity);
        activity.setContentView(header);

        // Six companion-app tools and the career test: two pages, two dots.
        ViewPager tools = header.findViewById(R.id.includeTools).findViewById(R.id.toolsViewPager);
        // Seven tools at five a page round up to 2 pages.
        assertEquals(2, tools.getAdapter().getCount());
        LinearLayout dots = header.findViewById(R.id.includeTools).findViewById(R.id.llDos);
        assertEquals(2, dots.getChildCount());

        List<NewGuideLocations> guides = new ArrayList<>();
        // The guide list is filled only after the global layout event, which the test fires
        // itself. It then holds one report with four locations.
        header.update(guides::add);
        header.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, guides.size());
        assertEquals(4, guides.get(0).getLocations().size());

        RecyclerView grid = header.findViewById(R.id.includeStu).findViewById(R.id.rvFunItem);
        // The grid adapter is cast to HomeHeaderView.FeaturesAdapter to read its FeatureData list
        // and tag codes.
        HomeHeaderView.FeaturesAdapter adapter = (HomeHeaderView.FeaturesAdapter) grid.getAdapter();
        List<String> tags = new ArrayList<>();
        for (FeatureData data : adapter.getData()) {
            tags.add(data.getTagCode());
        }
        // Course features show (course == 1); the city exam and my class do not.
        assertTrue(tags.toString(), tags.contains("TBX") && tags.contains("KC"));
        assertTrue(tags.toString(), !tags.contains("TCCL") && !tags.contains("WDBJ") && !tags.contains("SJZY"));

        // The view is null and the position is TBX's index in the adapter data. The listener opens
        // WebViewActivity on the practice page and passes the event name as an extra.
        header.itemClickListener.onItemClick(adapter, null, tags.indexOf("TBX"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url"), started.getStringExtra("url").endsWith("practicePages/index/index"));
        assertEquals("kf_sy_lxg_Btbx", started.getStringExtra("umeng_event"));
    }
}
