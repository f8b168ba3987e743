/*
 * Builds a BannerAdapter over two ads with the position code 102 and clicks the pages it
 * instantiates into a ViewPager. The first ad has a target, so clicking it opens WebViewActivity
 * on that URL and stamps 102 on the ad. The second has no target, so clicking it starts nothing.
 */
package com.allalix.hfs.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.config.entity.AdData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad banner of the live tab / credit mall: a tapped ad carries where it was shown and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {

    @Test
    public void tapOpensTheAdsPageMarkedWithItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdData withPage = JsonUtils.fromJson("{\"id\":\"a1\",\"target\":\"https://ads.example/p1\"}", AdData.class);
        AdData noPage = JsonUtils.fromJson("{\"id\":\"a2\"}", AdData.class);
        // 102 is the position code that the tapped ad later reports through getFrom.
        BannerAdapter adapter = new BannerAdapter(activity, 102, Arrays.asList(withPage, noPage));
        ViewPager pager = new ViewPager(activity);

        ((View) adapter.instantiateItem(pager, 0)).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://ads.example/p1", opened.getStringExtra("url"));
        // The position is written onto the tapped AdData object itself, not only into the Intent.
        assertEquals(102, withPage.getFrom());

        ((View) adapter.instantiateItem(pager, 1)).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Both instantiated pages stay in the pager, one per call, even though the second tap
        // opened nothing.
        assertEquals(2, pager.getChildCount());
    }
}
