package com.allalix.exam.schoolNotice;

import com.allalix.networkmodule.request.DownloadUtils;
import com.allalix.networkmodule.rx.YxSchedulers;

import io.reactivex.Flowable;

import java.io.File;

/**
 * Downloads an attachment of a school notice to a local file.
 */
public class DownloadTask {

    /**
     * Emits the saved file's path, or an empty string when the download failed.
     */
    public Flowable<String> download(final String url, final File file) {
        return Flowable.fromCallable(() -> DownloadUtils.downloadFile(url, file) ? file.getPath() : "")
                .compose(YxSchedulers.<String>ioToMain());
    }
}
