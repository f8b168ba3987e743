/*
 * Builds a guide view with two child views registered by id as its first and second steps, plus
 * one rect per step, then clicks through it: the first step shows only the first child, a click on
 * it swaps to the second, and a click on the second hides the whole guide. A second guide with no
 * rect or steps set must hide itself as soon as its first step is asked for.
 */
package com.allalix.hfs.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.allalix.hfs.score.helper.GuideViewRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two-step guide: the first tip, a tap to the second, a tap to close; no places, no guide. */
@RunWith(RobolectricTestRunner.class)
public class NewUserGuideViewTest {

    @Test
    public void stepsThroughBothTipsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserGuideView guide = new NewUserGuideView(activity);
        View first = new View(activity);
        // Ids are generated so setFirstView and setSecondView can find the children by id.
        first.setId(View.generateViewId());
        View second = new View(activity);
        second.setId(View.generateViewId());
        guide.addView(first);
        guide.addView(second);
        // One rect for each step: the first at x 0 to 100, the second at x 200 to 300.
        guide.setGuideRect(new GuideViewRect(new Rect(0, 0, 100, 100), new Rect(200, 0, 300, 100)))
                .setFirstView(first.getId())
                .setSecondView(second.getId());

        guide.showFirstStep();
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());

        first.performClick();
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());

        second.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        // No rect and no step views are set on this guide.
        NewUserGuideView empty = new NewUserGuideView(activity);
        empty.showFirstStep();
        assertEquals(View.GONE, empty.getVisibility());
    }
}
