/*
 * Downloads question-bank and knowledge papers into a per-id folder under the app's external
 * cache, and drives the dialogs that show the wait, progress and result. The public entry methods
 * check the id or title, membership and child binding, make a numbered subfolder and pass a
 * paper-URL request to startDownload. startDownload works in two phases: it first resolves the
 * paper URL, then streams the file through DownloadSubcribe and posts progress to a dialog.
 * downloadDisposable is shared, so starting a new download or pressing Cancel stops the running
 * one. requestPdfDownload passes the work to PdfApi instead.
 */
package com.allalix.hfs.knowledge.download;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.api.exam.PdfApi;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.utils.FileCompat;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.DownloadSubcribe;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.FileUtil;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.PagerUrl;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class PagerDownloadHelper {
    private Context context;
    private TikuService tikuService;
    private LayoutInflater inflater;
    /**
     * Holds the running file download so that the next startDownload call or the progress dialog's
     * Cancel button can dispose it; null until the first URL resolves.
     */
    private Disposable downloadDisposable = null;
    public static final String PAGER_DIR_NAME = "pagers";
    /**
     * Absolute path of this id's folder, built once in the constructor; each download method makes
     * its own numbered subfolder beneath it.
     */
    private final String cachePath;
    private Function1<Throwable, Unit> onError;


    public PagerDownloadHelper(Context context, String id, TikuService tikuService) {
        this.context = context;
        this.tikuService = tikuService;
        inflater = LayoutInflater.from(this.context);
        // For example, id "42" gives <external cache>/pagers/42; mkdirs also creates the
        // intermediate pagers folder.
        File pagerFile = new File(context.getExternalCacheDir(), PAGER_DIR_NAME + "/" + id);
        if (!pagerFile.exists()) {
            pagerFile.mkdirs();
        }
        cachePath = pagerFile.getAbsolutePath();
    }


    /**
     * Called when a download fails (after the failure dialog), for callers that react to it.
     */
    public PagerDownloadHelper setOnError(Function1<Throwable, Unit> onError) {
        this.onError = onError;
        return this;
    }

    /**
     * A bought question-bank paper by its id (an H5 page's downloadTiKuPaper), whole, into
     * subfolder "4"; function0 runs once the download is requested.
     */
    public void download(String paperId, String title, Function0<Unit> function0) {
        if (TextUtils.isEmpty(paperId)) {
            return;
        }
        File dirFile = new File(cachePath, "4");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // Always asks for the "full" variant and passes key as true, so the saved name gets the
        // _复习 suffix.
        startDownload(tikuService.getExamPagerUrl(paperId, "full"), title, dirFile, true, "", "");
        // Runs as soon as the request is issued, not when the file is finished, and it still runs
        // if startDownload returns early because no child is bound.
        function0.invoke();
    }

    //key=true/false   true为复习讲义，false为练习讲义
    public void downloadStemPagers(String stxtId, String title, boolean key, Function0<Unit> function0) {
        // Non-members only get the recharge dialog; a member with an empty id or title gets
        // nothing, and function0 is not invoked.
        if (HfsCommonPref.isMember()) {
            if (!TextUtils.isEmpty(stxtId) && !TextUtils.isEmpty(title)) {
                File dirFile2 = new File(cachePath, "2");
                if (!dirFile2.exists()) {
                    dirFile2.mkdirs();
                }
                // When key is true it requests "full" and saves with _复习; otherwise it requests
                // "stem" and saves with _练习.
                startDownload(tikuService.getKnowledgePagerUrl(stxtId, key ? "full" : "stem"), title, dirFile2, key, "kb_stk_Rxzsj_Bcwhy", "hy024");
                function0.invoke();
            }
        } else {
            // An empty code means no analytics event is logged when the user taps through to
            // recharge.
            showRechargeDialog("");
        }
    }

    //key=true/false   true为复习讲义，false为练习讲义
    public void downloadExamPagers(String examId, String title, boolean key, Function0<Unit> function0) {
        if (HfsCommonPref.isMember()) {
            if (!TextUtils.isEmpty(examId) && !TextUtils.isEmpty(title)) {
                File dirFile2 = new File(cachePath, "1");
                if (!dirFile2.exists()) {
                    dirFile2.mkdirs();
                }
                startDownload(tikuService.getExamPagerUrl(examId, key ? "full" : "stem"), title, dirFile2, key, "kb_sjk_Rxzsj_Bcwhy", "hy006");
                function0.invoke();
            }
        } else {
            showRechargeDialog("");
        }
    }

    /**
     * The positive button dismisses the dialog, logs code only when it is non-empty, then routes
     * to the recharge screen; the negative button just closes.
     */
    private void showRechargeDialog(String code) {
        DialogUtil.createDialog(context, R.string.download_be_member, context.getString(R.string.download_exam))
                .setPositiveButton(R.string.to_dredge, (dialog, which) -> {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(code)) {
                        UmengEvent.onEvent(context, code);
                    }
                    ARouter.getInstance().build("/user/activity/RechargeActivity").navigation();
                })
                .setNegativeButton(context.getResources().getString(R.string.cancel), null)
                .create().show();
    }

    /**
     * Gated on KnowledgePref.isVip rather than HfsCommonPref.isMember, which the other download
     * methods use; no wait or progress dialog is shown from this class for this path.
     */
    public void requestPdfDownload(PdfApi pdfApi, String stxtId, String title, boolean key, boolean isNote) {
        if (TextUtils.isEmpty(stxtId) || TextUtils.isEmpty(title)) {
            return;
        }

        if (!KnowledgePref.isChildBound()) {
            ToastUtils.showToast(context, context.getString(R.string.bind_child));
            return;
        }
        if (!KnowledgePref.isVip()) {
            // A non-VIP user who taps through from the review handout logs nothing, while one
            // coming from the practice handout logs its event.
            if (key) {  //复习讲义
                showRechargeDialog("");
            } else {  //练习讲义
                showRechargeDialog("kb_wjzt_Rxzyct_Bcwhy");
            }
            return;
        }
        File dirFile = new File(cachePath, "3");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        String puid;
        if (key) {
            puid = String.valueOf(10004);  //复习讲义 10004
        } else {
            puid = String.valueOf(10003);  //练习讲义 10003
        }
        // isNote reaches PdfApi as the string "true" or "false".
        pdfApi.downloadPdf(puid, stxtId, title, dirFile.getAbsolutePath(), String.valueOf(isNote));
    }


    /**
     * Both downloadExamPagers and downloadStemPagers, and download, go through here, so the
     * child-binding check applies to all of them. The context must be an Activity, because the
     * dialog-state helpers cast it.
     */
    private void startDownload(Flowable<YxHttpResult<PagerUrl>> flowable, String title, File dirFile, boolean key, String code, String HfsEvent) {
        if (!KnowledgePref.isChildBound()) {
            ToastUtils.showToast(context, context.getString(R.string.bind_child));
            return;
        }

        // Only one file download is live at a time; a previous one still running is cancelled
        // before the new request starts.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }


        // Stays up until the URL phase ends; onStart, onPre and onError close it through
        // updateDialogState.
        AlertDialog alertDialog = createWaitDialog();
        alertDialog.show();

        // Index 0 means the URL could not be obtained, 1 means the file transfer started, 2 means
        // it completed and 3 means it failed.
        final String[] WHAT = new String[]{"onPre", "onStart", "onComplete", "onError"};
        //下载弹框
        View downloadView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_download, null);
        final ProgressBar progressBar = (ProgressBar) downloadView.findViewById(R.id.pro_dialog_progress);
        progressBar.setMax(100);
        final TextView percentView = (TextView) downloadView.findViewById(R.id.tv_dialog_percent);
        final TextView separatorView = (TextView) downloadView.findViewById(R.id.tv_dialog_separator);
        final TextView totalsizeView = (TextView) downloadView.findViewById(R.id.tv_dialog_totalsize);
        // Built here but shown only at onStart; its Cancel button disposes the live download.
        final YxAlertDialog progressDialog = new YxAlertDialog.Builder(context)
                .setTitle(R.string.download)
                .setView(downloadView)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
                        downloadDisposable.dispose();
                    }
                }).create();

        flowable.compose(YxSchedulers.switchSchedulers())
                .subscribe(new Consumer<YxHttpResult<PagerUrl>>() {
                    @Override
                    public void accept(YxHttpResult<PagerUrl> pdfUrlYxHttpResult) throws Exception {

                        // A missing data object or an empty URL takes the onPre path: the wait
                        // dialog closes and the failure dialog shows, but the onError callback is
                        // not called.
                        if (pdfUrlYxHttpResult.getData() == null || TextUtils.isEmpty(pdfUrlYxHttpResult.getData().getUrl())) {
                            //获取下载链接失败
                            updateDialogState(alertDialog, progressDialog, WHAT[0]);
                            return;
                        }
                        final String downloadUrl = pdfUrlYxHttpResult.getData().getUrl();
                        String reallyMuneType = FileUtil.getFileExtension(downloadUrl, "docx");
                        // Name is the title plus a suffix chosen by key, e.g. title "Unit 3" with
                        // key false gives "Unit 3_练习".
                        final File pagerFile = FileUtil.createFile(title + (key ? "_复习" : "_练习"), reallyMuneType, 0, dirFile);
                        // DROP lets progress events the UI thread cannot keep up with be
                        // discarded; the disposable is stored so it can be cancelled.
                        downloadDisposable = Flowable.create(new DownloadSubcribe(downloadUrl, pagerFile), BackpressureStrategy.DROP)
                                .compose(YxSchedulers.switchSchedulers())
                                .subscribeWith(new DisposableSubscriber<DownloadSubcribe.Progress>() {

                                    @Override
                                    public void onNext(DownloadSubcribe.Progress progress) {
                                        // getPercent feeds a bar whose maximum was set to 100, so
                                        // it is read as 0 to 100.
                                        progressBar.setProgress(progress.getPercent());
                                        percentView.setText(progress.getPercent() + "%");
                                        separatorView.setText(formatSize(progress.getDownloadedSize()));
                                        totalsizeView.setText(formatSize(progress.getTotalSize()));
                                    }

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        // DisposableSubscriber calls onStart at subscription,
                                        // before any bytes arrive, so the wait dialog is swapped
                                        // for the progress dialog right away.
                                        updateDialogState(alertDialog, progressDialog, WHAT[1]);
                                    }

                                    @Override
                                    public void onComplete() {
                                        updateDialogState(alertDialog, progressDialog, WHAT[2]);
                                        showDownloadSuccessDialog(pagerFile);

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        updateDialogState(alertDialog, progressDialog, WHAT[3]);
                                        // Only a DownloadSubcribe.DownloadException shows the
                                        // failure dialog with its message; other errors just close
                                        // the progress dialog and reach the callback.
                                        if (e instanceof DownloadSubcribe.DownloadException) {
                                            showDownloadFailDialog(e.getMessage());
                                        }
                                        if (onError != null) {
                                            onError.invoke(e);
                                        }
                                    }
                                });
                    }
                }, throwable -> {
                    // Failure of the URL request itself is handled like an empty URL, except that
                    // the onError callback also runs.
                    updateDialogState(alertDialog, progressDialog, WHAT[0]);
                    if (onError != null) {
                        onError.invoke(throwable);
                    }
                });
    }


    final void updateDialogState(AlertDialog alertDialog, YxAlertDialog progressDialog, String WhatAlertDialog) {
        // Nothing is shown or dismissed once the Activity is finishing, which avoids touching
        // dialogs of a dying window.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        //alertDialog消失
        if (!"onComplete".equals(WhatAlertDialog)) {
            alertDialog.dismiss();
        }

        switch (WhatAlertDialog) {
            case "onPre":
                //获取下载链接失败
                showDownloadFailDialog("获取下载链接失败");
                break;
            case "onStart":
                progressDialog.show();
                break;
            case "onComplete":
            case "onError":
                progressDialog.dismiss();
                break;
        }
    }


    /*下载失败时弹框*/
    private void showDownloadFailDialog(String reason) {
        // Same finishing-Activity guard as updateDialogState; the reason text has a fixed retry
        // hint appended.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        DialogUtil.createMessageDialog(context,
                reason + ",请稍后再试～",
                "下载失败")
                .setPositiveButton(R.string.knowed, null)
                .create().show();
    }

    /**
     * Has no buttons, so only updateDialogState closes it.
     */
    private AlertDialog createWaitDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(inflater.inflate(R.layout.view_pager_download_wait_generate, null))
                .create();
        return alertDialog;
    }

    private void showDownloadSuccessDialog(final File file) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        DialogUtil.createMessageDialog(context,
                context.getString(R.string.download_sucess_hint),
                context.getString(R.string.download_success))
                .setNegativeButton(R.string.close, null)
                .setPositiveButton(R.string.find_file,
                        (dialog, which) -> FileCompat.openFile(context, file, "文件打开失败，请下载相关软件~"))
                .create().show();
    }

    /*格式化下载总文件大小和下载完成的大小*/
    private String formatSize(long value) {
        BigDecimal bd1 = new BigDecimal(value);
        BigDecimal k = new BigDecimal(1024 * 1024);
        float result = bd1.divide(k, 2, BigDecimal.ROUND_UP).floatValue();
        if (result > 1) {
            return result + "MB";
        } else {
            BigDecimal base = new BigDecimal(1024);
            float sizeResult = bd1.divide(base, 2, BigDecimal.ROUND_UP).floatValue();
            return sizeResult + "KB";
        }
    }
}
