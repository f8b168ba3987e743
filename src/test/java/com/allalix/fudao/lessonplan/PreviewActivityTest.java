/*
 * Opens the image preview through its ARouter route with a list of urls, a start index and a type,
 * then builds it from the started intent. The first test checks the page count, that the start
 * page is the given index, and that a tap on the image finishes the activity. The second checks
 * that an empty list leaves the pager with no pages. Both tests end the activity's lifecycle
 * themselves.
 */
package com.allalix.fudao.lessonplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.lesson.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The image preview of exam papers and knowledge cards, as the paper list opens it
 * ("/fd_exam/previewActivity" with the image urls and the tapped index): the pictures page from
 * the tapped one, and a tap on the picture closes the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private ActivityController<PreviewActivity> openFromRoute(ArrayList<String> urls, int index) {
        // signed in to fudao: a /fd_ route opens without the sign-in (LoginInterceptor)
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
        // The type extra is sent as "review_card", the same value the knowledge-card screen passes
        // on.
        ARouter.getInstance().build("/fd_exam/previewActivity")
                .withStringArrayList("urls", urls)
                .withInt("index", index)
                .withString("type", "review_card")
                .navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        // Returns the controller rather than the activity, so each test can drive the activity
        // through pause, stop and destroy.
        return Robolectric.buildActivity(PreviewActivity.class, started).setup();
    }

    @Test
    public void showsThePicturesFromTheTappedOneAndClosesOnATap() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                "http://127.0.0.1/p1.png", "http://127.0.0.1/p2.png", "http://127.0.0.1/p3.png"));
        ActivityController<PreviewActivity> controller = openFromRoute(urls, 1);
        ShadowLooper.idleMainLooper();
        PreviewActivity activity = controller.get();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager starts at the index passed in the route, here 1, the second of three pictures.
        assertEquals(1, pager.getCurrentItem());

        // findViewById on the pager returns the first imageView in its page hierarchy; any page's
        // image is expected to close the preview.
        pager.findViewById(R.id.imageView).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Ends the finishing activity's lifecycle so it does not stay alive into later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void noPictureLeavesThePagerEmpty() {
        ActivityController<PreviewActivity> controller = openFromRoute(new ArrayList<>(), 0);
        ShadowLooper.idleMainLooper();
        ViewPager pager = controller.get().findViewById(R.id.viewPager);
        assertEquals(0, pager.getAdapter().getCount());
        controller.pause().stop().destroy();
    }
}
