/*
 * Stacks three title bar types, a list item with a bottom line and a filler view in a vertical
 * LinearLayout. The layout is measured and laid out at exactly 720 by 1280 pixels. Each bar and
 * the item must wrap to 48 dp, and the zero-height weighted view must take the height that is
 * left.
 */
package com.allalix.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.allalix.ui2.YxTitleBarB2;
import com.allalix.yxdnaui.YxTitleBar3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen's title bars and a list item with its bottom line above a list that takes the rest of the height (layout_weight 1). */
@RunWith(RobolectricTestRunner.class)
public class YxTitleBarTest {

    @Test
    public void wrapContentTitleBarsLeaveTheRestOfTheScreenToTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        YxTitleBar bar = new YxTitleBar(activity);
        YxTitleBar3 bar3 = new YxTitleBar3(activity);
        YxTitleBarB2 barB2 = new YxTitleBarB2(activity);
        // The cast selects the constructor that takes an AttributeSet, passing null.
        YxListItem item = new YxListItem(activity, (android.util.AttributeSet) null);
        // The item must still measure 48 dp with a bottom line of 2 set, as the assertion below
        // requires.
        item.setBottomLine(2);
        View list = new View(activity);
        screen.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        screen.addView(bar3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        screen.addView(barB2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        screen.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives this view whatever height remains after the wrap-content
        // children are measured.
        screen.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);

        // 48 dp converted to pixels with the cast truncating, so at density 1.0 this is 48.
        int barHeight = (int) (48 * activity.getResources().getDisplayMetrics().density);
        assertEquals(barHeight, bar.getHeight());
        assertEquals(barHeight, bar3.getHeight());
        assertEquals(barHeight, barB2.getHeight());
        assertEquals(barHeight, item.getHeight());
        // With barHeight 48 the list gets 1280 - 4 * 48 = 1088 pixels.
        assertEquals(1280 - 4 * barHeight, list.getHeight());
    }
}
