/*
 * Shows the downloaded files kept in a per-folder cache directory and lets the user clear them.
 * onCreate inflates the layout and wires the title bar and list. It then creates DownloadPresenter
 * and, in the storage permission callback, asks it to load the folder's files. The presenter
 * answers through onGetFileItems and onClearFiles. filePath is shared state: it is set only when
 * the folder exists, and clearing is refused while it is empty.
 */
package com.allalix.hfs.knowledge.download;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.download.mvp.DownloadContract;
import com.allalix.hfs.knowledge.download.mvp.DownloadPresenter;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.page.YxPage1A;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.yxdnaui.YxTitleBar3a;

import java.io.File;
import java.util.List;

import kotlin.Unit;

public class DownloadManagerActivity extends BaseActivity implements DownloadContract.View {

    private RecyclerView fileList;
    private FileListAdapter adapter;
    private DownloadContract.Presenter presenter;
    private YxPage1A emptyView;
    /**
     * Absolute path of the cache folder being shown. It stays null until the folder is found to
     * exist.
     */
    private String filePath;

    private void initViews() {
        setupTitleBar();
        initRecyclerView();
        emptyView = findViewById(R.id.not_data_view);
    }

    private void initRecyclerView() {
        fileList = findViewById(R.id.recyclerView);
        fileList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileListAdapter();
        fileList.setAdapter(adapter);
    }

    private void setupTitleBar() {
        YxTitleBar3a titleBar = findViewById(R.id.title);
        // The right-hand view of the title bar acts as the clear action.
        titleBar.getRightTitleView().setOnClickListener(this::onClearClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, because the findViewById calls there need the
        // inflated layout.
        setContentView(R.layout.activity_download_manager);
        initViews();
        initPresenterAndLoad();
        setEventId("zsk_yxz_self_in");
    }

    private void initPresenterAndLoad() {
        presenter = new DownloadPresenter(this);
        // The folder name comes from KnowledgePref.getPaperFolder, so the path is the external
        // cache dir plus "pagers/" plus that value.
        String grade = KnowledgePref.getPaperFolder();
        PermissionUtil.Companion.with(this)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(() -> {
                    // If the folder does not exist, the empty view is shown and no load or
                    // progress starts, so filePath stays unset.
                    File file = new File(getExternalCacheDir(), "pagers/" + grade);
                    if (file.exists()) {
                        showProgress(R.string.progressloading);
                        filePath = file.getAbsolutePath();
                        presenter.loadFileItems(filePath);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // The callback is a Kotlin function returning Unit, so the lambda must return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onGetFileItems(List<FileItem> items) {
        dismissProgress();
        // Null and empty lists both show the empty view. Only a non-empty list is put in the
        // adapter.
        if (items != null && items.size() > 0) {
            adapter.setItems(items);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void onClearClicked(View view) {
        // Without a located folder there is nothing to clear, so the click is ignored.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        PermissionUtil.Companion.with(this)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(() -> {
                    DialogUtil.createDialogBuilder(this, getString(R.string.clear_exam_hint))
                            .setNegativeButton(R.string.wait_a_moment, null)
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                dialog.dismiss();
                                UmengEvent.onEvent(this, "kb_zsk_xzgl_Bqk");
                                // Progress is shown before clearFiles and dismissed when the
                                // presenter calls onClearFiles.
                                showProgress("正在清空...");
                                presenter.clearFiles(filePath);
                            })
                            .create()
                            .show();
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onClearFiles() {
        dismissProgress();
        // The adapter is given null in place of the old items, and the empty view is shown instead
        // of the list.
        adapter.setItems(null);
        emptyView.setVisibility(View.VISIBLE);
    }

}
