/*
 * Drives an ExamWebFragment hosted in a WebViewActivity through a two-paper export by calling the
 * "HFS" JavaScript interface of its one child page directly, the way page script would. After each
 * bridge call the main looper is idled, so work the fragment posts runs before the next assertion.
 * onlyPage re-reads the single child fragment's WebView each time, because a finished paper is
 * followed by a page for the next paper. chunk builds the JSON one piece carries. The test ends by
 * checking the written file, the merge callback's arguments and the fragment's removal from the
 * host.
 */
package com.allalix.hfs.h5.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.allalix.hfs.R;
import com.allalix.hfs.h5.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * An export task of two papers run one page at a time: each page loads its paper, its PDF comes
 * back in pieces through the bridge and is written to the task's folder, a failed paper moves the
 * task on, and the last page done hands the folder to the merge.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamWebFragmentTest {

    /**
     * Each paper's URL is also the one its child page is expected to load, so the assertions tell
     * from the last loaded URL which paper is in progress.
     */
    private static final String PAPER_1 = "http://127.0.0.1:8/pages/export/paper?id=p1";
    private static final String PAPER_2 = "http://127.0.0.1:8/pages/export/paper?id=p2";

    @Test
    public void pagesLoadInTurnWriteTheirPdfAndEndInTheMerge() throws Exception {
        // The host activity needs a start URL; the exam fragment is added on top of it afterwards.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, "http://127.0.0.1:8/pages/export/index");
        WebViewActivity host = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // examName "Midterm" and time 5 reappear joined as "Midterm5" in the export folder and
        // merged file names asserted at the end.
        ExamWebFragment exam = ExamWebFragment.getInstance("{\"examId\":\"e1\",\"examName\":\"Midterm\",\"time\":5,"
                + "\"count\":1,\"papers\":[{\"paperId\":\"p1\",\"subject\":\"math\",\"url\":\"" + PAPER_1 + "\"},"
                + "{\"paperId\":\"p2\",\"subject\":\"english\",\"url\":\"" + PAPER_2 + "\"}]}");
        List<String> merged = new ArrayList<>();
        // The listener records the folder name, the PDF name and the paper count, so one string
        // comparison at the end checks all three plus that the merge ran exactly once.
        exam.setMergePdfListener((dir, pdf, papers) -> merged.add(dir.getName() + "->" + pdf.getName() + ":" + papers.size()));
        // commitNow attaches the fragment synchronously; the following idle lets it create its
        // first child page.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, exam).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = onlyPage(exam);
        assertEquals(PAPER_1, shadowOf(page).getLastLoadedUrl());
        // The 13 bytes encode to 20 Base64 characters, split below into 5 and 15; 5 is not a whole
        // number of 4-character groups, so the first piece cannot be decoded on its own.
        String pdf = Base64.encodeToString("%PDF-1.4 math".getBytes("UTF-8"), Base64.NO_WRAP);
        ExportWebFragment.ExportJs bridge = (ExportWebFragment.ExportJs) shadowOf(page).getJavascriptInterface("HFS");
        bridge.exportPdfChunk(chunk("p1", "math", 0, 2, 0, pdf.substring(0, 5)));
        shadowOf(Looper.getMainLooper()).idle();
        // After piece 0 of 2 the page must stay on paper 1; it only moves on once the last piece
        // arrives.
        assertEquals(PAPER_1, shadowOf(onlyPage(exam)).getLastLoadedUrl());
        bridge.exportPdfChunk(chunk("p1", "math", 1, 2, 0, pdf.substring(5)));
        shadowOf(Looper.getMainLooper()).idle();

        page = onlyPage(exam);
        // Paper 2 has a fresh page, so its bridge is fetched again rather than reusing the first
        // one.
        assertEquals(PAPER_2, shadowOf(page).getLastLoadedUrl());
        ((ExportWebFragment.ExportJs) shadowOf(page).getJavascriptInterface("HFS"))
                .exportPdfChunk(chunk("p2", "english", 0, 1, 1, ""));
        shadowOf(Looper.getMainLooper()).idle();

        File dir = ExportTaskManager.getExportDir(host, "Midterm5");
        // The file name is subject-paperId, and its bytes must equal the original text exactly, so
        // the two pieces were joined in order.
        assertArrayEquals("%PDF-1.4 math".getBytes("UTF-8"), Files.readAllBytes(new File(dir, "math-p1.pdf").toPath()));
        // The failed paper leaves no file behind.
        assertFalse(new File(dir, "english-p2.pdf").exists());
        // The count is 2 although only one PDF exists, so the merge receives every paper of the
        // task, the failed one included.
        assertEquals("[Midterm5->Midterm5.pdf:2]", merged.toString());
        // A finished export removes the fragment from its host.
        assertTrue(host.getSupportFragmentManager().getFragments().indexOf(exam) < 0);
    }

    private static WebView onlyPage(ExamWebFragment exam) {
        // Exactly one child page may exist at a time; a leftover page from the previous paper
        // fails here.
        assertEquals(1, exam.getChildFragmentManager().getFragments().size());
        return exam.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.webview);
    }

    /**
     * The data value is inserted without escaping, which holds for Base64 text and the empty
     * string used here.
     */
    private static String chunk(String paperId, String subject, int index, int total, int code, String data) {
        return "{\"paperId\":\"" + paperId + "\",\"subject\":\"" + subject + "\",\"index\":" + index + ",\"total\":" + total
                + ",\"code\":" + code + ",\"data\":\"" + data + "\"}";
    }
}
