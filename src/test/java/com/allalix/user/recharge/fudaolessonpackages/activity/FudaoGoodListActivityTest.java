/*
 * Loads the tutoring lesson-package list from the local server's fudao-goods reply and checks that
 * both packages reach the RecyclerView adapter and that the first one is shown as chosen. setUp
 * starts the server before the activity is built, and tearDown clears the prefs and stops the
 * server.
 */
package com.allalix.user.recharge.fudaolessonpackages.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FudaoGoodListActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        server.stop();
    }

    @Test
    public void theServedPackagesShowWithTheFirstChosen() {
        server.answer("/v2/payments/goods/fudao-goods", 0, "", "{\"fudaoLessonPackages\":["
                + "{\"no\":\"g1\",\"lessonCount\":\"12\",\"price\":1200,\"promotionPrice\":999},"
                + "{\"no\":\"g2\",\"lessonCount\":\"24\",\"price\":2400,\"promotionPrice\":0}]}");
        // visible() attaches the activity's window so its views are laid out.
        FudaoGoodListActivity activity = Robolectric.buildActivity(FudaoGoodListActivity.class).setup().visible().get();
        // Repeated idling gives replies from background threads more chances to be posted and run
        // on the main looper before the asserts.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_good)).getAdapter().getItemCount());
        // tv_name shows the first package's lessonCount "12" with the 课时 suffix, which shows it is
        // chosen by default.
        assertEquals("12课时", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }
}
