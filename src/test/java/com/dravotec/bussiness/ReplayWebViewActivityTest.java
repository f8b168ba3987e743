/*
 * Builds ReplayWebViewActivity from its own intent factory with an https replay address and login
 * not required, then reads the mixed-content mode of its WebView.
 */
package com.dravotec.bussiness;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allalix.fudao.replay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The replay page: a replay served over https takes no resources over plain http.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayWebViewActivityTest {

    @Test
    public void aSecureReplayTakesNoPlainHttpResources() {
        Intent intent = ReplayWebViewActivity.getIntent(RuntimeEnvironment.getApplication(), "https://127.0.0.1/replay/ms1", 4)
                .putExtra("needLogin", false);
        ReplayWebViewActivity page = Robolectric.buildActivity(ReplayWebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // MIXED_CONTENT_NEVER_ALLOW makes the WebView block any http subresource requested by an
        // https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }
}
