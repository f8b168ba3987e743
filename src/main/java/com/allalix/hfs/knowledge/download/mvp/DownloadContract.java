/*
 * Declares the MVP pair for the download screen: the presenter loads or clears files under a path,
 * and the view receives the results.
 */
package com.allalix.hfs.knowledge.download.mvp;

import com.allalix.hfs.base.BaseView;
import com.allalix.hfs.knowledge.download.FileItem;

import java.util.List;

public interface DownloadContract {

    interface View extends BaseView {
        void onGetFileItems(List<FileItem> fileItems);

        void onClearFiles();
    }

    interface Presenter {
        void loadFileItems(String path);

        void clearFiles(String path);
    }
}
