/*
 * Checks the region setting screen reached through the web bridge. setUp keeps a book profile
 * whose region is the first of the two regions the server answers. The helper opens the screen,
 * confirms that kept region starts checked and taps the second one. Each test then reads what was
 * sent and what was kept. Only the answer to the update differs between the two tests; the region
 * list answer always comes from setUp.
 */
package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.user.R;
import com.allalix.yxrequest.tikuApi.request.BookProfileReq;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The web page's bridge call setUserRegion opens the region setting with the kept region checked;
 * a tapped region is sent and kept beside the books; a refused one changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionsSettingActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
        // The kept profile holds one book, so the success test can check that the book survives
        // the region change.
        StudentInfoSPCache.saveBookProfile(JsonUtils.fromJson("{\"region\":\"北京\",\"bookProfile\":{\"grade\":\"初一\","
                + "\"books\":[{\"subject\":\"数学\",\"press_version\":\"人教版\"}]}}", BookProfileReq.class));
        // Two regions give the list two rows, and the first one matches the kept region.
        server.answer("/v2/tiku/exam-paper-city-filter", 0, "",
                "{\"region\":{\"children\":[{\"name\":\"北京\"},{\"name\":\"上海\"}]}}");
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        server.stop();
    }

    private RegionsSettingActivity openAndTapShanghai() {
        Intent pageIntent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, "about:blank");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        new CommonJsInterface(page, new android.webkit.WebView(page)).setUserRegion("{}");
        // Unlike the textbook test, this one reads the started intent from the application's
        // shadow.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegionsSettingActivity.class.getName(), next.getComponent().getClassName());
        RegionsSettingActivity screen = Robolectric.buildActivity(RegionsSettingActivity.class, next).setup().get();
        // Lets the region list answer reach the adapter before it is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView regions = screen.findViewById(R.id.rv_regions);
        assertEquals(2, regions.getAdapter().getItemCount());
        // A RecyclerView has no child views until it is measured and laid out; a fixed 480 by 800
        // area attaches both rows so getChildAt(0) and getChildAt(1) work.
        regions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        regions.layout(0, 0, 480, 800);
        // The first row is the kept region, so its check box starts checked.
        assertTrue(((CheckBox) regions.getChildAt(0).findViewById(R.id.region_check)).isChecked());
        // The tap alone sends the change; there is no save button in this flow.
        regions.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    @Test
    public void aTappedRegionIsSentAndKeptWithTheBooks() {
        RegionsSettingActivity screen = openAndTapShanghai();

        // The region goes to the base-profile update path, not the book-profile path the textbook
        // screen uses.
        assertTrue(server.asked.toString(), server.asked.contains("/v2/tiku/update-base-book-profile"));
        assertEquals("上海", StudentInfoSPCache.getBookProfile().getRegion());
        // The book kept in setUp is still there after the region change.
        assertEquals("人教版", StudentInfoSPCache.findBook("数学").getPress_version());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedRegionKeepsTheOldOne() {
        // Registered after setUp, so the list answer stays and only the update is refused.
        server.answer("/v2/tiku/update-base-book-profile", 1, "refused", "null");
        RegionsSettingActivity screen = openAndTapShanghai();

        assertEquals("refused", ShadowToast.getTextOfLatestToast());
        // A refused update leaves the kept region unchanged and the screen open.
        assertEquals("北京", StudentInfoSPCache.getBookProfile().getRegion());
        assertFalse(screen.isFinishing());
    }
}
