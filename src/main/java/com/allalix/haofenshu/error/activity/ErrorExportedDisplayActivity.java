/*
 * Lists the PDF files in the user's export folder on the SD card, newest first, and lets the user
 * delete one file by tapping it or clear the whole folder, each after a confirmation. Every
 * deletion reloads the list from disk, and updateClearButton then enables the title's clear action
 * only while files remain.
 */
package com.allalix.haofenshu.error.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.listener.OnFileClickListener;
import com.allalix.haofenshu.error.adapter.ExportedFileAdapter;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ErrorExportedDisplayActivity extends BaseActivity {

    public static final String TAG = ErrorExportedDisplayActivity.class.getSimpleName();
    private TitleView titleView;
    private RecyclerView fileList;
    private ExportedFileAdapter fileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_error_display_activity);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        titleView.setTitle("已导出");
        titleView.showRightText("清空", new TitleView.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                confirmClearAll();
            }
        });
        initList();
        trackEvent("ctb_ydc_self_in");
    }

    /**
     * Reads the files on the calling thread between showProgress and dismissProgress. The empty
     * view is added to fl_content and handed to the adapter, which decides when it shows.
     */
    private void initList() {
        showProgress("正在加载数据..");
        fileAdapter = new ExportedFileAdapter(this);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_nodata_analysis, null);
        ((TextView) emptyView.findViewById(R.id.tv_no_data_name)).setText("存储卡中没有打印好的错题本文件");
        ((FrameLayout) findViewById(R.id.fl_content)).addView(emptyView);
        fileAdapter.setEmptyView(emptyView);

        List<File> files = loadExportedFiles();

        fileAdapter.setData(files);
        fileAdapter.setOnItemClickListener(new OnFileClickListener() {
            @Override
            public void onFileClick(View view, int position) {
                confirmDeleteFile(position);
            }
        });
        fileList = (RecyclerView) findViewById(R.id.lv_content);
        fileList.setLayoutManager(new DefaultLinearLayoutManager(this));
        fileList.setAdapter(fileAdapter);
        dismissProgress();
        updateClearButton();
    }

    /**
     * Returns null when there is no storage path or listing fails, and otherwise a list, possibly
     * empty. The folder is rootPath + "/pdf" + the user id and a slash, or just "/pdf" when there
     * is no id, and it is created if missing.
     */
    private List<File> loadExportedFiles() {
        String rootPath = StorageUtils.getSdCardPath();
        List<File> files = null;
        if (!TextUtils.isEmpty(rootPath)) {
            String userId = AppConfig.getUserId();
            String userPath = !TextUtils.isEmpty(userId) ? (userId + "/") : "";
            String pdfPath = rootPath + "/pdf" + userPath;
            File pdfFile = new File(pdfPath);
            if (!pdfFile.exists()) {
                pdfFile.mkdir();
            }
            File[] rawFiles = pdfFile.listFiles();
            if (rawFiles != null) {
                // Newest files first.
                Arrays.sort(rawFiles, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareFiles((File) o1, (File) o2);
                    }

                    // Returns 1 when file1 is older so older files sort after newer ones, e.g.
                    // times 100 and 200 give a diff of -100 and return 1.
                    public int compareFiles(File file1, File file2) {
                        // Mapping the sign of the long difference to -1, 0 or 1 avoids casting it
                        // to int, which could flip the sign for large gaps.
                        long diff = file1.lastModified() - file2.lastModified();
                        if (diff < 0) {
                            return 1;
                        } else if (diff == 0) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                files = new ArrayList<>();
                Collections.addAll(files, rawFiles);
            }
        }
        return files;
    }

    /**
     * On confirm, deletes the user's whole export folder and reloads; loadExportedFiles then
     * recreates the folder empty.
     */
    private void confirmClearAll() {
        DialogUtil.createBuilder(this, "确认是否要删除所有导出的错题本pdf文件?")
                .setNegativeButton(R.string.cancle, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String rootPath = StorageUtils.getSdCardPath();
                        if (!TextUtils.isEmpty(rootPath)) {
                            String userId = AppConfig.getUserId();
                            String userPath = !TextUtils.isEmpty(userId) ? (userId + "/") : "";
                            String pdfPath = rootPath + "/pdf" + userPath;
                            File pdfFile = new File(pdfPath);
                            StorageUtils.deleteDirectory(pdfFile);
                        }
                        fileAdapter.setData(loadExportedFiles());
                        updateClearButton();
                        Toast.makeText(ErrorExportedDisplayActivity.this, "清空完成", Toast.LENGTH_SHORT).show();
                    }
                }).create().show();
    }

    private void confirmDeleteFile(int position) {
        // The file is taken when the dialog opens, so the confirm handler deletes that same file
        // even if the list is reloaded meanwhile.
        File file = fileAdapter.getItem(position);
        DialogUtil.createBuilder(this, "确认是否要删除:" + file.getName() + "?")
                .setNegativeButton(R.string.cancle, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        file.delete();
                        fileAdapter.setData(loadExportedFiles());
                        fileAdapter.notifyDataSetChanged();
                        updateClearButton();
                        Toast.makeText(ErrorExportedDisplayActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    }
                }).create().show();
    }

    /**
     * Enabled only for a non-null, non-empty list, so a missing storage path or a failed listing
     * also disables clearing.
     */
    public void updateClearButton() {
        titleView.getRightContainer().setEnabled(fileAdapter.getData() != null && fileAdapter.getData().size() > 0);
    }
}
