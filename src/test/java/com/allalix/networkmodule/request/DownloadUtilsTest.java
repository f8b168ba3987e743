/*
 * Checks DownloadUtils against a loopback MockWebServer, with one server and one target file
 * shared across three steps. First it downloads a whole body into a path whose folder does not
 * exist yet. Then it resumes from byte 10, which must send a Range header and append the 206 body.
 * Last, a 404 must report an error and leave no file. The second test checks that a resume the
 * server answers with a full 200 body replaces the partial file instead of appending to it.
 * RecordingListener keeps the completed length and the error, and supplies the output file to the
 * offset-taking overload.
 */
package com.allalix.networkmodule.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class DownloadUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadsWholeFileResumesFromOffsetAndFailsOnHttpError() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the OS pick a free port on the loopback address, and server.url then builds
        // URLs for that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            // The fonts subfolder is not created beforehand, so the download itself has to produce
            // it before writing.
            File file = new File(folder.getRoot(), "fonts/font.ttf");
            server.enqueue(new MockResponse().setBody("0123456789"));
            List<long[]> progress = new ArrayList<>();
            // The lambda records each (total, current) pair, and the last pair must be (10, 10)
            // for the 10-byte body.
            assertTrue(DownloadUtils.download(server.url("/font.ttf").toString(), file,
                    (total, current) -> progress.add(new long[]{total, current})));
            assertEquals("0123456789", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            long[] last = progress.get(progress.size() - 1);
            assertEquals(10, last[0]);
            assertEquals(10, last[1]);

            // A resumed download asks for the rest and appends it.
            server.takeRequest();
            server.enqueue(new MockResponse().setResponseCode(206).setBody("abc"));
            RecordingListener resume = new RecordingListener(file);
            assertTrue(DownloadUtils.download(server.url("/font.ttf").toString(), 10, resume));
            // The first download's request was taken just before, so this is the resumed one,
            // where offset 10 turns into the open-ended range bytes=10-.
            RecordedRequest request = server.takeRequest();
            assertEquals("bytes=10-", request.getHeader("Range"));
            assertEquals("0123456789abc", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // completed is the whole file length, 10 bytes already there plus 3 appended, not just
            // the 3 new bytes.
            assertEquals(13, resume.completed);

            server.enqueue(new MockResponse().setResponseCode(404));
            RecordingListener missing = new RecordingListener(new File(folder.getRoot(), "missing"));
            // With offset 0 and a 404 the call must return false, hand an exception to onError and
            // leave nothing at the listener's path.
            assertFalse(DownloadUtils.download(server.url("/missing").toString(), 0, missing));
            assertTrue(missing.error != null);
            assertFalse(missing.file.exists());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aResumeTheServerAnswersWholeRewritesTheFile() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            File file = folder.newFile("font.ttf");
            Files.write(file.toPath(), "01234".getBytes(StandardCharsets.UTF_8));
            server.enqueue(new MockResponse().setBody("0123456789"));
            RecordingListener resume = new RecordingListener(file);
            assertTrue(DownloadUtils.download(server.url("/font.ttf").toString(), 5, resume));
            assertEquals("0123456789", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertEquals(10, resume.completed);
        } finally {
            server.shutdown();
        }
    }

    /**
     * onWrite always returns true and the size and progress callbacks do nothing, so only the
     * completed length, the error and the output file reach the assertions.
     */
    private static final class RecordingListener implements ResponseBodyListener {
        final File file;
        /**
         * -1 stays if onCompleted is never called.
         */
        long completed = -1;
        Exception error;

        RecordingListener(File file) {
            this.file = file;
        }

        @Override
        public void onSize(long contentLength) {
        }

        @Override
        public boolean onWrite(byte[] buffer, int length, long contentLength) {
            return true;
        }

        @Override
        public void onProgress(long consumed, long contentLength) {
        }

        @Override
        public void onCompleted(long contentLength) {
            completed = contentLength;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }

        @Override
        public File getOutputFile() {
            return file;
        }
    }
}
