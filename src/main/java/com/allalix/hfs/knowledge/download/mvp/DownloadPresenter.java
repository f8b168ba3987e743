/*
 * Lists downloaded files and deletes the download directory for a view, with the file work done
 * inside RxJava chains. loadFileItems walks one level of numerically named sub-folders under the
 * given path. It turns each plain file into a FileItem tagged with its folder number, sorts the
 * list newest first and passes it to view.onGetFileItems. clearFiles deletes the directory at the
 * path, if it exists, and then calls view.onClearFiles. Both subscriptions are registered through
 * addDisposable, and results reach the view only from YxSubscriber.onSuccess.
 */
package com.allalix.hfs.knowledge.download.mvp;

import com.allalix.hfs.base.BasePresenter;
import com.allalix.hfs.knowledge.download.FileItem;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.DateUtils;
import com.allalix.utils.FileUtil;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadPresenter extends BasePresenter implements DownloadContract.Presenter {

    private DownloadContract.View view;

    /**
     * The base presenter is built from the view's RxManager, so the view must already be able to
     * supply one when the presenter is created.
     */
    public DownloadPresenter(DownloadContract.View view) {
        super(view.getRxManager());
        this.view = view;
    }

    /**
     * Emits the list of files exactly once. A missing or unreadable root makes listFiles return
     * null, which gives an empty list rather than an error.
     */
    private Flowable<List<FileItem>> queryFileItems(final String path) {
        return Flowable.just(path)
                .map(s -> {
                    List<FileItem> items = new ArrayList<>();
                    File root = new File(path);
                    File[] folders = root.listFiles();
                    if (folders != null) {
                        for (File f : folders) {
                            // only sub-folders whose name is a non-negative number are scanned
                            int id = parseSafeInt(f.getName());
                            if (id >= 0) {
                                File[] files = f.listFiles();
                                if (files != null) {
                                    for (File file : files) {
                                        // Only files directly inside a numbered folder are
                                        // collected. Deeper sub-folders are not descended into.
                                        if (!file.isDirectory()) {
                                            String name = file.getName();
                                            items.add(new FileItem(name,
                                                    file.lastModified(),
                                                    id,
                                                    file.getAbsolutePath()));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return items;
                })
                .flatMap(Flowable::fromIterable)
                .sorted((item1, item2) -> Long.compare(item2.getTime(), item1.getTime()))
                .toList().toFlowable()
                .compose(YxSchedulers.ioToMain());
    }

    private String extractTitle(String title) {
        return title.substring(title.indexOf("_") + 1, title.lastIndexOf("."));
    }

    /**
     * Returns -1 for any name that does not parse, such as "abc" or an empty string. A name like
     * "-3" parses to -3, which the caller also rejects because it is negative, while "007" becomes
     * 7.
     */
    private int parseSafeInt(String s) {
        int result = -1;
        try {
            result = Integer.parseInt(s);
        } catch (NumberFormatException ignored) {

        }
        return result;
    }

    @Override
    public void loadFileItems(String path) {
        addDisposable(queryFileItems(path).subscribeWith(new YxSubscriber<List<FileItem>>() {
            @Override
            public void onSuccess(List<FileItem> fileItems) {
                view.onGetFileItems(fileItems);
            }
        }));
    }

    @Override
    public void clearFiles(String path) {
        // Deletion runs inside the stream so it happens on the scheduler chosen by ioToMain, not
        // on the calling thread.
        addDisposable(Flowable.just(path)
                .map(s -> {
                    File root = new File(s);
                    if (root.exists()) {
                        FileUtil.deleteFile(root);
                    }
                    // map must emit a non-null value for onSuccess to fire, so a constant true is
                    // returned whether or not anything was deleted.
                    return true;
                }).compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        view.onClearFiles();
                    }
                }));
    }

    private String formatTime(File file) {
        return DateUtils.format(file.lastModified(), "MM月dd日  HH:mm:ss");
    }
}
