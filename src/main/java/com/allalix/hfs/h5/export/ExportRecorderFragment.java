/*
 * Shows export records in a web page and gives that page a RecordJs bridge. Through the bridge the
 * page can read the combined task list, mark an entry read, open or share its PDF after a
 * storage-permission grant, and cancel the running export. The fragment registers as an
 * ExportListener with ExportTaskManager after each page load and unregisters in onDestroy.
 * ExportTaskManager then calls refreshHistoryData, which runs the page's refreshHistoryData
 * JavaScript on the main thread.
 */
package com.allalix.hfs.h5.export;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.allalix.hfs.Constants;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebFragment;
import com.allalix.hfs.h5.export.entity.ExportTaskEntity;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.FileCompat;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.ui.AdvancedWebView;
import com.allalix.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ExportRecorderFragment extends WebFragment implements ExportListener {
    private static String EXAM_ID_KEY = "exam_id";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        url = Constants.buildMobileWebUrl("pages/export/record");
        webView.setListener(getActivity(), new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(String url) {

                // Registration waits for the page load, so refresh calls reach a page that defines
                // refreshHistoryData. addListener ignores duplicates, so reloads do not register
                // twice.
                ExportTaskManager.getInstance().addListener(ExportRecorderFragment.this);
            }

            @Override
            public void onPageError(int i, String message, String url) {

            }

            @Override
            public void onExternalPageRequest(String s) {

            }

            @Override
            public void onDownloadRequested(String s, String s1, String s2, String s3, long l) {

            }
        });
        check();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExportTaskManager.getInstance().removeListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        jsInterface = new RecordJs((BaseActivity) getActivity(), webView);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshHistoryData() {
        if (webView != null) {
            // The manager may call this from any thread, but WebView methods must run on the
            // thread that owns the view, so the script call is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("javascript:refreshHistoryData()", null);
                }
            });
        }
    }

    static class RecordJs extends CommonJsInterface {

        public RecordJs(BaseActivity activity, WebView webView) {
            super(activity, webView, null);
        }

        /**
         * Finds the stored entry by matching exam id, time and file path. Because the loop does
         * not break, the last match wins. Example: if entries 1 and 4 both match, 4 is returned.
         * It returns -1 when the list is null or nothing matches.
         */
        private int getIndex(List<ExportTaskEntity> list, ExportTaskEntity temp) {
            int index = -1;
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i).getExamId().equals(temp.getExamId())
                        && temp.getTime() == list.get(i).getTime() && temp.getFilePath().equals(list.get(i).getFilePath())) {
                    index = i;
                }
            }
            return index;
        }

        /**
         * Accepts a path only if, after resolving links and "..", it lies strictly inside the
         * app's export directory. The separator is appended to the base path so that the directory
         * itself and a sibling such as examExport2 fail the prefix test. A null path or a
         * resolution error gives null.
         */
        private File resolveExportFile(String path) {
            if (path == null) {
                return null;
            }
            try {
                File base = new File(FileUtil.getAppFileDir(mActivity), ExportTaskManager.exportDirName).getCanonicalFile();
                File file = new File(path).getCanonicalFile();
                if (file.getPath().startsWith(base.getPath() + File.separator)) {
                    return file;
                }
            } catch (IOException e) {
                return null;
            }
            return null;
        }

        /**
         * The action runs only when both storage permissions are granted. On denial nothing
         * happens and no callback fires.
         */
        private void permission(Function0<Unit> action) {
            PermissionUtil.Companion.with(mActivity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (action != null) {
                                action.invoke();
                            }
                            return Unit.INSTANCE;
                        }
                    });
        }

        /**
         * Parses the entry sent by the page, sets its read status to 1, and replaces the matching
         * stored entry with it before saving the list back. The page is refreshed whenever the
         * entry parses, even when no stored match exists. The parsed entry is returned so callers
         * use its file path.
         */
        private ExportTaskEntity setReadStatus(String jsonStr) {
            String historyData = UserInfoSPCache.getTask();
            List<ExportTaskEntity> list = JsonUtils.fromJson(historyData, new TypeToken<List<ExportTaskEntity>>() {
            }.getType());
            ExportTaskEntity temp = JsonUtils.fromJson(jsonStr, (Type) ExportTaskEntity.class);
            if (temp != null) {
                temp.setReadStatus(1);
                int index = getIndex(list, temp);
                if (index != -1 && list != null) {
                    list.set(index, temp);
                    UserInfoSPCache.setTask(JsonUtils.toJson(list));
                }
                mWebView.evaluateJavascript("javascript:refreshHistoryData()", null);
            }
            return temp;
        }

        @JavascriptInterface
        public void cancelExportTask(String jsonStr) {
            // The argument is not read. Any call stops the whole export and clears every queued
            // task.
            ExportTaskManager.getInstance().stopExport();
        }

        @JavascriptInterface
        public void openLocalPDF(String jsonStr) {

            // JavaScript bridge methods run on a background thread, so the permission request and
            // file opening are posted to the main thread.
            new Handler(Looper.getMainLooper()).post(() -> permission(() -> {
                ExportTaskEntity temp = setReadStatus(jsonStr);
                if (temp != null) {
                    // The path comes from the page's JSON, so it is opened only if it resolves
                    // inside the export directory.
                    File file = resolveExportFile(temp.getFilePath());

                    if (file != null && file.exists()) {
                        FileCompat.openFile(mActivity, file, "");
                    } else {
                        mActivity.toast("");
                    }
                }
                return Unit.INSTANCE;
            }));


        }

        /**
         * Hands the file to a share chooser through FileCompat. A null file is ignored.
         */
        public void printDocument(File file) {
            if (file != null) {
                FileCompat.shareFile(mActivity, file, "请选择一下方式");
            }
        }

        @JavascriptInterface
        public void printLocalPDF(String jsonStr) {

            // Same flow as openLocalPDF, but the file goes to printDocument. A missing or rejected
            // file gives no feedback.
            new Handler(Looper.getMainLooper()).post(() -> permission(() -> {
                ExportTaskEntity temp = setReadStatus(jsonStr);
                if (temp != null) {
                    File file = resolveExportFile(temp.getFilePath());
                    if (file != null && file.exists()) {
                        printDocument(file);
                    }
                }
                return Unit.INSTANCE;
            }));


        }

        @JavascriptInterface
        public String readHistoryData(String jsonStr) {
            String historyData = UserInfoSPCache.getTask();
            List<ExportTaskEntity> taskList = new ArrayList<ExportTaskEntity>();
            List<ExportTaskEntity> list = JsonUtils.fromJson(historyData, new TypeToken<List<ExportTaskEntity>>() {
            }.getType());
            taskList.addAll(ExportTaskManager.getInstance().getAllTasks());
            if (list != null) {
                taskList.addAll(list);
            }
            return JsonUtils.toJson(taskList);
        }

    }

}
