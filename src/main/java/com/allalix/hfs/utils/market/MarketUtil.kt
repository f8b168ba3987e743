/*
 * Sends the user to an app store or a browser through ACTION_VIEW intents, picking the store by
 * device brand, by which known store packages are installed, or by an explicit package and
 * activity. Every launcher catches the failure of startActivity and shows a toast instead of
 * crashing, and openMarketByBrand and openAppStore first retry once with a less specific intent.
 * downloadXdbx is separate: it asks for confirmation in a dialog and then hands a DownloadTask to
 * a storage permission check. The two query methods at the end return package-to-activity maps
 * from PackageManager, in the package and activity form that openAppStore accepts.
 */
package com.allalix.hfs.utils.market

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.widget.Toast

import com.allalix.hfs.DownloadTask
import com.allalix.hfs.R
import com.allalix.hfs.utils.PermissionUtil
import com.allalix.ui.dialog.DialogUtil
import com.allalix.utils.ToastUtils

import java.util.Locale
import java.util.TreeMap

/**
 * Holds no mutable state; the only stored member is the brand table, built once when the object is
 * first used.
 */
object MarketUtil {

    /**
     * 根据品牌选择应用市场
     */
    private val marketPackages = TreeMap<String, Array<String>>(String.CASE_INSENSITIVE_ORDER).apply {
        // Because the map uses CASE_INSENSITIVE_ORDER, a lookup with a raw mixed-case brand string
        // finds the same lower-case key.
        put("oppo", arrayOf("com.heytap.market", "com.oppo.market"))
        put("xiaomi", arrayOf("com.xiaomi.market"))
        put("vivo", arrayOf("com.bbk.appstore"))
        put("huawei", arrayOf("com.huawei.appmarket"))
    }

    /**
     * 判断设备是否安装了某个store包
     */
    private fun isPackageInstalled(context: Context, pkgName: String): Boolean {
        // Reads the whole installed-package list on every call and searches it linearly, so
        // showAppStoreOption rescans it once for each of its seven candidates.
        val packages = context.packageManager.getInstalledPackages(0)
        val packageNames = ArrayList<String>()
        for (packageInfo in packages) {
            packageNames.add(packageInfo.packageName)
        }
        return packageNames.contains(pkgName)
    }

    /**
     * 搜索
     */
    private fun openMarketSearch(context: Context, keyword: String) {
        try {
            // No NEW_TASK flag is added here, so this depends on the caller's context being able
            // to start activities; any exception from startActivity ends in the toast.
            val uri = Uri.parse("market://search?q=$keyword")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }


    fun downloadXdbx(context: Context, downloadUrl: String) {
        // An empty URL returns before any dialog is shown.
        if (TextUtils.isEmpty(downloadUrl)) {
            return
        }
        // Wrapped in a lambda so the download is not started here but handed to PermissionUtil's
        // check as its callback.
        val doDownload = {
            DownloadTask(context, true, null).execute(downloadUrl)
        }
        // The positive button casts context to FragmentActivity, so callers must pass an activity
        // of that type; the negative button only dismisses.
        DialogUtil.createMessageDialog(context, "即将为您下载小多伴学APP")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.download) { _, _ ->
                    PermissionUtil.create(context as FragmentActivity)
                            .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                            .check { doDownload() }
                }
                .create().show()
    }

    fun openMarketDetail(context: Context, packageName: String) {
        try {
            // The generic market scheme is not pinned to a package, so the system chooses the
            // handler, and with none the catch shows the toast.
            val uri = Uri.parse("market://details?id=$packageName")
            Toast.makeText(context, uri.toString(), Toast.LENGTH_SHORT).show()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets this start from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            ToastUtils.showToast(context, "请先安装应用商城")
        }
    }

    fun openUrlInBrowser(context: Context, urlString: String) {
        try {
            // Any URI string is accepted; if nothing can handle it, this shows the same toast as
            // the store path.
            val uri = Uri.parse(urlString)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            ToastUtils.showToast(context, "请先安装应用商城")
        }
    }

    fun openMarketByBrand(context: Context, packageName: String) {
        try {
            var uri = ""
            var pkgName = ""
            // Locale.ROOT keeps the lower-casing independent of the user's locale, so the literal
            // keys below match on every device.
            val brand = Build.BRAND.toLowerCase(Locale.ROOT)
            Log.e("MarketUtil", "lowerCase: $brand")
            // Brands not listed leave uri and pkgName empty, which sends them to the generic
            // market channel below.
            when (brand) {
                "xiaomi", "redmi" -> {
                    //小米、红米通过应用市场搜索打开
                    openMarketSearch(context, "小多伴学")
                    // Returns early, so for these brands packageName is never used and no details
                    // intent is built.
                    return
                }
                "huawei", "honor" -> {
                    uri = "appmarket://details?id="
                    pkgName = "com.huawei.appmarket"
                }
                "vivo" -> {
                    uri = "vivoMarket://details?id="
                    pkgName = "com.bbk.appstore"
                }
                "oneplus", "oppo", "realme" -> {
                    uri = "oppomarket://details?packagename="
                    // At SDK_INT 29 and above the newer store package is pinned, and below it the
                    // older one; for example, SDK_INT 28 pins the older name.
                    pkgName = if (Build.VERSION.SDK_INT >= 29) "com.heytap.market" else "com.oppo.market"
                }
            }
            //其他品牌使用默认通道
            val internalUri = if (TextUtils.isEmpty(uri)) "market://details?id=" else uri
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(internalUri + packageName)
            // Pinning the intent to the brand's store means startActivity throws when that store
            // is missing, so the call below falls back to the generic market channel.
            if (!TextUtils.isEmpty(pkgName)) {
                intent.setPackage(pkgName)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // Started from the application context, which is why NEW_TASK is set above.
                context.applicationContext.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // With no pinned store the generic intent has already failed, so rethrowing skips
                // a useless retry and reaches the outer catch and its toast.
                if (TextUtils.isEmpty(pkgName)) throw e
                // Removes the pin and swaps the brand scheme for the generic one; if this also
                // fails, the outer catch handles it.
                intent.setPackage(null)
                intent.data = Uri.parse("market://details?id=$packageName")
                context.applicationContext.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("MarketUtil", "手机无应用商店")
            ToastUtils.showToast(context, "请先安装应用商城")
        }
    }

    fun showAppStoreOption(context: Context, packageName: String) {
        // Subclass seeded in init; its order decides which installed store wins.
        val apkStore = object : ArrayList<String>() {
            init {
                add("com.xiaomi.market")
                add("com.huawei.appmarket")
                add("com.heytap.market")
                add("com.oppo.market")
                add("com.bbk.appstore")
                add("com.sec.android.app.samsungapps")
                add("com.tencent.android.qqdownloader")
            }
        }
        var list = ArrayList<String>()
        // Installed stores keep the same relative order as apkStore.
        for (i in 0 until apkStore.size) {
            if (isPackageInstalled(context, apkStore[i])) {
                list.add(apkStore[i])
                Log.e("MarketUtil", "showAppStoreOption: " + apkStore[i])
            }
        }
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Stores are tried in apkStore order, so that order sets the priority. If none of them is
        // installed, the system picks any handler for the market intent.
        if (list.isNotEmpty()) {
            intent.setPackage(list[0])
        }
        // Assigning replaces any flags, leaving NEW_TASK as the only one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            ToastUtils.showToast(context, "请先安装应用商城")
        }
    }

    fun openAppStore(mContext: Context, packageName: String, activity: String?) {
        // Only this store package is routed to openSamsungApps, which uses an http link instead of
        // the market scheme.
        if ("com.sec.android.app.samsungapps" == packageName) {
            openSamsungApps(mContext, packageName, activity)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // Opens the details page for this app's own package, not the packageName argument, which
        // only picks the handling store.
        intent.data = Uri.parse("market://details?id=" + mContext.packageName)
        // With both names set, the intent becomes explicit, as with an entry taken from
        // getMarketActivities.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(activity)) {
            intent.setClassName(packageName, activity!!)
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            // On SecurityException the retry passes empty names, so setClassName is skipped and
            // the system resolves the implicit intent itself.
            if (e is SecurityException) {
                //java.lang.SecurityException: Permission Denial
                openAppStore(mContext, "", "")
            } else {
                Toast.makeText(mContext, "您的手机没有安装安卓应用市场", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openSamsungApps(context: Context, pkg: String?, activity: String?) {
        // Points at this app's own entry by package name; pkg and activity only choose the
        // handler.
        val uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + context.packageName)
        val intent = Intent()
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(activity)) {
            intent.setClassName(pkg!!, activity!!)
        }
        intent.data = uri
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(context, "您的手机没有安装安卓应用市场", Toast.LENGTH_SHORT).show()
        }
    }

    fun getLauncherActivities(context: Context): ArrayMap<String, String> {
        val appInfos = ArrayMap<String, String>()
        // An implicit MAIN/LAUNCHER query lists launchable activities of installed apps; on
        // Android 11 and later, package visibility rules limit what it returns.
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val packageManager = context.packageManager
        val marketInfoList = packageManager.queryIntentActivities(intent, 0)
        if (marketInfoList != null && marketInfoList.size != 0) {
            for (i in marketInfoList.indices) {
                val pkg = marketInfoList[i].activityInfo.packageName
                val activity = marketInfoList[i].activityInfo.name
                val name = marketInfoList[i].activityInfo.loadLabel(context.packageManager)
                if (!TextUtils.isEmpty(pkg)) {
                    Log.e("admin--a", "" + name + "----" + pkg + "----" + activity)
                    // Keyed by package, so an app with several launcher activities keeps only the
                    // last one returned.
                    appInfos[pkg] = activity
                }
            }
        }
        return appInfos
    }

    fun getMarketActivities(context: Context): ArrayMap<String, String> {
        val appsInfo = ArrayMap<String, String>()
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.addCategory("android.intent.category.DEFAULT")
        // The empty id still matches handlers of the market scheme, so the query finds store apps
        // without naming a real package.
        intent.data = Uri.parse("market://details?id=")
        val packageManager = context.packageManager
        val mApplications = packageManager.queryIntentActivities(intent, 0)
        if (mApplications != null && mApplications.size != 0) {
            for (i in mApplications.indices) {
                var packageName: String = ""
                var className: String = ""
                var marketName: CharSequence? = ""
                // A failure while reading an entry is logged and leaves packageName empty, so the
                // check below skips that entry.
                try {
                    val activityInfo = mApplications[i].activityInfo
                    packageName = activityInfo.packageName
                    className = activityInfo.name
                    marketName = activityInfo.loadLabel(context.packageManager)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!TextUtils.isEmpty(packageName)) {
                    Log.e("admin--b", "" + marketName + "----" + packageName + "----" + className)
                    // As in getLauncherActivities, a duplicate package keeps only the last
                    // activity returned.
                    appsInfo[packageName] = className
                }
            }
        }
        return appsInfo
    }
}
