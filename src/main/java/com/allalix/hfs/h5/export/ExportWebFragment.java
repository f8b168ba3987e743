package com.allalix.hfs.h5.export;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebFragment;
import com.allalix.hfs.h5.export.entity.PDFChunk;
import com.allalix.hfs.utils.Utils;
import com.allalix.networkmodule.utils.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The page of one paper of an export task (ExamWebFragment adds one per paper). The page renders
 * its paper and hands the PDF back through the bridge in pieces (PDFChunk: base64 data, index and
 * total); the pieces of a paper are joined and written as "subject-paperId.pdf" into the task's
 * export folder (ExportTaskManager.getExportDir), where the task's merge finds them. When the
 * paper's last piece is in, or the page reports a failure (code not 0), the fragment's
 * ExportTaskListener hears that this page is done.
 * Guess: the bridge call's name (exportPdfChunk) is not in the tree.
 */
public class ExportWebFragment extends WebFragment {
    private static final String TASK_NAME_KEY = "task_name";

    private ExportTaskListener exportTaskListener;
    private boolean finished = false;

    public static ExportWebFragment getInstance(String url, String taskName) {
        ExportWebFragment fragment = new ExportWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        bundle.putString(TASK_NAME_KEY, taskName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setExportTaskListener(ExportTaskListener listener) {
        exportTaskListener = listener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        jsInterface = new ExportJs((BaseActivity) getActivity(), webView, this);
        super.onViewCreated(view, savedInstanceState);
        check();
    }

    private String getTaskName() {
        return getArguments() == null ? "" : getArguments().getString(TASK_NAME_KEY, "");
    }

    /**
     * Tells the listener once, on the main thread, that this page's paper is done.
     */
    void onPaperFinished() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (finished) {
                return;
            }
            finished = true;
            ExportTaskManager.getInstance().logMessage("onPaperFinished: " + getTaskName());
            if (exportTaskListener != null) {
                exportTaskListener.onTaskFinished(ExportWebFragment.this);
            }
        });
    }

    static class ExportJs extends CommonJsInterface {
        private final ExportWebFragment fragment;
        private final File exportDir;
        private final Map<String, StringBuilder> pending = new HashMap<>();

        ExportJs(BaseActivity activity, WebView webView, ExportWebFragment fragment) {
            super(activity, webView, null);
            this.fragment = fragment;
            exportDir = ExportTaskManager.getExportDir(activity, fragment.getTaskName());
        }

        @JavascriptInterface
        public synchronized void exportPdfChunk(String json) {
            PDFChunk chunk = JsonUtils.fromJson(json, PDFChunk.class);
            if (chunk == null) {
                return;
            }
            String key = chunk.getPaperPdfPath();
            if (chunk.getCode() != 0) {
                ExportTaskManager.getInstance().logMessage("exportPdfChunk failed: " + key + " " + chunk.getCode());
                pending.remove(key);
                fragment.onPaperFinished();
                return;
            }
            StringBuilder data = pending.get(key);
            if (data == null || chunk.getIndex() == 0) {
                data = new StringBuilder();
                pending.put(key, data);
            }
            data.append(Utils.cleanBase64(chunk.getData()));
            if (chunk.getIndex() + 1 < chunk.getTotal()) {
                return;
            }
            pending.remove(key);
            writePdf(key, data.toString());
            fragment.onPaperFinished();
        }

        private void writePdf(String name, String base64) {
            try {
                File file = new File(exportDir, name + ".pdf");
                if (!exportDir.exists() && !exportDir.mkdirs()) {
                    return;
                }
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            } catch (IOException | IllegalArgumentException e) {
                ExportTaskManager.getInstance().logMessage("writePdf: " + e);
            }
        }
    }
}
