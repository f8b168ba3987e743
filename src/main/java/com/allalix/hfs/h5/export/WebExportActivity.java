package com.allalix.hfs.h5.export;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allalix.hfs.Constants;
import com.allalix.hfs.h5.WebViewActivity;

/**
 * The export page that runs the export tasks the H5 pages queued (createExportTask): the page
 * hands each finished PDF back through the bridge's export call. Its task id is kept so that
 * ExportTaskManager.finishExportActivity can close it. Guess: the tree names no page for it, so it
 * opens the export page (Constants.MobileHfsPath.PAPERS_EXPORT).
 */
public class WebExportActivity extends WebViewActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, WebExportActivity.class);
        intent.putExtra(EXTRA_URL, Constants.buildMobileWebUrl(Constants.MobileHfsPath.PAPERS_EXPORT));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExportTaskManager.taskId = getTaskId();
    }
}
