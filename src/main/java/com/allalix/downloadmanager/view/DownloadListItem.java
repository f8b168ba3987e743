/*
 * Custom list row that shows one DownloadFile and drives its download through DownloadHelper.
 * setFile binds the entity and draws the row for its status. For any status other than 32 or
 * successful, it also registers a DownloadObserver on that download's content URI. The observer
 * posts message 1001 to the main-thread handler, which copies the new state into the same
 * DownloadFile and redraws. Clicks on the action icon start, pause, resume, restart or open the
 * file depending on the stored status, and every path that registers an observer releases the
 * previous one first.
 */
package com.allalix.downloadmanager.view;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.log.Logger;
import com.allalix.permission.PermissionRequester;
import com.allalix.downloadmanager.DownloadConstants;
import com.allalix.downloadmanager.DownloadHelper;
import com.allalix.downloadmanager.DownloadHelper.Query;
import com.allalix.downloadmanager.DownloadHelper.Request;
import com.allalix.downloadmanager.DownloadObserver;
import com.allalix.downloadmanager.DownloadObserver.UpdateInfo;
import com.allalix.downloadmanager.R;
import com.allalix.downloadmanager.entity.DownloadFile;
import com.allalix.downloadmanager.entity.FileType;
import com.allalix.downloadmanager.entity.FileUtils;
import com.allalix.utils.DateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import rx.Subscriber;

/**
 * A LinearLayout filled from layout_download_list_item that acts as its own click listener for the
 * action icon. Starting a download casts the context to Activity, so the row must be built with an
 * Activity context for that path to work.
 */
public class DownloadListItem extends LinearLayout implements View.OnClickListener {

    private final static String TAG = "DownloadObserver";

    private boolean                     isDefaultFlag       = false;
    //没有断点续传功能的默认为true
    private boolean                     cannotResume        = true;

    private ImageView                   fileTypeIcon;
    private TextView                    fileNameText;

    private ImageView                   actionIcon;
    private ProgressBar                 progressBar;
    private RelativeLayout              downloadingLayout;
    private TextView                    downloadingStatusText;
    private TextView                    sizeText;
    private TextView                    statusText;

    private RelativeLayout              downloadedLayout;
    private TextView                    dayText;
    private TextView                    hourText;

    private DownloadHelper              downloadHelper;

    /**
     * Id of the download this row follows. setFile sets it from the entity for every status except
     * 32, and startDownload sets it from enqueue. The handler compares each incoming update
     * against it.
     */
    private long                        downloadId;
    /**
     * Kept by reference, not copied: the handler writes incoming progress straight into the
     * caller's DownloadFile object.
     */
    private DownloadFile                file;
    private DownloadListener2           listener;

    /**
     * Resolver from the application context, used both to register observers and to open the
     * finished file.
     */
    private ContentResolver             resolver;

    private TextView                    totalSizeText;

    /**
     * The one registered observer, or null. It is cleared by releaseObserver and by the handler
     * when a download succeeds.
     */
    private DownloadObserver            observer;

    /**
     * Bound to the main looper, so handleMessage runs on the main thread, where the row's views
     * may be changed.
     */
    private Handler                     handler             = new Handler(Looper.getMainLooper()) {
                                                                @Override
                                                                public void handleMessage(Message msg) {
                                                                    super.handleMessage(msg);
                                                                    switch (msg.what) {
                                                                        // progress update posted by DownloadObserver
                                                                        case 1001:
                                                                            UpdateInfo info = (UpdateInfo) msg.obj;
                                                                            // setFile can be called again with another id while
                                                                            // updates from an earlier observer are still queued.
                                                                            // This id check keeps those stale updates from
                                                                            // overwriting file.
                                                                            if (info.getDownloadId() == downloadId) {
                                                                                // Every field except name, url and size is
                                                                                // overwritten. So size keeps the caller's value
                                                                                // while totalSize follows the download record.
                                                                                file.setStatus(info.getStatus());
                                                                                file.setLocalPath(info.getLocalPath());
                                                                                file.setCurrentSize(info.getCurrentSize());
                                                                                file.setTotalSize(info.getTotalSize());
                                                                                file.setDownloadId(info.getDownloadId());
                                                                                // The update carries the type as a string, which
                                                                                // FileType turns back into a code. A string that
                                                                                // matches no FileType name gives 0.
                                                                                file.setAttribute(FileType.getFileTypeValue(info.getAttribute()));
                                                                                file.setLastModifyTime(info.getLastModifyTime());
                                                                                switch (file.getStatus()) {
                                                                                    case DownloadManager.STATUS_RUNNING:
                                                                                        Logger.d(TAG, "Running " + "currentSize == " + file.getCurrentSize() + ",totalSize == " + file.getTotalSize());
                                                                                        sizeText.setVisibility(View.VISIBLE);
                                                                                        downloadingLayout.setVisibility(View.VISIBLE);
                                                                                        downloadedLayout.setVisibility(View.GONE);
                                                                                        if (progressBar.getVisibility() != View.VISIBLE) {
                                                                                            progressBar.setVisibility(View.VISIBLE);
                                                                                        }
                                                                                        progressBar.setMax(100);
                                                                                        // The percent divides by totalSize: 2560 of 10240
                                                                                        // bytes gives 0.25 * 100 = 25. With both sizes at 0
                                                                                        // the float quotient is NaN, and the int cast gives
                                                                                        // 0.
                                                                                        progressBar.setProgress((int) (file.getCurrentSize() / (float) file.getTotalSize() * 100));
                                                                                        actionIcon.setImageResource(R.drawable.icon_download_pause);
                                                                                        statusText.setText("暂停");
                                                                                        downloadingStatusText.setText("下载中");
                                                                                        // The label's second number is file.getSize(), the
                                                                                        // caller-supplied size, not the totalSize used for
                                                                                        // the bar.
                                                                                        sizeText.setText(getResources().getString(R.string.download_file_size, String.valueOf(FileUtils.formatSize(file.getCurrentSize())), String.valueOf(FileUtils.formatSize(file.getSize()))));
                                                                                        break;
                                                                                    case DownloadManager.STATUS_PAUSED:
                                                                                        Logger.d(TAG, "Paused");
                                                                                        downloadingLayout.setVisibility(View.VISIBLE);
                                                                                        downloadedLayout.setVisibility(View.GONE);
                                                                                        if (progressBar.getVisibility() != View.VISIBLE) {
                                                                                            progressBar.setVisibility(View.VISIBLE);
                                                                                        }
                                                                                        progressBar.setMax(100);
                                                                                        progressBar.setProgress((int) (file.getCurrentSize() / (float) file.getTotalSize() * 100));
                                                                                        // Paused draws the same bar and size label as
                                                                                        // running, but with the resume icon. Unlike the
                                                                                        // running branch, it does not set sizeText back to
                                                                                        // visible.
                                                                                        actionIcon.setImageResource(R.drawable.icon_download);
                                                                                        statusText.setText("继续");
                                                                                        downloadingStatusText.setText("暂停中");
                                                                                        sizeText.setText(getResources().getString(R.string.download_file_size, String.valueOf(FileUtils.formatSize(file.getCurrentSize())), String.valueOf(FileUtils.formatSize(file.getSize()))));
                                                                                        break;
                                                                                    case DownloadManager.STATUS_SUCCESSFUL:
                                                                                        Logger.d(TAG, "Successfully");
                                                                                        downloadingLayout.setVisibility(View.GONE);
                                                                                        downloadedLayout.setVisibility(View.VISIBLE);
                                                                                        if (progressBar.getVisibility() == View.VISIBLE) {
                                                                                            progressBar.setVisibility(View.GONE);
                                                                                        }
                                                                                        statusText.setText(getResources().getString(R.string.download_open));
                                                                                        actionIcon.setImageResource(R.drawable.icon_download_open);
                                                                                        dayText.setText(DateUtils.format(file.getLastModifyTime(), "MM月dd日"));
                                                                                        hourText.setText(DateUtils.format(file.getLastModifyTime(), "HH:mm:ss"));
                                                                                        // A finished download needs no more updates, so its
                                                                                        // observer is released and unregistered right here
                                                                                        // in the handler. The field is set to null so a
                                                                                        // later releaseObserver does nothing.
                                                                                        if (observer != null) {
                                                                                            observer.release();
                                                                                            resolver.unregisterContentObserver(observer);
                                                                                            observer = null;
                                                                                        }
                                                                                        break;
                                                                                    case DownloadManager.STATUS_FAILED:
                                                                                        Logger.d(TAG, "Failed");
                                                                                        // Inside the Handler subclass, this is the handler,
                                                                                        // so the runnable runs on the main looper about one
                                                                                        // second later. It resets the row to its not-started
                                                                                        // look with a retry label, while file keeps the
                                                                                        // failed status, so the next click takes the failed
                                                                                        // branch of onClick.
                                                                                        this.postDelayed(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                Toast.makeText(getContext(), "下载失败请重试", Toast.LENGTH_SHORT).show();
                                                                                                downloadingLayout.setVisibility(View.GONE);
                                                                                                downloadedLayout.setVisibility(View.GONE);
                                                                                                totalSizeText.setVisibility(View.VISIBLE);
                                                                                                totalSizeText.setText(FileUtils.formatSize(file.getSize()));
                                                                                                actionIcon.setImageResource(R.drawable.icon_download);
                                                                                                statusText.setText(getResources().getString(R.string.download_retry));
                                                                                            }
                                                                                        }, 1000);
                                                                                        break;
                                                                                }
                                                                            }
                                                                            break;
                                                                    }
                                                                }
                                                            };

    public DownloadListItem(Context context) {
        this(context, null);
    }

    public DownloadListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initViews has run and every view field is set before
     * any setter can be called.
     */
    public DownloadListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化item显示
     */
    private void initViews() {
        // Inflating with attachToRoot true adds the layout's children to this row and returns the
        // row itself. So view.findViewById and findViewById search the same tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_download_list_item, this, true);
        statusText = (TextView) findViewById(R.id.tv_download_status);
        actionIcon = (ImageView) findViewById(R.id.iv_download_status);
        actionIcon.setOnClickListener(this);
        fileTypeIcon = (ImageView) findViewById(R.id.iv_file_type);
        fileNameText = (TextView) findViewById(R.id.tv_file_name);
        progressBar = (ProgressBar) findViewById(R.id.pb_downloading);
        downloadingLayout = (RelativeLayout) view.findViewById(R.id.downloading_rl);
        downloadingStatusText = (TextView) view.findViewById(R.id.downloading_status_tv);
        sizeText = (TextView) findViewById(R.id.tv_download_size);
        downloadedLayout = (RelativeLayout) view.findViewById(R.id.downloaded_rl);
        dayText = (TextView) view.findViewById(R.id.time_day_tv);
        hourText = (TextView) view.findViewById(R.id.time_hour_tv);
        totalSizeText = (TextView) view.findViewById(R.id.total_size_tv);

        resolver = getContext().getApplicationContext().getContentResolver();
        // One helper per row serves every enqueue, pause, resume, restart and query call made
        // here.
        downloadHelper = new DownloadHelper(resolver, getContext().getPackageName());
    }

    /**
     * Chooses what a click on a failed download does: true calls restartDownload and false calls
     * resumeDownload, both with the entity's stored id.
     */
    public void setCannotResumeFlag(boolean flag) {
        this.cannotResume = flag;
    }

    /**
     * Rebinds the row to an entity and redraws it from the stored status. A null argument leaves
     * the row and its observer untouched. The caller should fill status, downloadId, both sizes,
     * name and lastModifyTime first, since the branches read them.
     */
    public void setFile(DownloadFile file) {
        if (null == file) {
            return;
        }
        this.file = file;
        fileNameText.setText(this.file.getName());
        fileTypeIcon.setImageResource(FileUtils.getFileIcon(this.file.getName()));
        // status 32: not downloaded yet
        if (this.file.getStatus() != 32 && this.file.getStatus() != DownloadManager.STATUS_SUCCESSFUL) {
            // Status 32 skips this, so downloadId keeps the value from an earlier binding until
            // startDownload replaces it.
            downloadId = this.file.getDownloadId();
            // Pending is drawn like running. This branch leaves downloadingStatusText and the
            // visibility of progressBar and sizeText as they were, so they show what an earlier
            // binding or the layout set.
            if (this.file.getStatus() == DownloadManager.STATUS_RUNNING || this.file.getStatus() == DownloadManager.STATUS_PENDING) {
                downloadingLayout.setVisibility(VISIBLE);
                downloadedLayout.setVisibility(GONE);
                totalSizeText.setVisibility(GONE);
                progressBar.setMax(100);
                progressBar.setProgress((int) (file.getCurrentSize() / (float) file.getTotalSize() * 100));
                actionIcon.setImageResource(R.drawable.icon_download_pause);
                statusText.setText(getResources().getString(R.string.download_pause));
                sizeText.setText(getResources().getString(R.string.download_file_size, String.valueOf(FileUtils.formatSize(file.getCurrentSize())), String.valueOf(FileUtils.formatSize(file.getSize()))));
            } else if (this.file.getStatus() == DownloadManager.STATUS_PAUSED) {
                downloadingLayout.setVisibility(VISIBLE);
                downloadedLayout.setVisibility(GONE);
                totalSizeText.setVisibility(GONE);
                progressBar.setMax(100);
                progressBar.setProgress((int) (file.getCurrentSize() / (float) file.getTotalSize() * 100));
                actionIcon.setImageResource(R.drawable.icon_download);
                statusText.setText(getResources().getString(R.string.download_resume));
                downloadingStatusText.setText("暂停中");
                sizeText.setText(getResources().getString(R.string.download_file_size, String.valueOf(FileUtils.formatSize(file.getCurrentSize())), String.valueOf(FileUtils.formatSize(file.getSize()))));
            } else if (this.file.getStatus() == DownloadManager.STATUS_FAILED) {
                downloadingLayout.setVisibility(VISIBLE);
                downloadedLayout.setVisibility(GONE);
                totalSizeText.setVisibility(GONE);
                // Failure hides the bar and size label with INVISIBLE. The other branches here do
                // not set them back to VISIBLE, while the handler's running branch does so for
                // both.
                progressBar.setVisibility(INVISIBLE);
                sizeText.setVisibility(INVISIBLE);
                downloadingStatusText.setText("下载失败，请重试");
                statusText.setText(getResources().getString(R.string.download_retry));
            }
            // Every status that reaches this block registers an observer, failed ones and those
            // matched by no branch above included. The old observer is dropped first, so a rebound
            // row never listens to two downloads at once.
            releaseObserver();
            DownloadObserver observer = new DownloadObserver(handler);
            observer.setDownloadManager(downloadHelper);
            observer.setDownloadId2(this.file.getDownloadId());
            // The observed URI is the download's own entry, contentUri plus "/" plus the id, so id
            // 42 gives contentUri/42. Passing false for notifyForDescendants means changes to URIs
            // below it are not delivered.
            Uri uri = Uri.parse(DownloadConstants.contentUri.toString() + "/" + downloadId);
            resolver.registerContentObserver(uri, false, observer);
            this.observer = observer;
        }
        // Status 32 draws the not-started look with the full size, and nothing is registered for
        // it here.
        if (this.file.getStatus() == 32) {
            totalSizeText.setVisibility(VISIBLE);
            totalSizeText.setText(FileUtils.formatSize(this.file.getSize()));
            actionIcon.setImageResource(R.drawable.icon_download);
            statusText.setText(getResources().getString(R.string.download));
        }
        // Success draws the finished look with the date labels, and no observer is registered for
        // it here.
        if (this.file.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
            downloadId = this.file.getDownloadId();
            downloadingLayout.setVisibility(GONE);
            downloadedLayout.setVisibility(VISIBLE);
            totalSizeText.setVisibility(GONE);
            dayText.setText(DateUtils.format(this.file.getLastModifyTime(), "MM月dd日"));
            hourText.setText(DateUtils.format(this.file.getLastModifyTime(), "HH:mm:ss"));
            statusText.setText(getResources().getString(R.string.download_open));
            actionIcon.setImageResource(R.drawable.icon_download_open);
        }
    }

    /**
     * Only one listener is held. It is told the new id each time startDownload enqueues.
     */
    public void setDownloadListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // initViews sets this listener only on the action icon, so every click that reaches here
        // passes the id test.
        if (v.getId() == R.id.iv_download_status) {
            // A finished file opens without a network. Every other action first needs an active
            // network; checkNetwork runs before the null check, so its toast can appear with no
            // file set.
            if ((null != file && file.getStatus() == DownloadManager.STATUS_SUCCESSFUL || checkNetwork()) && null != file) {
                // The switch reads the entity's status, which changes only when the handler
                // applies an update. So two quick clicks before an update both take the same
                // branch.
                switch (file.getStatus()) {
                    // not downloaded yet
                    case 32:
                        // The row switches to the downloading look and shows 0.0B before the
                        // permission result comes back. The request is enqueued only if permission
                        // is granted.
                        downloadingLayout.setVisibility(VISIBLE);
                        downloadedLayout.setVisibility(GONE);
                        totalSizeText.setVisibility(GONE);
                        sizeText.setText(getResources().getString(R.string.download_file_size, "0.0B", String.valueOf(FileUtils.formatSize(file.getSize()))));
                        downloadingStatusText.setText("下载中");
                        actionIcon.setImageResource(R.drawable.icon_download_pause);
                        statusText.setText(getContext().getString(R.string.download_pause));
                        requestStoragePermission();
                        break;
                    case DownloadManager.STATUS_FAILED:
                        // Restart and resume both use file.getDownloadId(), while the cases below
                        // use the downloadId field. For a failed entity, setFile has made the two
                        // equal.
                        if (cannotResume) {
                            totalSizeText.setVisibility(GONE);
                            downloadingLayout.setVisibility(VISIBLE);
                            downloadedLayout.setVisibility(GONE);
                            downloadHelper.restartDownload(file.getDownloadId());
                        } else {
                            //恢复
                            downloadHelper.resumeDownload(file.getDownloadId());
                        }
                        statusText.setText(getContext().getString(R.string.download_pause));
                        actionIcon.setImageResource(R.drawable.icon_download_pause);
                        break;
                    case DownloadManager.STATUS_RUNNING:
                    case DownloadManager.STATUS_PENDING:
                        //暂停
                        downloadHelper.pauseDownload(downloadId);
                        // Only the labels change here. The entity's status stays running until the
                        // observer reports the paused state.
                        statusText.setText(getContext().getString(R.string.download_resume));
                        actionIcon.setImageResource(R.drawable.icon_download);
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        //继续
                        downloadHelper.resumeDownload(downloadId);
                        statusText.setText(getContext().getString(R.string.download_pause));
                        actionIcon.setImageResource(R.drawable.icon_download_pause);
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        openFile();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns true only when a ConnectivityManager exists and reports an active network that is
     * available. Each false path shows the network error toast once, so callers show no message of
     * their own.
     */
    private boolean checkNetwork() {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) {
            showNetworkError();
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (null == info || !info.isAvailable()) {
                showNetworkError();
            } else {
                result = true;
            }
        }
        return result;
    }

    private void requestStoragePermission() {
        // The cast needs the row's context to be an Activity; any other context throws
        // ClassCastException here.
        PermissionRequester requester = new PermissionRequester((Activity) getContext());
        // Only onNext acts: a true result starts the download and false does nothing. An error, or
        // completion with no value, leaves the row in the downloading look set by onClick.
        requester.request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean result) {
                onPermission(result);
            }

            public void onPermission(Boolean result) {
                if (result) {
                    startDownload();
                }
            }
        });
    }

    /**
     * Builds and enqueues the system download request for the bound entity, then follows the new
     * id. The local variable file below is a java.io.File that hides the entity field, so the
     * later lines use this.file.
     */
    private void startDownload() {
        Uri uri = Uri.parse(file.getUrl());
        Request request = new Request(uri);
        String fileName = file.getName();

        File downloadDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        File file = new File(downloadDir, fileName);
        // Rejects names that resolve outside the Download directory, e.g. "../a.pdf" or
        // "sub/../../a.pdf". Then nothing is enqueued and the row keeps its downloading look.
        if (!isInsideDirectory(downloadDir, file)) {
            Logger.d(TAG, "Invalid download file name: " + fileName);
            return;
        }
        if (file.exists()) {
            // A file already present under the same name is moved aside with a
            // millisecond-timestamp prefix, "report.pdf" becoming "<millis>report.pdf", so the new
            // download can take the plain name.
            File renamed = new File(downloadDir, System.currentTimeMillis() + fileName);
            if (isInsideDirectory(downloadDir, renamed)) {
                file.renameTo(renamed);
            }
        }
        request.setDestinationUri(Uri.fromFile(file));
        request.setTitle((CharSequence) this.file.getName());
        // Passes the extension string of the stored type code: attribute 8 gives "pdf", and an
        // unknown code gives the empty string.
        request.setMimeType(FileType.getFileTypeName(this.file.getAttribute()));
        request.setVisibleInDownloadsUi(false);
        request.addRequestHeader("Connection", "keep-alive");
        // downloadId is replaced before the listener and the new observer see it. A previously
        // registered observer is released before the new one is registered.
        downloadId = downloadHelper.enqueue(request);
        if (null != listener) {
            listener.onDownloadStarted(downloadId);
        }
        releaseObserver();
        DownloadObserver observer = new DownloadObserver(handler);
        observer.setDownloadId2(downloadId);
        observer.setDownloadManager(downloadHelper);
        Uri uri2 = Uri.parse(DownloadConstants.contentUri.toString() + "/" + downloadId);
        resolver.registerContentObserver(uri2, false, observer);
        this.observer = observer;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator suffix means /sdcard/Download/a.pdf counts as inside /sdcard/Download, but
     * /sdcard/DownloadX/a.pdf and the directory itself do not. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File target) {
        try {
            String dirPath = dir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens the finished download with an external app. The file descriptor is opened and closed
     * at once only to test that the local URI still resolves. A FileNotFoundException starts a
     * re-download instead of opening.
     */
    private void openFile() {
        Uri contentUri = Uri.parse(file.getLocalPath());
        try {
            ParcelFileDescriptor downloadedFile = resolver.openFileDescriptor(contentUri, "r");
            downloadedFile.close();
        } catch (FileNotFoundException exc) {
            Logger.e(TAG, "Failed to open download " + file.getDownloadId(), exc);
            final Context context = getContext();
            Toast.makeText(context, "文件被移除或者损坏，正在重新下载...", Toast.LENGTH_LONG).show();
            restartDownload();
            Logger.d("DownloadItem", "下载文件的downloadId == " + file.getDownloadId());
            return;
        } catch (IOException exc) {
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The type key is the text after the last dot of the name, so "a.tar.gz" gives "gz". A
        // name with no dot gives the whole name, since lastIndexOf returns -1 and -1 + 1 is 0.
        String type = FileUtils.getMimeType(file.getName().substring(file.getName().lastIndexOf(".") + 1));
        Logger.d(TAG, "type == " + type + ",uri == " + contentUri);
        intent.setDataAndType(contentUri, type);
        // NEW_TASK lets the intent start from a context that is not an Activity, and the read
        // grant lets the target app read the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), "sorry附件不能打开，请下载相关软件~", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Restarts the id stored in file, but observes the downloadId field. It releases any earlier
     * observer before registering a fresh one.
     */
    private void restartDownload() {
        // Called only from openFile for a successful entity, where setFile or the handler has set
        // downloadId from the same entity's id.
        downloadHelper.restartDownload(file.getDownloadId());
        releaseObserver();
        DownloadObserver observer = new DownloadObserver(handler);
        observer.setDownloadId2(downloadId);
        observer.setDownloadManager(downloadHelper);
        Uri uri2 = Uri.parse(DownloadConstants.contentUri.toString() + "/" + downloadId);
        resolver.registerContentObserver(uri2, false, observer);
        this.observer = observer;
    }

    /**
     * With no observer this does nothing. release runs before unregistering, and the field is set
     * to null so the next call does nothing.
     */
    private void releaseObserver() {
        if (observer != null) {
            observer.release();
            resolver.unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void showNetworkError() {
        Toast.makeText(getContext(), getContext().getString(R.string.error_msg_network), Toast.LENGTH_SHORT).show();
    }

    /**
     * 根据downloadId查询下载数据库信息
     */
    public DownloadFile queryFile(long downloadId) {
        // Reads one entry from the download store without touching this row's fields. It returns
        // null when the cursor is null or has no row.
        Query query = new Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadHelper.query(query);
        DownloadFile file = null;
        if (null != cursor && cursor.moveToFirst()) {
            file = new DownloadFile();
            file.setCurrentSize(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
            // Size and totalSize both come from the total-bytes column, so the size label and the
            // progress bar use the same total for a queried entity.
            file.setSize(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
            file.setTotalSize(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
            file.setStatus(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)));
            // The stored media type must equal a FileType extension name exactly: "pdf" gives 8,
            // while "application/pdf" gives 0.
            file.setAttribute(FileType.getFileTypeValue(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE))));
            file.setDownloadId(downloadId);
            file.setLocalPath(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
            file.setName(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)));
            file.setLastModifyTime(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)));
        }
        if (null != cursor) {
            // The cursor is closed whether or not a row was found, after its values have been
            // copied.
            cursor.close();
        }
        return file;
    }

    /**
     * Tells the owner the id that enqueue assigned; the row has no getter for downloadId.
     */
    public interface DownloadListener2 {
        void onDownloadStarted(long downloadId);
    }

}
