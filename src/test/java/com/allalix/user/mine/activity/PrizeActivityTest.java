/*
 * Checks the prize activity list reached through the mine page's bridge. openFromTheMinePage hosts
 * a WebViewActivity on a blank page and calls prizeActivity on a CommonJsInterface directly, then
 * builds the PrizeActivity it started and gives the server reply 100 ms of looper time. One test
 * lays out the list and taps its first row, expecting a WebViewActivity; the other expects the
 * empty view when the server lists nothing.
 */
package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.user.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mine page's bridge call "prizeActivity" opens the activities the server lists; a tapped
 * web activity opens its page; with none the empty text shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeActivityTest {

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

    private PrizeActivity openFromTheMinePage() {
        // A blank page is enough to host the bridge; nothing from the page itself is used.
        Intent pageIntent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, "about:blank");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        // The bridge method is called from Java with a plain WebView, standing in for the page's
        // JavaScript call.
        new CommonJsInterface(page, new android.webkit.WebView(page)).prizeActivity();
        // The started activity is read from the application's record of started intents.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PrizeActivity.class.getName(), next.getComponent().getClassName());
        PrizeActivity prizes = Robolectric.buildActivity(PrizeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return prizes;
    }

    @Test
    public void aTappedWebActivityOpensItsPage() {
        server.answer("/v2/mapi/activities", 0, "",
                "[{\"activityId\":\"a1\",\"activityUrl\":\"http://127.0.0.1/act\",\"name\":\"春季抽奖\",\"type\":3}]");
        PrizeActivity prizes = openFromTheMinePage();

        RecyclerView list = prizes.findViewById(R.id.recycle_prize_activity_list);
        // Exact 1080×1920 specs give the list a real size so its layout manager creates the row at
        // position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("春季抽奖", ((TextView) first.findViewById(R.id.tv_prize_name)).getText().toString());

        first.performClick();
        Intent web = shadowOf(prizes).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/act/a1", web.getStringExtra("url"));
    }

    @Test
    public void noActivitiesShowTheEmptyText() {
        server.answer("/v2/mapi/activities", 0, "", "[]");
        PrizeActivity prizes = openFromTheMinePage();

        // An empty reply must make the empty view visible.
        assertEquals(View.VISIBLE, prizes.findViewById(R.id.empty).getVisibility());
    }
}
