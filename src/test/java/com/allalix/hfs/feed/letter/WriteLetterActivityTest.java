/*
 * Drives the letter writer through a route-answering test server. openWriter starts
 * WriteLetterActivity the way an app screen would, and each test types a title and text and taps
 * deliver. The server records every path asked in server.asked, which the assertions check and
 * print on failure. The stored draft is reset before each test and the common prefs are cleared
 * after it, so a draft left by one test does not prefill the next.
 */
package com.allalix.hfs.feed.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.feed.letter.activity.LetterListActivity;
import com.allalix.hfs.feed.letter.activity.WriteLetterActivity;
import com.allalix.hfs.preference.UserInfoSPCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing a letter (WriteLetterActivity.start): a letter with a title and a text is delivered to
 * the feed's letters and the letter list opens with the server's letters; an empty title is not
 * sent; an unsent letter is kept as a draft; a failed delivery says so and keeps the text.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteLetterActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
        // Cleared first because the writer shows a stored draft when it opens.
        UserInfoSPCache.setFeedLetterDraft("");
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        server.stop();
    }

    private ActivityController<WriteLetterActivity> openWriter() {
        // a screen of the app opens it (WriteLetterActivity.start takes a Context)
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Feed f1 and col1 go into the started intent; f1 is the feed id the delivery path below
        // is expected to carry.
        WriteLetterActivity.Companion.start(from, "f1", "col1");
        Intent started = shadowOf(from).getNextStartedActivity();
        // The writer is built from the exact intent that start produced, then made visible so
        // clicks reach its views.
        return Robolectric.buildActivity(WriteLetterActivity.class, started).setup().visible();
    }

    private static void write(WriteLetterActivity writer, String title, String content) {
        ((EditText) writer.findViewById(R.id.titleEt)).setText(title);
        ((EditText) writer.findViewById(R.id.contentEt)).setText(content);
    }

    @Test
    public void aDeliveredLetterOpensTheLetterList() {
        server.answer("/v2/mapi/feed/f1/letters", 0, "", "\"l9\"");
        server.answer("/v2/mapi/feed/letters?", 0, "", "{\"list\":[{\"id\":\"l1\",\"title\":\"给老师的信\",\"content\":\"谢谢\"},"
                + "{\"id\":\"l2\",\"title\":\"第二封\",\"content\":\"你好\"}]}");
        WriteLetterActivity writer = openWriter().get();
        // The title is padded with spaces, and the letter is still delivered.
        write(writer, " 给老师的信 ", "谢谢");
        writer.findViewById(R.id.deliveryRl).performClick();

        assertTrue(server.asked.toString(), server.asked.contains("/v2/mapi/feed/f1/letters"));
        assertEquals("投递成功", ShadowToast.getTextOfLatestToast());
        // A successful delivery clears the stored draft.
        assertEquals("", UserInfoSPCache.getFeedLetterDraft());
        Intent list = shadowOf(writer).getNextStartedActivity();
        assertEquals(LetterListActivity.class.getName(), list.getComponent().getClassName());

        LetterListActivity letters = Robolectric.buildActivity(LetterListActivity.class, list).setup().visible().get();
        // Runs any work left on the main looper after setup, so the list's request has been made
        // and answered.
        ShadowLooper.idleMainLooper();
        // The letter list asks for its first page: start 0, 20 letters.
        assertTrue(server.asked.toString(), server.asked.contains("/v2/mapi/feed/letters?start=0&limit=20"));
        RecyclerView rows = letters.findViewById(R.id.letterRv);
        // Measuring and laying out the list by hand creates view holders, so the row at position 0
        // can be read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("给老师的信", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.letterTitleTv)).getText().toString());
        assertEquals(View.GONE, letters.findViewById(R.id.emptyTv).getVisibility());
    }

    @Test
    public void anEmptyTitleIsNotSentAndAnUnsentLetterStaysAsADraft() {
        ActivityController<WriteLetterActivity> controller = openWriter();
        WriteLetterActivity writer = controller.get();
        write(writer, "  ", "正文");
        writer.findViewById(R.id.deliveryRl).performClick();
        // A title of only spaces counts as empty, so the writer toasts and sends nothing.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertTrue(server.asked.toString(), !server.asked.toString().contains("letters"));

        write(writer, "草稿", "没写完");
        // Leaving the screen without sending stores what was typed, and the next writer opens with
        // it.
        controller.pause().stop().destroy();
        WriteLetterActivity again = openWriter().get();
        assertEquals("草稿", ((EditText) again.findViewById(R.id.titleEt)).getText().toString());
        assertEquals("没写完", ((EditText) again.findViewById(R.id.contentEt)).getText().toString());
    }

    @Test
    public void aFailedDeliveryKeepsTheLetter() {
        // Code 1 with the message busy is treated as a failed delivery.
        server.answer("/v2/mapi/feed/f1/letters", 1, "busy", "null");
        WriteLetterActivity writer = openWriter().get();
        write(writer, "标题", "正文");
        writer.findViewById(R.id.deliveryRl).performClick();
        assertEquals("投递失败", ShadowToast.getTextOfLatestToast());
        // No list opens, and the typed text stays in the writer.
        assertNull(shadowOf(writer).getNextStartedActivity());
        assertEquals("正文", ((EditText) writer.findViewById(R.id.contentEt)).getText().toString());
    }
}
