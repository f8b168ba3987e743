/*
 * Launches the main activity on the VIP tab against a MockWebServer that answers only the
 * user-snapshot path, with extendInfo "t1" and a linked student. One test polls the student
 * preferences until the live choice equals the snapshot's grade, then checks the kept name. The
 * other polls the tab fragment's web view until its last loaded URL contains "token", then checks
 * that the token is appended as its own parameter. Both loops idle the main looper in 50 ms steps
 * with short real sleeps, which give the server's thread time to answer.
 */
package com.allalix.hfs.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.network.YxNetworkManager;

import java.net.InetAddress;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The find tab (tab 2) takes the user snapshot for its page's token and keeps the bound student's details. */
@RunWith(RobolectricTestRunner.class)
public class VipMainFragmentTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The snapshot's extendInfo "t1" is the token the page URL is expected to carry.
                if (request.getPath().contains("user-snapshot")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"extendInfo\":\"t1\","
                            + "\"linkedStudent\":{\"studentId\":\"s2001\",\"studentName\":\"王小明\",\"grade\":\"初三\"}}}");
                }
                // Every other path gets a 404, so only the snapshot can feed the preferences and
                // the URL.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Resets the base URL and clears the common preferences so the kept student does not leak
        // into other tests.
        YxNetworkManager.setBaseUrlOverride(null);
        HfsCommonPref.clear();
        server.shutdown();
    }

    @Test
    public void findTabKeepsTheStudentOfTheSnapshot() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.LAUNCH_TAB_KEY, MainActivity.TAB_VIP);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // the live choice is the last of the student's details kept
        for (int i = 0; i < 100 && !"初三".equals(StudentInfoSPCache.getLiveChoice()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Read after the loop, since the grade is the last detail kept and the name is already
        // there by then.
        assertEquals("王小明", StudentInfoSPCache.getStudentName());
        // the live course list follows the kept grade
        assertEquals("初三", StudentInfoSPCache.getLiveChoice());
    }

    @Test
    public void findTabPageTakesTheTokenAsAParameterOfItsOwn() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.LAUNCH_TAB_KEY, MainActivity.TAB_VIP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        String loaded = null;
        // Stops once a loaded URL contains "token", or after 100 rounds.
        for (int i = 0; i < 100 && (loaded == null || !loaded.contains("token")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            // The fragment and its web view are looked up again on each round rather than held
            // from the first.
            android.webkit.WebView web = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof VipMainFragment).findFirst().get().getView()
                    .findViewById(com.allalix.hfs.R.id.webview);
            loaded = shadowOf(web).getLastLoadedUrl();
        }
        // The URL is the failure message; with extendInfo "t1" the page must end in
        // "?homeTab=1&token=t1".
        assertTrue(loaded, loaded.endsWith("?homeTab=1&token=t1"));
    }
}
