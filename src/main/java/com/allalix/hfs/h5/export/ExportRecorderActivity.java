package com.allalix.hfs.h5.export;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxdnaui.YxTitleBar3a;

import kotlin.Unit;

/**
 * Hosts the export history screen. Its title bar's right button asks for confirmation before
 * clearing every export record. Confirming wipes the persisted history JSON, deletes exported PDFs
 * under the export directory, and tells the history fragment in R.id.recorderFrag to redraw. When
 * started with isNew set, it opens WebExportActivity once, on the first resume.
 */
public class ExportRecorderActivity extends BaseActivity {

    private YxTitleBar3a titleBar;
    private static String NEW_TASK_EXTRA = "new_task";
    private boolean newTask = false;

    /**
     * With isNew set to true, the activity launches the export flow as soon as it resumes, so
     * callers can open history and start a new export in one step.
     */
    public static void start(Context context, boolean isNew) {
        Intent mIntent = new Intent(context, ExportRecorderActivity.class);
        mIntent.putExtra(NEW_TASK_EXTRA,isNew);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_export);
        titleBar = findViewById(R.id.titleYxBar);
        titleBar.getRightTitleView().setOnClickListener(v -> {
            AfdDialogsKt.buildDialog(ExportRecorderActivity.this, dialogView -> {
                dialogView.setNegativeButton("取消", true,
                        dialog -> {
                            dialog.dismiss();
                            return Unit.INSTANCE;
                        });
                dialogView.setDialogTitle("");
                dialogView.setContent("确认清空所有导出记录吗？");
                dialogView.setPositiveButton("确定", true, (dialog, view) -> {
                    // History is cleared before the files are deleted and before the refresh, so
                    // the page reloads an empty list rather than stale entries.
                    UserInfoSPCache.setTask("");
                    ExportTaskManager.getInstance().deleteExportFiles(ExportRecorderActivity.this);
                    Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.recorderFrag);
                    // The instanceof check covers a missing fragment or a different one in that
                    // container. In both cases the refresh is skipped.
                    if (fragmentById instanceof ExportRecorderFragment) {
                        ((ExportRecorderFragment) fragmentById).refreshHistoryData();
                    }
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            }).display();
        });
        newTask = this.getIntent().getBooleanExtra(NEW_TASK_EXTRA,false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the launch, so returning from WebExportActivity does not start
        // it again.
        if(newTask){
            WebExportActivity.start(this);
            newTask = false;
        }
    }
}
