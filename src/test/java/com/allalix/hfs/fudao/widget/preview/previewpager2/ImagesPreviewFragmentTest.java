package com.allalix.hfs.fudao.widget.preview.previewpager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.allalix.afd.widget.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Full-screen preview of several pictures: it opens on the picture asked for, one page a picture,
 * and a tap on a picture closes the preview (here: the screen that shows it on its own).
 */
@RunWith(RobolectricTestRunner.class)
public class ImagesPreviewFragmentTest {

    @Test
    public void opensOnTheGivenPictureAndATapCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImagesPreviewFragment fragment = ImagesPreviewFragment.Companion.newInstance(
                Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png"), 1);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        ViewPager pager = fragment.getView().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        View page = pager.getChildAt(0);
        page.findViewById(R.id.imageView).performClick();
        assertTrue(activity.isFinishing());
    }
}
