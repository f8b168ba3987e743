/*
 * Runs the feedback web screen without a server. Network state comes from the shadowed
 * ConnectivityManager, and the back key is sent straight to onKeyDown. The file chooser is driven
 * through the WebView's shadowed chrome client, the permission dialog and the permission
 * fragment's result callback, in that order.
 */
package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.allalix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The feedback page: without a connection only the no-network view shows; with one the page
 * shows, and back with no page history closes the screen; a refused storage permission answers the
 * page's file chooser with no file.
 */
@RunWith(RobolectricTestRunner.class)
public class TuCaoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutAConnectionOnlyTheNoNetworkViewShows() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; it is set before the screen is built because
        // visibility is chosen during setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        TuCaoActivity page = Robolectric.buildActivity(TuCaoActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_no_network_webview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.webview).getVisibility());
    }

    @Test
    public void withAConnectionThePageShowsAndBackCloses() {
        // Robolectric's default network state counts as connected.
        TuCaoActivity page = Robolectric.buildActivity(TuCaoActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.webview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_no_network_webview).getVisibility());
        // The fresh WebView has no back history, so back closes the screen instead of going back a
        // page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusingTheStoragePermissionAnswersThePageFileChooser() {
        TuCaoActivity page = Robolectric.buildActivity(TuCaoActivity.class).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        // Collects every value the chooser callback gets; answers::add serves as the
        // ValueCallback.
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        // Confirming the explaining dialog leads to the permission request through a tagged
        // fragment.
        ShadowDialog.getLatestDialog().findViewById(R.id.yx_dialog_positive).performClick();
        // Delivers the result by hand with both storage permissions denied; -1 is
        // PERMISSION_DENIED.
        page.getFragmentManager().findFragmentByTag("com.allalix.permission.fragment").onRequestPermissionsResult(0, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1, -1});
        // Exactly one answer, a null Uri array, so the page hears that no file was chosen.
        assertEquals(Collections.singletonList((Uri[]) null), answers);
    }
}
