/*
 * Instantiates SubPagerAdapter pages into a FrameLayout of a bare activity and reads each page's
 * nameTv text, for a full pair, a name with no value and a value with no name.
 */
package com.allalix.exam.rankAnalysis;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allalix.exam.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "my score" pager of rank analysis: each page reads "name：value", or only the part that is
 * there.
 */
@RunWith(RobolectricTestRunner.class)
public class SubPagerAdapterTest {

    @Test
    public void pageTextJoinsNameAndValueOrShowsTheOnePresent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        SubPagerAdapter adapter = new SubPagerAdapter(Arrays.asList(
                new MineScoreBean("班级排名", "3名"),
                new MineScoreBean("击败了班级80%的学生", null),
                new MineScoreBean(null, "95")));

        assertEquals(3, adapter.getCount());
        // Name and value join with the full-width colon ：
        assertEquals("班级排名：3名", text(adapter.instantiateItem(container, 0)));
        assertEquals("击败了班级80%的学生", text(adapter.instantiateItem(container, 1)));
        assertEquals("95", text(adapter.instantiateItem(container, 2)));
        // Each instantiateItem adds its page to the container: three calls, three children.
        assertEquals(3, container.getChildCount());
    }

    /**
     * instantiateItem returns the page as Object; it is cast to View to find the text.
     */
    private static String text(Object page) {
        return ((TextView) ((View) page).findViewById(R.id.nameTv)).getText().toString();
    }
}
