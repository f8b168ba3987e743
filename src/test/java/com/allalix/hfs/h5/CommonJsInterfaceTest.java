/*
 * Drives CommonJsInterface, the bridge of a WebViewActivity opened on a local MockWebServer page.
 * It checks the activities, dialogs, toasts and album writes each bridge call leads to. A single
 * static server, started in the class initialiser, serves every test. Its dispatcher answers
 * payment POSTs with orderAnswer, /picture with picture, matching GET paths from getAnswers by
 * prefix, and everything else with 404. Tests set those shared fields before calling the bridge.
 * fromPage runs calls off the main thread. Bounded idle-and-sleep loops wait for answers that
 * arrive asynchronously.
 */
package com.allalix.hfs.h5;

import com.allalix.hfs.HfsCommonPref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;

import com.allalix.hfs.R;
import com.allalix.hfs.h5.export.WrongExportActivity;
import com.allalix.hfs.photo.imageSacnner.ImageInfo;
import com.allalix.hfs.photo.imageSacnner.ImagePagerScannerActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.network.YxNetworkManager;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The page bridge "HFS" as an H5 page in the in-app browser calls it: the error-book export
 * button opens the export page; a joint-exam error book bought from the page opens the bought
 * page only when the order is paid (the local server makes the order; the pay SDK stand-in
 * answers unpaid); the share button a page shows; page chrome, the session handed to the page,
 * outside apps, large images, and a picture saved to the album.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonJsInterfaceTest {

    /**
     * Static and started once, so the address put in the hfs.server property stays valid for every
     * test in the class.
     */
    private static final MockWebServer server = new MockWebServer();
    /**
     * volatile because the dispatcher reads it on the server's thread while tests write it on the
     * test thread.
     */
    private static volatile String orderAnswer;
    /** The picture the server gives at /picture (a page's saveImage). */
    private static volatile byte[] picture = new byte[0];
    /** GET answers by path start (the order page's prepay, the user tag, the ads). */
    private static final java.util.Map<String, String> getAnswers = new java.util.concurrent.ConcurrentHashMap<>();

    static {
        try {
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        } catch (java.io.IOException e) {
            // A static initialiser cannot throw the checked IOException, so it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Checked first: any POST whose path starts with /v2/payments gets orderAnswer,
                // whatever GET answers are registered.
                if ("POST".equals(request.getMethod()) && request.getPath().startsWith("/v2/payments")) {
                    return new MockResponse().setBody(orderAnswer);
                }
                // Matches any path starting with /picture, such as /picture.png in the save test,
                // and returns the current picture bytes as PNG.
                if (request.getPath().startsWith("/picture")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(picture));
                }
                // Entries put by one test stay in the map, and the first prefix found in iteration
                // order answers.
                for (java.util.Map.Entry<String, String> answer : getAnswers.entrySet()) {
                    if (request.getPath().startsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Published as the hfs.server system property before any test builds the page.
        System.setProperty("hfs.server", server.url("/").toString());
    }

    private WebViewActivity page;
    private CommonJsInterface bridge;

    @Before
    public void openPage() {
        // Set again before each activity is built, since the repository tests clear the same
        // override in their tearDown.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, server.url("/page").toString());
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The bridge under test is the one the page fragment in web_container created, so its
        // calls act on this very activity.
        bridge = ((WebViewActivity.PageFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.web_container)).jsInterface;
    }

    @After
    public void signOut() {
        // signed out: no stored student is left to upload behaviours to the next test's server
        HfsCommonPref.clear();
    }

    @Test
    public void exportErrorBookOpensTheExportPage() {
        // The test then builds WrongExportActivity from the recorded intent and checks that the
        // URL it carries ends in pages/export/index.
        bridge.exportErrorBook();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WrongExportActivity.class.getName(), next.getComponent().getClassName());
        WrongExportActivity export = Robolectric.buildActivity(WrongExportActivity.class, next).setup().get();
        assertTrue(export.getIntent().getStringExtra(WebViewActivity.EXTRA_URL).endsWith("pages/export/index"));
    }

    @Test
    public void boughtPageOpensOnlyForAPaidOrder() throws InterruptedException {
        CommonSPCache.setStudentId("s2001");
        // A whole price of 990 with payType 1 and no coin use; the same JSON is sent twice.
        String ctb = "{\"payType\":1,\"goodNo\":\"g1\",\"price\":990,\"canUseCoin\":false}";

        // complete false with pay arguments: the order needs the payment channel picked at 1. That
        // channel ends in the failure toast, and no activity starts.
        orderAnswer = "{\"code\":0,\"msg\":\"\",\"data\":{\"complete\":false,\"alipayArg\":\"order=1\",\"paymentId\":\"p1\"}}";
        fromPage(() -> bridge.summerHomeworkPay(ctb));
        payWith(1, () -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // complete true: the server reports the order paid, and after channel 0 the bought page
        // opens with a URL ending in #/liankao/ctb/boughted.
        orderAnswer = "{\"code\":0,\"msg\":\"\",\"data\":{\"complete\":true,\"paymentId\":\"p2\"}}";
        bridge.summerHomeworkPay(ctb);
        payWith(0, () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra(WebViewActivity.EXTRA_URL).endsWith("#/liankao/ctb/boughted"));
    }

    @Test
    public void summerHomeworkAtAPriceWithDecimalsShowsThePayChoiceInWords() throws InterruptedException {
        CommonSPCache.setStudentId("s2001");
        // A price of 19.9 must appear with two decimals in the choice dialog's title, followed by
        // two channel items.
        fromPage(() -> bridge.summerHomeworkPay("{\"payType\":2,\"goodNo\":\"g2\",\"price\":19.9,\"canUseCoin\":false}"));
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue("no pay choice shown", choice != null);
        assertEquals("支付 ¥19.90", shadowOf(choice).getTitle().toString());
        assertEquals("[微信, 移动支付宝]", Arrays.toString(shadowOf(choice).getItems()));
    }

    @Test
    public void aPageShowsItsShareButton() throws InterruptedException {
        android.view.View share = page.findViewById(R.id.web_share);
        // The share button starts hidden; showShare(true) makes it visible with its label.
        assertEquals(android.view.View.GONE, share.getVisibility());
        fromPage(() -> bridge.showShare(true));
        assertEquals(android.view.View.VISIBLE, share.getVisibility());
        assertEquals("分享", ((android.widget.TextView) share).getText().toString());
    }

    /** Calls the bridge as a page does: on the page's bridge thread, then lets the main thread run. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // A separate thread is joined before the main looper idles, so the bridge's own work has
        // finished and any UI work it posted runs before the asserts.
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payingAnOrderTheServerCallsCompleteShowsThePostPayAd() {
        // Payment p3 answers complete true, the user tag answers with null data, and one ad with
        // an empty picUrl is served.
        getAnswers.put("/v2/payments/p3/third-party-prepay-params",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"complete\":true,\"paymentId\":\"p3\"}}");
        getAnswers.put("/v2/user-center/user-tag", "{\"code\":0,\"msg\":\"\",\"data\":null}");
        getAnswers.put("/v2/config/ads", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"a1\",\"picUrl\":\"\"}]}");
        bridge.operateOrder("pay", "{\"id\":\"p3\",\"payThrough\":1,\"good\":1}");
        // the progress dialog shows first; the ad's dialog follows the ads' answer
        for (int i = 0; i < 50 && adBanner() == null; i++) {
            // Each round advances fake time by 100 ms and sleeps 20 ms of real time so the server
            // thread can answer. Fifty rounds cap the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        // the ad's banner sits in a dialog whose frame is see-through (layout_banner's root is the container)
        assertTrue(adBanner() != null);
    }

    private static android.view.View adBanner() {
        // null until some dialog has been shown, so the wait loop above keeps going.
        android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return latest == null ? null : latest.findViewById(R.id.iv_banner);
    }

    @Test
    public void aPaySuccessRunsThePaySuccessHookABridgeSets() throws Exception {
        boolean[] ran = {false};
        // Overriding onPaySuc gives the bridge a function that only flips ran[0].
        CommonJsInterface withHook = new CommonJsInterface(page, new android.webkit.WebView(page)) {
            @Override
            protected kotlin.jvm.functions.Function0<kotlin.Unit> onPaySuc() {
                return () -> {
                    ran[0] = true;
                    return kotlin.Unit.INSTANCE;
                };
            }
        };
        // the pay SDK's success answer (the stand-in only answers unpaid) calls the success listener the bridge set
        com.allalix.hfs.api.PayIml pay = withHook.getPayIml();
        // PayIml keeps the success listener in the private field onSuccessCallback. Invoking it
        // must reach the function returned by the overridden onPaySuc.
        java.lang.reflect.Field success = com.allalix.hfs.api.PayIml.class.getDeclaredField("onSuccessCallback");
        success.setAccessible(true);
        ((kotlin.jvm.functions.Function0<?>) success.get(pay)).invoke();
        assertTrue("the hook ran", ran[0]);
    }

    @Test
    public void pageChromeSessionAndOutsideApps() throws Exception {
        // open starts another WebViewActivity carrying exactly the given URL.
        bridge.open(server.url("/next").toString());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url("/next").toString(), next.getStringExtra(WebViewActivity.EXTRA_URL));

        // The page sees the user snapshot's userId, and hfsToken is the session cookie's value
        // after "hfs-session-id=", here abc.
        StudentInfoSPCache.setSessionCookie("hfs-session-id=abc");
        UserInfoSPCache.setUserSnapshot("{\"userId\":\"u1\"}");
        JSONObject user = new JSONObject(bridge.getUserInfo(""));
        assertEquals("u1", user.getString("userId"));
        assertEquals("abc", user.getString("hfsToken"));

        // The answer is the string "false" or "true", not a boolean.
        assertEquals("false", bridge.checkAppIsInstall("com.example.absent"));
        PackageInfo present = new PackageInfo();
        present.packageName = "com.example.present";
        shadowOf(page.getPackageManager()).installPackage(present);
        assertEquals("true", bridge.checkAppIsInstall("com.example.present"));

        bridge.finishPage();
        assertTrue(page.isFinishing());
    }

    @Test
    public void largeImagesOpenAtThePageAsked() {
        // With splicing on and one group of two pictures, index 1 becomes page position 1 and the
        // pictures a.png and b.png.
        bridge.openLargeImage("{\"isNeedSplicing\":true,\"index\":1,\"pictures\":[[\"a.png\",\"b.png\"]]}");
        // Starting the viewer is posted to the main thread, so the looper idles before the intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePagerScannerActivity.class.getName(), next.getComponent().getClassName());
        ImageInfo info = (ImageInfo) next.getSerializableExtra("imageInfo");
        assertEquals(1, info.getPagePosition());
        assertEquals(Arrays.asList("a.png", "b.png"), info.getSubjectInfo().getPictures());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureAPageSavesGoesToTheAlbum() throws InterruptedException {
        // An 8 by 8 red bitmap, PNG-encoded, becomes the bytes the server returns at /picture.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        picture = png.toByteArray();
        // storage allowed, as on a phone where the user granted it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // the album's first new entry
        ShadowContentResolver album = shadowOf(page.getContentResolver());
        album.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Bytes written to the image URI with id 1 land in saved.
        album.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);

        // /picture.png matches the dispatcher's /picture prefix.
        fromPage(() -> bridge.saveImage("{\"url\":\"" + server.url("/picture.png") + "\"}"));
        // Up to 100 rounds of 100 ms fake time and 20 ms real sleep, stopping as soon as any bytes
        // arrive.
        for (int i = 0; i < 100 && saved.size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the picture reached the album", saved.size() > 0);
    }

    /** Picks the pay channel in the dialog (0 WeChat, 1 Alipay) and lets the order and the pay SDK answer. */
    private void payWith(int channel, java.util.function.BooleanSupplier done) {
        // Cleared first, so the done condition only sees toasts from this payment.
        ShadowToast.reset();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Chooses the item by index in the dialog the last bridge call showed.
        shadowOf(dialog).clickOnItem(channel);
        // At most 100 rounds, stopping early once done reports true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
