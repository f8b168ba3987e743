/*
 * Blocking downloads through one shared OkHttp client with 30 s connect and 60 s read timeouts.
 * The listener-based download does the work: it can resume from an offset with a Range header,
 * streams the body in 8 KB chunks into the listener's output file, and reports size, chunks,
 * progress, completion or error. It returns true only after the whole stream is written. The
 * simpler overloads call it with offset 0 and a listener that accepts every chunk and forwards
 * only progress.
 */
package com.allalix.networkmodule.request;

import com.allalix.okhttp.listener.OnProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on the calling (background) thread. Each call answers whether the
 * whole file arrived.
 */
public final class DownloadUtils {

    /**
     * Shared by every call, so all downloads use one connection pool; the timeouts apply to each
     * connect and each read, not to the whole download.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private DownloadUtils() {
    }

    public static boolean downloadFile(String url, File file) {
        return download(url, file, null);
    }

    /** Progress goes to the listener as (total length, bytes so far). */
    public static boolean download(String url, final File file, final OnProgressListener listener) {
        // Offset 0 means a full download that overwrites the file.
        return download(url, 0, new ResponseBodyListener() {
            @Override
            public void onSize(long contentLength) {
            }

            @Override
            public boolean onWrite(byte[] buffer, int length, long contentLength) {
                return true;
            }

            @Override
            public void onProgress(long consumed, long contentLength) {
                if (listener != null) {
                    // The argument order flips here, because this listener takes (total,
                    // consumed); total is -1 when the length is unknown.
                    listener.onProgress(contentLength, consumed);
                }
            }

            @Override
            public void onCompleted(long contentLength) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public File getOutputFile() {
                return file;
            }
        });
    }

    /**
     * Downloads from byte offset on (a Range request when offset is above 0, appending to the
     * file). False on an HTTP error, a failed connection or when onWrite stops it.
     */
    public static boolean download(String url, long offset, ResponseBodyListener listener) {
        File file = listener.getOutputFile();
        Request.Builder request = new Request.Builder().url(url);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                listener.onError(new IOException("HTTP " + response.code() + " for " + url));
                return false;
            }
            // The server ignored the Range and sent the whole body (e.g. code 200), so the file is
            // written from the start instead of appended to.
            if (offset > 0 && response.code() != 206) {
                offset = 0;
            }
            // The total includes the skipped prefix: offset 1000 and a 500-byte body give 1500,
            // while an unknown length stays -1.
            long total = body.contentLength() < 0 ? -1 : body.contentLength() + offset;
            listener.onSize(total);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long consumed = offset;
            // The stream appends only when resuming; otherwise the file is truncated.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Returning false here leaves a partial file and calls neither onCompleted nor
                    // onError.
                    if (!listener.onWrite(buffer, n, total)) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    consumed += n;
                    listener.onProgress(consumed, total);
                }
            }
            listener.onCompleted(total);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            listener.onError(e);
            return false;
        }
    }
}
