/*
 * Bridges a WebView page to native app features. Each `@JavascriptInterface` method takes the
 * page's call, usually a JSON string that Gson parses into an entity, and turns it into native
 * work: ARouter navigation, event logging, dialogs, phone dialing, sharing or PDF preview. Bridge
 * methods are invoked off the main thread, so anything touching views is posted through
 * `runOnUiThread` or Anko's `uiThread`. The owning `activity`, the `showShare` callback and the
 * settable `onPaySuccessfulListener` are the state shared across calls. Contract preview decodes a
 * base64 data URL into a cache file in the background before navigating to a viewer.
 */
package com.allalix.fudao.web

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.util.Base64
import android.webkit.JavascriptInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.umeng.socialize.bean.SHARE_MEDIA
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.KefuHelper
import com.allalix.fudao.api.hfs4p.HfsStatisticsProvider
import com.allalix.fudao.api.resource.ResourceApi
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bussiness.users.LoginStateUtils
import com.allalix.fudao.cache.CacheUtils
import com.allalix.fudao.eaterEgg.CommonUtils
import com.allalix.fudao.exception.BaseException
import com.allalix.fudao.share.FdShareUtils
import com.allalix.fudao.util.DownloadApkUtils
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ContactCustomer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.H5ShareData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PdfModel
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodChangeData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PhoneData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.toPDFFormat
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.event.JsPreviewPdfEvent
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import com.allalix.hfs.utils.GranterUtils
import com.allalix.okhttp.cookie.PersistentCookieStore
import com.allalix.yxdnaui.afdDialog

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * `showShare` lets the host screen decide how to display a share button; it defaults to a no-op,
 * so pages calling `ShowFDShareButton` do nothing unless the host supplies one.
 */
class FudaoJsInterface(val activity: YxBaseActivity, val showShare: (H5ShareData) -> Unit = {}) {
    @JavascriptInterface
    fun InvalidCookie() {
        // The dialog is built on the UI thread because this bridge method runs on the WebView's
        // background thread.
        activity.runOnUiThread {
            showReLoginDialog()
        }
    }
    private fun showReLoginDialog() {
        afdDialog(activity) {
            setDialogTitle("验证失败")
            setContent("登录验证失败，请重新登录")
            // The dialog cannot be dismissed, so re-login through the single positive button is
            // the only way out.
            setCancelable(false)
            positiveButton("重新登录") { navigateAfterLogout() }

        }.show()

    }

    @SuppressLint("WrongConstant")
    private fun navigateAfterLogout() {
        // Session state is cleared before navigating, so the login screen opens with no user
        // logged in.
        LoginStateUtils.logout()
        if (CommonUtils.isPad(activity)) {
            // `CLEAR_TASK` together with `NEW_TASK` empties the back stack, so Back cannot return
            // to screens of the logged-out session.
            ARouter.getInstance().build("/fd_user/padUserActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
        } else {
            // On phones the main activity becomes the new task root, and the user activity is
            // pushed on top of it without flags.
            ARouter.getInstance().build("/fd_main/mainActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
            ARouter.getInstance().build("/fd_user/phoneUserActivity").navigation()
        }
    }



    //打开或下载家长端App
    @JavascriptInterface
    fun DownloadHFSApp() {
        activity.runOnUiThread {
            DownloadApkUtils.launchOrDownload(activity, GlobalConfig.isMock(), DownloadApkUtils.HFSClientType.PARENT)
        }
    }

    //打电话
    @JavascriptInterface
    fun CallTelephone(msg: String) {
        val data = Gson().fromJson(msg, PhoneData::class.java)
        // The click is recorded before dialing, so it is counted even if the permission check
        // later fails.
        hfsDataProvider.recordEvent("hfsjzb_kcpt_lxfs_click")
        callPhone(data.phone)
    }

    private fun callPhone(phoneNumber: String) {
        // `doAsync` immediately hands back to `uiThread`; its only effect is to run the permission
        // check on the main thread.
        doAsync {
            uiThread {
                GranterUtils.with(activity)
                        .withPermissions(Manifest.permission.CALL_PHONE)
                        .check {
                            // The dialer opens with the number prefilled, and only if the
                            // `CALL_PHONE` check passes.
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                            activity.startActivity(intent)
                        }
            }
        }

    }

    //去绑定
    @JavascriptInterface
    fun ToBind() {
        hfsDataProvider.recordEvent("hfsjzb_kcpt_bdzh_click")
        ARouter.getInstance().build("/fd_hfs4p/bindActivity").navigation()
    }

    //联系客服
    @JavascriptInterface
    fun ContactCustomer() {
        activity.runOnUiThread {
            // `UserInfoCache` is resolved from Kodein on each call rather than held as a field.
            val userInfoCache: UserInfoCache = lateInitKodein().direct.instance()
            KefuHelper.startComplaint(activity, GlobalConfig.getAnalyticsKey(), userInfoCache.deviceId, userInfoCache.sessionId)
        }
    }

    //跳转练习题
    @JavascriptInterface
    fun ExamIds(ids: String) {
        // Turns the page's array text into a list; for example "[12,34]" becomes ["12","34"].
        // Spaces after commas are kept in the items, and "[]" yields a list holding one empty
        // string.
        val param = ids.replace("[", "").replace("]", "")
        val arg = param.split(",")
        val idsList = ArrayList<String>()
        idsList.addAll(arg)
        ARouter.getInstance().build("/fd_lesson/examPaperListActivity")
                .withStringArrayList("ids", idsList)
                .navigation()
    }

    @JavascriptInterface
    fun ShowFDShareButton(msg: String) {
        // Parsing happens on the bridge thread, and only the callback is moved to the UI thread.
        val shareInfo = Gson().fromJson(msg, H5ShareData::class.java)
        activity.runOnUiThread {
            showShare(shareInfo)
        }
    }

    @JavascriptInterface
    fun GoImproveScore() {
        activity.runOnUiThread {
            ARouter.getInstance().build("/fd_lesson/rateBookActivity").navigation()
        }
    }


    @JavascriptInterface
    fun FdShare(msg: String) {
        val shareInfo = Gson().fromJson(msg, H5ShareData::class.java)
        activity.runOnUiThread {
            share(shareInfo)
        }
    }

    // Also callable directly from Kotlin, not only via `FdShare`, and must then run on the UI
    // thread.
    fun share(shareInfo: H5ShareData) {
        val shareUtils = FdShareUtils(activity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS)

            ActivityCompat.requestPermissions(activity, permissions, 123)
        }
        // The actual share runs inside this callback, after the user picks a platform; `type` 1
        // shares a link card and `type` 2 shares a poster image decoded from a base64 data URL.
        // Any other type shares nothing and only logs.
        val callback=object : FdShareUtils.ShareClickCallBack {
            override fun onMediaClick(media: SHARE_MEDIA?) {
                when(shareInfo.type) {
                    1 -> shareUtils.shareWithDefaultMedia(shareInfo.content, shareInfo.title, shareInfo.picture, shareInfo.url)
                    2-> {
                        // `decodeBitmap` returns null on bad base64, and that null is passed
                        // straight to the share call.
                        val bitmap = decodeBitmap(shareInfo.poster.stripBase64Header())
                        shareUtils.shareWithDefaultMedia("", "", bitmap, "" )
                    }
                }
                // WeChat friend and moment clicks are logged only for `urlType` 1; other platforms
                // log nothing.
                media?.let {
                    when(it) {
                        SHARE_MEDIA.WEIXIN-> {
                            //课程分享好友
                            if (shareInfo.urlType == 1) {
                                BossLogCollector.logEvent("tfmj_zsdxq_fxdwxhy_click")
                            }

                        }
                        SHARE_MEDIA.WEIXIN_CIRCLE-> {
                            //课程分享朋友圈
                            if (shareInfo.urlType == 1) {
                                BossLogCollector.logEvent("tfmj_zsdxq_fxdpyq_click")
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
        // A non-empty `sharePlatform` limits the panel to those platform ids; otherwise the
        // default panel is shown.
        if (shareInfo.sharePlatform.isNotEmpty()) {
            shareUtils.shareByIds(shareInfo.sharePlatform,callback)
        } else {
            shareUtils.shareDefault(callback)
        }
    }

    // Set by the owner to learn the payment outcome: true for status 1, false for 2 or 3.
    var onPaySuccessfulListener: (Boolean) -> Unit = {}

    @JavascriptInterface
    fun getPaymentResultCmbc(status: Int) {
        activity.runOnUiThread {
            // Any status other than 1, 2 or 3 shows no toast and leaves the listener uncalled.
            when (status) {
                1 -> {
                    //支付成功
                    activity.toast("支付成功")
                    onPaySuccessfulListener(true)
                }
                2, 3 -> {
                    //支付失败
                    activity.toast("支付失败")
                    onPaySuccessfulListener(false)
                }
            }
        }
    }

    @JavascriptInterface
    fun GetFDCookie(): String {
        // `[\s\S]*` matches any characters, including none, so names such as
        // "hfsfd-abc-session-id" match.
        val regex = Regex("^hfsfd-[\\s\\S]*session-id\$")
        val cookieStore = PersistentCookieStore(activity)
        // Returns the first matching cookie as "name=value", so when several match, store order
        // decides which one wins; the result is an empty string if none match.
        cookieStore.cookies.forEach {
            if (regex.matches(it.name())) {
                return "${it.name()}=${it.value()}"
            }
        }
        return ""
    }

    /**
     * 预览合同，以PDF形式展示
     */
    @JavascriptInterface
    @Throws(BaseException::class)
    fun previewContract(data: String) {
        val model = Gson().fromJson(data, PdfModel::class.java)
        val resourceApi = ARouter.getInstance().navigation(ResourceApi::class.java)
        // The timestamp gives each preview its own file name in the cache directory.
        val path = "${CacheUtils.getCachePath()}/${System.currentTimeMillis()}.pdf"
        doAsync {
            // `filename` actually holds the base64 payload with its data-URL header removed, not a
            // name.
            val filename = model.url.stripBase64Header()
            // Decoding errors are printed and swallowed, so navigation continues even if the file
            // was not written.
            saveBase64ToFile(filename, path)
            // Picks the viewer title from `type`: 1 and 2 are fixed titles, 3 formats `model.time`
            // (epoch milliseconds) into a dated title, and others give an empty title.
            val name = when(model.type) {
                //课时变更合同
                1 -> "乐学课时变更合同"
                //辅导课程购买合同
                2 -> "乐学辅导课程购买合同"
                //yyyy年MM月dd日购课合同
                3 -> Date(model.time).toFormat("yyyy年MM月dd日购课合同")
                else -> ""
            }
            // Builds a PDF `ResourceItem` pointing at the local file and converts it through the
            // resource API into the viewer's model.
            val previewModel = resourceApi.getResourceDetail(ResourceItem(fileType = "pdf", createTime = 0L).toPDFFormat(name, "file://${path}")) as PreviewModel
            uiThread {
                // Portrait opens a full activity; landscape creates a fragment and posts it on
                // `RxBus` for whichever screen hosts it to attach.
                if (activity.isPortrait()) {
                    ARouter.getInstance().build("/fd_homework/PreviewPdfActivity")
                            .withSerializable("previewPdfModel", previewModel)
                            .withString("previewPdfPath", path)
                            .navigation()
                } else {
                    val fragment =ARouter.getInstance().build("/fd_homework/PreviewPdfFragment")
                            .withSerializable("previewPdfModel", previewModel)
                            .withString("previewPdfPath", path)
                            .navigation() as BaseFragment
                    RxBus.post(JsPreviewPdfEvent(fragment,"JsPreviewPdfFragment"))
                }
            }


        }


    }

    /**
     * 课时变更补差价支付
     */
    @JavascriptInterface
    fun pay(msg: String) {
        val data = Gson().fromJson(msg, PeriodChangeData::class.java)
        // Only period-change payments are handled; any other `type` is ignored.
        if (data.type != "periodChange") {
            return
        }
        val info = GoodsInfo("课时变更补差价",
                "${data.totalPeriod}课时",
                1001, null, null, data.mount, null, null, 1, null, "")

        // `totalPeriod` is reused as the period count on the goods record, and `from` marks the
        // payment page's source.
        info.upgraded6040Amount = data.totalPeriod  //课时数
        info.from = GoodsInfo.GoodsFrom.FROM_UPGRADED_6040

        // Request code 100 returns the payment result to `activity`'s `onActivityResult`.
        ARouter.getInstance().build("/fd_tuition/goodsPaymentActivity")
                .withString("from", "webview_upgraded")
                .withSerializable("keyPeriodPackage", info)
                .navigation(activity, 100)

    }

    /**
     * appointment 合同点击点发起预约
     * transform 合同点击去补差价
     */
    @JavascriptInterface
    fun ContractPoint(msg: String) {
        val data = Gson().fromJson(msg, ContactCustomer::class.java)
        // Only the two names below log an event; other names do nothing.
        when(data.name) {
            //预约
            "appointment"-> BossLogCollector.logEvent("ht_xq_kczhbcxy_click")
            "transform"-> BossLogCollector.logEvent("ht_xq_fdykbcgz_click")
        }
    }

    // 去掉 data URL 中 "base64," 及其之前的前缀
    private fun String.stripBase64Header(): String {
        // Example: for "data:application/pdf;base64,AAAA", "base64," starts at 21, so index is 28
        // and `str` is the whole header; replacing it leaves "AAAA". `replace` removes every
        // occurrence of `str`, not just the leading one.
        val index = indexOf("base64,") + "base64,".length
        val str = substring(0, index)
        return replace(str, "")
    }

    // Resolved through ARouter on first use, then reused for later events.
    private val hfsDataProvider: HfsStatisticsProvider by lazy {
        ARouter.getInstance().navigation(HfsStatisticsProvider::class.java)
    }


    private fun decodeBitmap(data: String): Bitmap? {
        return try {
            // `Base64.DEFAULT` accepts the standard alphabet, with line breaks tolerated.
            val decoder = Base64.decode(data, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(decoder, 0, decoder.size)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    // Decodes the whole payload into memory, then copies it to `filePath` in 1024-byte chunks,
    // creating parent directories first.
    private fun saveBase64ToFile(data: String, filePath: String) {
        var inputStream: BufferedInputStream? = null
        var fileOutputStream: FileOutputStream? = null
        var outputStream: BufferedOutputStream? = null
        try {
            val decoder = Base64.decode(data, Base64.DEFAULT)
            inputStream = BufferedInputStream(decoder.inputStream())
            val file = File(filePath)
            // Without creating the parent, `FileOutputStream` would fail when the cache directory
            // does not exist yet.
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            fileOutputStream = FileOutputStream(file)
            outputStream = BufferedOutputStream(fileOutputStream)
            val buf = ByteArray(1024)
            var len = inputStream.read(buf)
            while (len != -1) {
                outputStream.write(buf, 0, len)
                len = inputStream.read(buf)
            }
            // Flushing pushes buffered bytes to the file before the streams are closed in
            // `finally`.
            outputStream.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // All three streams are closed in one `try`, so if one close throws, the closes after
            // it are skipped.
            try {
                inputStream?.close()
                fileOutputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }
}
