/*
 * Decides whether to launch one of three companion apps or fetch and install its APK.
 * launchOrDownload checks installation through the package manager, then either starts the app's
 * launch intent or runs downloadAndInstall. That path asks for storage permission, shows a
 * progress dialog, wraps a Downloader callback in a Flowable and, on success, hands the file to
 * the system installer. On download failure a dialog offers the client's web page instead. Each
 * HFSClientType supplies the name, package and URLs, and the debug flag picks the debug package
 * suffix and the test URL.
 */
package com.allalix.fudao.util

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.allalix.base.YxBaseActivity
import com.allalix.base.subscribeBy
import com.allalix.fudao.cache.Downloader
import com.allalix.fudao.cache.UIThreadDownloadCallback
import com.allalix.fudao.exception.BaseException
import com.allalix.hfs.fudao.tools.UriUtils
import com.allalix.hfs.utils.GranterUtils
import com.allalix.yxdnaui.dialog1a
import io.reactivex.Flowable
import io.reactivex.BackpressureStrategy
import io.reactivex.rxkotlin.addTo
import java.io.File

object DownloadApkUtils {

    fun launchOrDownload(activity: YxBaseActivity, debug: Boolean, clientType: DownloadApkUtils.HFSClientType) {
        if (DownloadApkUtils.isInstalled(activity, debug, clientType)) {
            DownloadApkUtils.launchApp(activity, debug, clientType)
        } else {
            DownloadApkUtils.downloadAndInstall(activity, debug, clientType)
        }
    }

    /**
     * Uses the same debug-dependent package name as launchApp, so both agree on which build is
     * meant.
     */
    fun isInstalled(context: Context, debug: Boolean, clientType: DownloadApkUtils.HFSClientType) =
            DownloadApkUtils.findApplicationInfo(context, DownloadApkUtils.getTargetPackageName(debug, clientType)) != null

    /**
     * getLaunchIntentForPackage returns null when the package has no launcher activity, and then
     * nothing is started.
     */
    fun launchApp(activity: YxBaseActivity, debug: Boolean, clientType: DownloadApkUtils.HFSClientType) {
        activity.packageManager.getLaunchIntentForPackage(DownloadApkUtils.getTargetPackageName(debug, clientType))?.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(this)
        }
    }

    /**
     * Returns null for an empty name, or when the package manager throws NameNotFoundException.
     */
    private fun findApplicationInfo(context: Context, packageName: String): ApplicationInfo? {
        if (TextUtils.isEmpty(packageName)) {
            return null
        }
        var applicationInfo: ApplicationInfo? = null
        try {
            // GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept. Such an app
            // counts as installed, while launchApp may then find no launch intent.
            applicationInfo = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return applicationInfo
    }

    /**
     * For example, STUDENT with debug true gives com.allalix.haofenshu.debug.
     */
    private fun getTargetPackageName(debug: Boolean, type: DownloadApkUtils.HFSClientType): String =
            if (debug) type.packageName + ".debug" else type.packageName

    fun downloadAndInstall(activity: YxBaseActivity, debug: Boolean, clientType: DownloadApkUtils.HFSClientType) {
        GranterUtils.from(activity).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withShowRationale(false)
                .check {
                    activity.toast("开始下载" + clientType.appName + "App")
                    val dialog = ProgressDialog(activity)
                    dialog.apply {
                        setCancelable(false)
                        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                        isIndeterminate = false
                        setTitle("正在下载" + clientType.appName + "App，请稍等...")
                        progress = 0
                        max = 100
                        show()
                    }

                    // Emits the downloaded file path once and completes, or signals an error. DROP
                    // only matters when more items arrive than are requested, and here at most one
                    // does.
                    val flowable = Flowable.create<String>({
                        Downloader.Builder(if (debug) clientType.debugUrl else clientType.releaseUrl).setForceDownload(true).setDownloadingListener(object : Downloader.OnDownloadingListener {
                            override fun onProgress(downloaded: Long, total: Long) {
                                // Percent as an Int: 512 of 2048 bytes gives 0.25 * 100 = 25.
                                dialog.progress = (downloaded * 1.0 / total * 100).toInt()
                            }
                        }).build().download(UIThreadDownloadCallback(object : Downloader.Callback {
                            override fun onSuccess(filePath: String) {
                                it.onNext(filePath)
                                it.onComplete()
                            }

                            override fun onFailure(e: BaseException?) {
                                // A null failure is replaced, so onError always receives a
                                // non-null Throwable.
                                it.onError(e ?: RuntimeException())
                            }
                        }))
                    }, BackpressureStrategy.DROP).doAfterTerminate { dialog.dismiss() }
                    // The first handler shows a failure dialog whose button opens the client's web
                    // page. The last handler treats its value as the downloaded file path. The
                    // subscription is added to the activity's composite so it can be disposed with
                    // it.
                    flowable.subscribeBy({
                        dialog1a(activity) {
                            setDialogTitle("下载" + clientType.appName + "App失败")
                            setContent("请到官网下载")
                            positiveDismissButton("进官网", false) {
                                this@dialog1a.dialog.dismiss()
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(clientType.h5Url)).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                                activity.startActivity(intent)
                            }
                        }.show()
                    }, {}, {}, {
                        activity.toast("下载成功，请安装" + clientType.appName + "App")
                        Intent(Intent.ACTION_VIEW).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // The file is exposed through UriUtils, and read permission is granted
                            // so the installer activity can open it.
                            setDataAndType(UriUtils.getUriForFile(activity, File(it)), "application/vnd.android.package-archive")
                            activity.startActivity(this)
                        }
                    }).addTo(activity.compositeDisposable())
                }
    }

    /**
     * Per-app data: display name, package name, test and release download URLs, and the web page
     * used when the download fails. STUDENT and PARENT share the same page.
     */
    enum class HFSClientType(val appName: String, val packageName: String, val debugUrl: String, val releaseUrl: String, val h5Url: String) {
        STUDENT("好分数学生端", "com.allalix.haofenshu", "https://testdl.example/dl/student-app-id", "https://dl.example/dl/student-app-id", "https://m2.example/v2/download.html"),
        PARENT("好分数家长端", "com.allalix.hfs4p", "https://testdl.example/dl/parent-app-id", "https://dl.example/dl/parent-app-id", "https://m2.example/v2/download.html"),
        FUDAO("好分数辅导", "com.dravotec", "https://testdl.example/dl/fudao-app-id", "https://dl.example/dl/fudao-app-id", "https://a.app.qq.com/o/simple.jsp?pkgname=com.dravotec&g_f=undefined")
    }
}
