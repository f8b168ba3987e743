/*
 * Wraps another RequestBody, keeping its content type and length, and counts bytes as OkHttp
 * writes them. writeTo wraps the sink in a counting ForwardingSink, buffers it, lets the inner
 * body write into it and then flushes.
 */
package com.allalix.okhttp;

import com.allalix.okhttp.listener.OnProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that reports upload progress to its listener (which may be null).
 */
public class UploadFileRequestBody extends RequestBody {

    private final RequestBody body;
    private final OnProgressListener listener;

    public UploadFileRequestBody(RequestBody body, OnProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once for each write; it is -1 when the inner body does not know its length, and the
        // listener then gets -1 as the total.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(total, written);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        // The flush pushes the last buffered bytes through the counter; without it the final
        // progress report could be missed and bytes left unsent.
        buffered.flush();
    }
}
