/*
 * Downloads one file over HTTP in the background while a modal dialog shows its progress, then
 * installs it as a package, opens it, or does nothing. Callers configure the task with the setters
 * and then call download, which can skip the download when the file already exists in private
 * storage. Otherwise it checks the network, asks for storage permissions and warns off Wi-Fi
 * before calling execute. doInBackground writes to a temporary file through downloadTo, whose
 * listener feeds consumedLength and totalLength to onProgressUpdate. The cancelled flag set by the
 * dialog's cancel button stops the write loop, and onPostExecute acts on the returned path.
 */
package com.allalix.hfs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.utils.FileCompat;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.networkmodule.request.DownloadUtils;
import com.allalix.networkmodule.request.ResponseBodyListener;
import com.allalix.permission.callback.OnGrantedListener;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.FileUtil;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxdnaui.DialogView2a;

import java.io.File;
import java.math.BigDecimal;
import java.net.URLDecoder;

import kotlin.jvm.functions.Function2;

public class DownloadTask extends AsyncTask<String, Integer, String> {
    private static final String TAG = DownloadTask.class.getSimpleName();

    TextView percentView;

    TextView completeSizeView;

    TextView totalSizeView;

    ProgressBar progressBar;

    /**
     * Written by the download listener on the worker thread and read in onProgressUpdate on the UI
     * thread, hence volatile.
     */
    private volatile long consumedLength;

    private volatile long totalLength;

    Context context;

    private YxAlertDialog dialog;
    /**
     * Set by the dialog's cancel button; downloadTo's onWrite checks it to stop writing, and
     * onPostExecute checks it to skip installing.
     */
    boolean cancelled = false;
    private boolean openOnComplete = false;
    /**
     * 下载后是否安装
     */
    private boolean installOnComplete;
    /**
     * Switches the target directory to the app-private directory named by CommonSPCache, and makes
     * getFileName URL-decode the name.
     */
    private boolean privateStorage = false;
    OnDismissDialogListener dismissListener;

    public interface OnDismissDialogListener {
        void onCancel();
    }

    public DownloadTask(Context context, OnDismissDialogListener dismiss) {
        this.context = context;
        dismissListener = dismiss;
    }

    public DownloadTask(Context context, boolean installOnComplete, OnDismissDialogListener dismiss) {
        this.context = context;
        this.installOnComplete = installOnComplete;
        dismissListener = dismiss;
    }

    public DownloadTask setPrivateStorage(boolean isPrivateStorage) {
        this.privateStorage = isPrivateStorage;
        return this;
    }

    /**
     * 显示下载进度弹窗
     */
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground; the views found here are what
        // onProgressUpdate later updates.
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(context);
        builder.setTitle(R.string.download);

        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_download, null);
        progressBar = (ProgressBar) view.findViewById(R.id.pro_dialog_progress);
        totalSizeView = (TextView) view.findViewById(R.id.tv_dialog_totalsize);
        completeSizeView = (TextView) view.findViewById(R.id.tv_dialog_completesize);
        percentView = (TextView) view.findViewById(R.id.tv_dialog_percent);
        builder.setView(view);
        // Cancelling only raises the flag and closes the dialog; the running download notices the
        // flag on its next write callback.
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            if (dismissListener != null) {
                dismissListener.onCancel();
            }
            cancelled = true;
            dialog.dismiss();
        });
        dialog = builder.create();
        // Not cancelable by back or outside touch, so the cancel button is the only way to set the
        // cancelled flag.
        dialog.setCancelable(false);
        dialog.show();

    }

    private String getFileName(String url) {
        String fileName;
        if (url.contains("?")) {
            String[] arr = url.split("\\?");
            fileName = arr[0].substring(arr[0].lastIndexOf("/") + 1, arr[0].length());
        } else {
            fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        }

        // Decoding happens only in private storage mode; if decoding throws, the raw encoded name
        // is kept.
        if (privateStorage) {
            try {
                fileName = URLDecoder.decode(fileName, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }

    public DownloadTask setOpenOnComplete(boolean isOpenOnComplete) {
        this.openOnComplete = isOpenOnComplete;
        return this;
    }

    private void openFile(File file) {
        // A missing file is silently ignored.
        if (file.exists()) {
            FileCompat.openFile(context, file, "文件打开失败，请下载相关软件~");
        }

    }

    /**
     * 下载文件，私有存储下文件已存在时直接回调或打开
     *
     * @param url              文件的链接 url
     * @param activity
     * @param onFileDownLoaded 文件已存在时的回调！
     */
    public void download(String url, Activity activity, Function2<String, String, kotlin.Unit> onFileDownLoaded) {
        // The path built here must match the one doInBackground builds for private storage, or the
        // existing-file shortcut would miss.
        if (privateStorage) {
            String baseDir = FileUtil.getPrivateFileDir(activity) + "/" + CommonSPCache.getPrivateDirName();
            String fileName = getFileName(url);
            File file = new File(baseDir + "/" + fileName);
            // Unlike doInBackground, this shortcut does not check that the existing file is
            // non-empty.
            if (file.exists()) {
                if (onFileDownLoaded != null) {
                    onFileDownLoaded.invoke(baseDir, fileName);
                } else {
                    openFile(file);
                }
                return;
            }
        }
        if (!NetWorkStateUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, "很抱歉，您的网络无连接，暂时无法下载~");
            return;
        }

        // Runs only after both storage permissions are granted; off Wi-Fi the user must confirm
        // before execute is called.
        OnGrantedListener onGrantedListener = () -> {
            if (!NetWorkStateUtils.isWifi(activity)) {
                AfdDialogsKt.buildDialog(activity, (DialogView2a dialog) -> {
                    dialog.setContent("下载比较消耗流量，建议您\n在wifi下使用!");
                    dialog.setCancelable(true);
                    TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
                    contentTv.setGravity(Gravity.CENTER);
                    dialog.setPositiveButton("继续下载", true, (_dialog) -> {
                        execute(url);
                        return kotlin.Unit.INSTANCE;
                    });
                    dialog.setNegativeButton("取消", true, (_dialog) -> kotlin.Unit.INSTANCE);
                    return kotlin.Unit.INSTANCE;
                }).show();
            } else {
                execute(url);
            }
        };

        PermissionUtil.Companion.setActivity(activity)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .check(() -> {
                    onGrantedListener.onGranted();
                    return kotlin.Unit.INSTANCE;
                });
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressBar == null || values == null || values.length == 0) {
            return;
        }
        int progress = values[0];
        // A negative value means the total length is unknown, so the bar and percentage keep their
        // last values while the byte count still updates.
        if (progress >= 0) {
            progressBar.setMax(100);
            progressBar.setProgress(progress);
            percentView.setText(progress + "%");
        }
        completeSizeView.setText(formatSize(consumedLength));
        if (totalLength > 0) {
            totalSizeView.setText(formatSize(totalLength));
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // Fields are cleared so that late progress updates hit the progressBar null check and
        // return early.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            progressBar = null;
        }

        // An empty or null path means the download failed.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A path ending in "apk" is installed even when installOnComplete is false; in that case
        // every activity is closed after the installer starts.
        if (!cancelled && (path.endsWith("apk") || installOnComplete)) {
            File file = new File(path);
            // Makes the file world-readable with mode 644 before the installer activity is asked
            // to read it.
            String[] command = {"chmod", "644", path};
            Runtime runtime = Runtime.getRuntime();
            try {
                runtime.exec(command);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From Android 7.0 a content Uri from FileCompat with a read grant is used,
                // because file Uris can no longer be handed to other apps.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileCompat.getFileUri(context, file);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // If the command or the installer launch throws, the task stops here and leaves
                // all activities open.
                return;
            }
            if (installOnComplete) {
                return;
            }
            // 退出所有的 activity
            BaseActivity.clearTask();
        } else if (openOnComplete) {
            openFile(new File(path));
        }

    }

    /**
     * @param urls 下载链接，只取第一个
     * @return 下载成功后返回本地文件路径, null为下载失败
     */
    @Override
    protected String doInBackground(String... urls) {
        // Only the first URL is used; any others are ignored.
        String fileUrl = urls[0];

        String baseDir = "";
        if (privateStorage) {
            baseDir = FileUtil.getPrivateFileDir(context) + "/" + CommonSPCache.getPrivateDirName();
        } else {
            baseDir = FileUtil.getDownloadDir(context).getAbsolutePath();
        }
        // An empty download directory path falls back to the cache directory, but only in public
        // mode; private mode keeps the empty base.
        if (TextUtils.isEmpty(baseDir)) {
            if (!privateStorage) {
                baseDir = FileUtil.getCacheDir(context).getAbsolutePath();
            }
        }

        String fileName = getFileName(fileUrl);
        File DownloadFile = new File(baseDir + "/" + fileName);
        // A non-empty file already at the target is returned without downloading, and
        // onPostExecute then treats it like a fresh download.
        if (DownloadFile.exists() && DownloadFile.length() > 0) {
            return DownloadFile.getAbsolutePath();
        }
        // Downloading into a ".tmp" sibling and renaming afterwards keeps a partial file from
        // being mistaken for a complete one by the check above.
        File tmpFile = new File(baseDir + "/" + fileName + ".tmp");
        if (downloadTo(fileUrl, tmpFile)) {
            // The rename result is not checked, so the final path is returned even if the rename
            // did not happen.
            tmpFile.renameTo(DownloadFile);
            return DownloadFile.getAbsolutePath();
        } else {
            tmpFile.delete();
            return null;
        }
    }

    private boolean downloadTo(String url, File destFile) {
        // Returns DownloadUtils.download's result, which decides whether doInBackground keeps or
        // deletes the temporary file.
        return DownloadUtils.download(url, 0, new ResponseBodyListener() {

            @Override
            public void onSize(long contentLength) {
                // Resets the bar to 0% once the response size is known.
                publishProgress(0);
            }

            @Override
            public boolean onWrite(byte[] buffer, int length, long contentLength) {
                // Returning false on cancel is what stops the download from inside the write loop.
                if (cancelled) {
                    return false;
                }
                return true;
            }

            @Override
            public void onProgress(long consumed, long contentLength) {
                consumedLength = consumed;
                totalLength = contentLength;
                if (contentLength <= 0) {
                    publishProgress(-1);
                } else {
                    // Computed in long before the cast, e.g. 512000 of 2048000 bytes gives
                    // 100*512000/2048000 = 25.
                    int progressPercentage = (int) (100 * consumed / contentLength);
                    publishProgress(progressPercentage);
                }
            }

            @Override
            public void onCompleted(long contentLength) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public File getOutputFile() {
                return destFile;
            }
        });
    }


    private String formatSize(long l) {
        BigDecimal size = new BigDecimal(l);
        BigDecimal mb = new BigDecimal(1 << 20);
        // Divides by 1048576 to two places, rounding up; e.g. 1572864 bytes gives 1.5 and "1.5MB".
        float f = size.divide(mb, 2, BigDecimal.ROUND_UP).floatValue();
        String totalSize;
        // Only values strictly above 1 use MB, so exactly 1048576 bytes gives 1.00 and falls to
        // "1024.0KB", and 524288 gives "512.0KB".
        if (f > 1) {
            totalSize = f + "MB";
        } else {
            BigDecimal kb = new BigDecimal(1 << 10);
            totalSize = size.divide(kb, 2, BigDecimal.ROUND_UP).floatValue() + "KB";
        }
        return totalSize;
    }

}
