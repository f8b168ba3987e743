/*
 * Drives HomeHeadContentFragment's updateAds and getAdsFail directly and reads the top list
 * through HomeTopContentAdapter.indexOfType, where -1 means no item of that type. All the steps
 * run on one activity in order, so each assertion depends on the calls before it.
 */
package com.allalix.haofenshu.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.allalix.haofenshu.R;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.feed.enums.FeedCustomType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The home tab's top list: the features row is there from the start; main banner ads (code 101)
 * put a banner row on top, an empty list or a failed request takes it away, other codes change
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHeadContentFragmentTest {

    @Test
    public void mainBannerAdsAddAndRemoveTheTopRow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.LAUNCH_TAB_KEY, MainActivity.TAB_HOME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        HomeHeadContentFragment fragment =
                (HomeHeadContentFragment) main.getSupportFragmentManager().findFragmentByTag("tab_home");
        RecyclerView top = fragment.getView().findViewById(R.id.rvTopView);
        HomeTopContentAdapter adapter = (HomeTopContentAdapter) top.getAdapter();
        // Before any ads arrive, the features row is the only item, at position 0.
        assertEquals(0, adapter.indexOfType(FeedCustomType.FEATURE));
        assertEquals(-1, adapter.indexOfType(FeedCustomType.BANNER));

        // One ad under code 102 leaves the list unchanged.
        fragment.updateAds(Collections.singletonList(new AdData()), 102);
        assertEquals(-1, adapter.indexOfType(FeedCustomType.BANNER));

        // Code 101 inserts the banner at 0 and moves the features row to 1, which gives 2 items.
        fragment.updateAds(Collections.singletonList(new AdData()), 101);
        assertEquals(0, adapter.indexOfType(FeedCustomType.BANNER));
        assertEquals(1, adapter.indexOfType(FeedCustomType.FEATURE));
        assertEquals(2, adapter.getItemCount());

        // An empty ad list under code 101 removes the banner again.
        fragment.updateAds(new ArrayList<>(), 101);
        assertEquals(-1, adapter.indexOfType(FeedCustomType.BANNER));

        // The banner is added back first, so the failure below has a banner to remove; afterwards
        // only the features row is left.
        fragment.updateAds(Collections.singletonList(new AdData()), 101);
        fragment.getAdsFail(101);
        assertEquals(-1, adapter.indexOfType(FeedCustomType.BANNER));
        assertEquals(1, adapter.getItemCount());
    }
}
