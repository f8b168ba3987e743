package com.allalix.networkmodule.request;

import com.allalix.okhttp.listener.OnProgressListener;

import java.io.File;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Downloads a URL into a file as a Flowable source: emits the progress while the bytes arrive,
 * completes when the whole file is there, and fails with a DownloadException (whose message can
 * be shown) when the download breaks off. Used with Flowable.create(.., DROP).
 */
public class DownloadSubcribe implements FlowableOnSubscribe<DownloadSubcribe.Progress> {

    private final String url;
    private final File file;

    public DownloadSubcribe(String url, File file) {
        this.url = url;
        this.file = file;
    }

    @Override
    public void subscribe(FlowableEmitter<Progress> emitter) {
        boolean ok = DownloadUtils.download(url, file, new OnProgressListener() {
            @Override
            public void onProgress(long total, long downloaded) {
                if (!emitter.isCancelled()) {
                    emitter.onNext(new Progress(downloaded, total));
                }
            }
        });
        if (emitter.isCancelled()) {
            return;
        }
        if (ok) {
            emitter.onComplete();
        } else {
            if (file.exists()) {
                file.delete();
            }
            emitter.onError(new DownloadException("下载失败，请检查网络后重试"));
        }
    }

    public static class Progress {
        private final long downloadedSize;
        private final long totalSize;

        public Progress(long downloadedSize, long totalSize) {
            this.downloadedSize = downloadedSize;
            this.totalSize = totalSize;
        }

        public long getDownloadedSize() {
            return downloadedSize;
        }

        public long getTotalSize() {
            return totalSize;
        }

        /** 0-100; 0 while the size is unknown. */
        public int getPercent() {
            return totalSize <= 0 ? 0 : (int) (downloadedSize * 100 / totalSize);
        }
    }

    public static class DownloadException extends Exception {
        public DownloadException(String message) {
            super(message);
        }
    }
}
