package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.allalix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feedback page: without a connection only the no-network view shows; with one the page
 * shows, and back with no page history closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TuCaoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutAConnectionOnlyTheNoNetworkViewShows() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TuCaoActivity page = Robolectric.buildActivity(TuCaoActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_no_network_webview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.webview).getVisibility());
    }

    @Test
    public void withAConnectionThePageShowsAndBackCloses() {
        TuCaoActivity page = Robolectric.buildActivity(TuCaoActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.webview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_no_network_webview).getVisibility());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
