/*
 * Drives the textbook settings screen under Robolectric against a RoutedScreenServer. The screen
 * is reached through the web bridge, not built directly, and taps on nested lists stand in for the
 * user. Each test registers its server answers before opening the screen, because the book-tree
 * request goes out as the screen opens. Kept preferences are cleared after each test so a saved
 * profile can't leak into the next one.
 */
package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.user.R;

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
 * The web page's bridge call setUserProfile opens the textbook settings: a grade, then the
 * subject's press version are chosen and saving sends and keeps them in the book profile.
 */
@RunWith(RobolectricTestRunner.class)
public class RGVSettingActivityTest {

    /**
     * One stage with two grades and one subject offering two press versions, each with one volume;
     * the row counts and the taps at index 1 below depend on this shape.
     */
    private static final String BOOKS = "{\"children\":[{\"name\":\"初中\",\"grades\":[\"初一\",\"初二\"],"
            + "\"children\":[{\"name\":\"数学\",\"children\":[{\"name\":\"人教版\",\"children\":[{\"name\":\"七上\"}]},"
            + "{\"name\":\"北师大版\",\"children\":[{\"name\":\"七下\"}]}]}]}]}";

    /**
     * The tests pass code 0 to answer() for an accepted reply and code 1 with a message for a
     * refused one; asked holds the requested paths.
     */
    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the profile a test saved so the next test doesn't read it.
        HfsCommonPref.clear();
        server.stop();
    }

    /**
     * Goes through a WebViewActivity and the bridge's setUserProfile so the route that starts the
     * settings screen is covered, then builds the screen from the exact intent the page started.
     */
    private RGVSettingActivity openFromTheWebPage() {
        Intent pageIntent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, "about:blank");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        new CommonJsInterface(page, new android.webkit.WebView(page)).setUserProfile("{}");
        Intent next = shadowOf(page).getNextStartedActivity();
        // Fails here if the bridge started any screen other than the settings one.
        assertEquals(RGVSettingActivity.class.getName(), next.getComponent().getClassName());
        RGVSettingActivity screen = Robolectric.buildActivity(RGVSettingActivity.class, next).setup().get();
        // Lets the delivered book-tree answer be applied before the screen is handed to the test.
        idle();
        return screen;
    }

    private static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs what falls due, so delayed
        // work runs too, unlike a plain idle().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The item at index of the nested list in row of the list. */
    private static void tap(RGVSettingActivity screen, int list, int row, int index) {
        // getChildAt only counts attached views, so the outer row and the inner item must already
        // be on screen.
        RecyclerView rows = screen.findViewById(list);
        RecyclerView items = ((ViewGroup) rows.getChildAt(row)).findViewById(R.id.itemList);
        items.getChildAt(index).performClick();
        // Settles any reload or request the tap triggers before the caller asserts.
        idle();
    }

    @Test
    public void aChosenGradeAndPressVersionAreSentAndKept() {
        server.answer("/v2/tiku/book-entity", 0, "", BOOKS);
        RGVSettingActivity screen = openFromTheWebPage();

        // Row 0 is the only stage in BOOKS; index 1 picks its second grade.
        tap(screen, R.id.rv_grades, 0, 1); // 初二
        RecyclerView books = screen.findViewById(R.id.rv_books);
        // Choosing a grade fills the book list; the expected count follows from the BOOKS tree.
        assertEquals(3, books.getAdapter().getItemCount());
        // Row 1 of the book list holds the subject's press versions; index 1 picks the second one.
        tap(screen, R.id.rv_books, 1, 1); // 北师大版
        screen.findViewById(R.id.btn_save).performClick();
        idle();

        // The asked list is the failure message, so a miss shows which paths were requested.
        assertTrue(server.asked.toString(), server.asked.contains("/v2/tiku/update-book-profile"));
        assertEquals("初二", StudentInfoSPCache.getGradeFromBook());
        assertEquals("北师大版", StudentInfoSPCache.findBook("数学").getPress_version());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedTreeShowsTheMessageAndNothingIsSaved() {
        // A refusal: code 1, a message and a null body.
        server.answer("/v2/tiku/book-entity", 1, "refused", "null");
        RGVSettingActivity screen = openFromTheWebPage();

        assertEquals("refused", ShadowToast.getTextOfLatestToast());
        // With no tree loaded nothing was chosen, so saving stops at the prompt toast.
        screen.findViewById(R.id.btn_save).performClick();

        assertEquals("请选择年级和版本教材", ShadowToast.getTextOfLatestToast());
        assertFalse(server.asked.contains("/v2/tiku/update-book-profile"));
        assertFalse(screen.isFinishing());
    }
}
