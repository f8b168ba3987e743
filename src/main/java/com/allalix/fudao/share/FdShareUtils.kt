/*
 * Builds a platform picker dialog and Umeng share actions, all bound to one Activity.
 * showShareDialog and its wrappers list platforms in an FdShareAdapter; a tap stores the chosen
 * SHARE_MEDIA in the media field and reports it through ShareClickCallBack. A later call to
 * shareWithDefaultMedia or shareWithListener stores content, title, image and URL in fields and
 * passes that stored platform to shareTo, which hands off to one builder per platform. The dialog
 * tap must therefore come first, or media is still null and no platform is set. shareWithMedia
 * skips the dialog and names the platform directly.
 */
package com.allalix.fudao.share

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.Toast

import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.allalix.fudao.api.R

import java.io.File

class FdShareUtils(private val activity: Activity) {
    /**
     * Called once per dialog item tap with the picked platform, just before the dialog is
     * dismissed.
     */
    interface ShareClickCallBack {
        fun onMediaClick(media: SHARE_MEDIA?)
    }

    /**
     * Image source in any form buildImage accepts: String, Bitmap, Int, ByteArray or File; the
     * share builders check it for null before calling buildImage.
     */
    private var umImage: Any? = null

    private var content: String? = null
    private var targetUrl: String? = null
    private var title: String? = null

    private var dialog: FdShareDialog? = null
    private var listener: FdShareListener? = null
    /**
     * Last platform picked in the dialog; it stays set across later shares until another tap
     * replaces it.
     */
    private var media: SHARE_MEDIA? = null

    private var extraTitle: String? = null
    /**
     * Appended only to the Sina message text; shareBase64 sets it for one share and clears it
     * afterwards.
     */
    private var extraText: String? = null

    /**
     * A default callback, so shareTo attaches one even when shareWithListener is never used.
     */
    init {
        listener = FdShareListener(activity)
    }

    /**
     * Picks the UMImage constructor matching the runtime type of umImage. An empty String or any
     * unmatched type falls back to the raw logo, so "" and a Long both share the logo.
     */
    private fun buildImage(): UMImage {
        return when (umImage) {
            is String -> {
                if ((umImage as String).isEmpty())
                    UMImage(activity, R.raw.logo)
                else
                    UMImage(activity, umImage as String)
            }
            is Bitmap -> UMImage(activity, umImage as Bitmap)
            is Int -> UMImage(activity, umImage as Int)
            is ByteArray -> UMImage(activity, umImage as ByteArray)
            is File -> UMImage(activity, umImage as File)
            else -> UMImage(activity, R.raw.logo)
        }
    }


    /**
     * A new list on each call, always in the order WeChat, Moments, QQ, Qzone.
     */
    private fun defaultMedias(): ArrayList<SHARE_MEDIA> {
        val res = ArrayList<SHARE_MEDIA>()
        res.add(SHARE_MEDIA.WEIXIN)
        res.add(SHARE_MEDIA.WEIXIN_CIRCLE)
        res.add(SHARE_MEDIA.QQ)
        res.add(SHARE_MEDIA.QZONE)
        return res
    }

    fun shareDefault(listener: ShareClickCallBack) {
        shareToMedias(listener, defaultMedias())
    }

    /**
     * Maps 1 to WEIXIN and 2 to WEIXIN_CIRCLE, drops any other id and keeps duplicates. For
     * example [2, 5, 1] gives [WEIXIN_CIRCLE, WEIXIN], and an empty list gives an empty dialog.
     */
    fun shareByIds(args: List<Int>, listener: ShareClickCallBack) {
        val res = ArrayList<SHARE_MEDIA>()
        args.forEach { it ->
            when (it) {
                1 -> res.add(SHARE_MEDIA.WEIXIN)
                2 -> res.add(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
        }
        shareToMedias(listener, res)
    }

    /**
     * The only public entry that passes a cancel listener to the dialog.
     */
    fun shareWithCancel(listener: ShareClickCallBack, cancelListener: DialogInterface.OnClickListener) {
        showShareDialog(listener, defaultMedias(), cancelListener)
    }

    fun shareToMedias(listener: ShareClickCallBack, medias: List<SHARE_MEDIA>) {
        showShareDialog(listener, medias, null)
    }


    /**
     * Dismisses a dialog that is still showing before building a new one, so each instance shows
     * at most one picker at a time.
     */
    fun showShareDialog(callBack: ShareClickCallBack?, medias: List<SHARE_MEDIA> = defaultMedias(), listener: DialogInterface.OnClickListener? = null) {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        val builder = FdShareDialog.Builder(activity)
        val shareAdapter = FdShareAdapter()
        shareAdapter.setNewData(medias)
        builder.setCancelable(true).setCancelListener(listener).setAdapter(shareAdapter)
        shareAdapter.setOnItemClickListener { _, _, i ->
            media = shareAdapter.getItem(i)
            callBack?.onMediaClick(media)
            dialog!!.dismiss()
        }
        dialog = builder!!.create()
        dialog!!.show()
    }


    /**
     * A non-null listener replaces the stored one for this share and every later one; null keeps
     * the current listener.
     */
    fun shareWithListener(content: String, title: String, umImage: Any, targetUrl: String, listener: FdShareListener?) {
        if (listener != null) {
            this.listener = listener
        }
        shareWithDefaultMedia(content, title, umImage, targetUrl)
    }

    /**
     * Targets the media field set by the last dialog tap. The four values stay in fields and are
     * reused by shareTo's builders.
     */
    fun shareWithDefaultMedia(content: String, title: String, umImage: Any?, targetUrl: String) {
        this.content = content
        this.title = title
        this.umImage = umImage
        this.targetUrl = targetUrl
        shareTo(media)
    }


    fun shareWithMedia(content: String, title: String, umImage: Any, targetUrl: String, media: SHARE_MEDIA) {
        this.content = content
        this.title = title
        this.umImage = umImage
        this.targetUrl = targetUrl
        shareTo(media)
    }


    /**
     * Sets the platform and fills the action through that platform's builder. With null or an
     * unlisted platform, no builder runs and the action still gets the callback and share().
     */
    private fun shareTo(media: SHARE_MEDIA?) {
        val shareAction = ShareAction(activity)
        when (media) {
            SHARE_MEDIA.QQ -> {
                shareAction.setPlatform(SHARE_MEDIA.QQ)
                shareQq(shareAction)
            }
            SHARE_MEDIA.QZONE -> {
                shareAction.setPlatform(SHARE_MEDIA.QZONE)
                shareQzone(shareAction)
            }
            SHARE_MEDIA.WEIXIN -> {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                shareWeixin(shareAction)
            }
            SHARE_MEDIA.WEIXIN_CIRCLE -> {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                shareWeixinCircle(shareAction)
            }
            SHARE_MEDIA.SINA -> {
                // Without the Weibo package, a toast is shown and the method returns, so share()
                // is never called and the listener gets no callback.
                if (!isAppInstalled(activity, "com.sina.weibo")) {
                    Toast.makeText(activity, "请安装微博客户端后再尝试分享", Toast.LENGTH_SHORT).show()
                    return
                }
                shareAction.setPlatform(SHARE_MEDIA.SINA)
                shareSina(shareAction)
            }
            else -> {
            }
        }
        if (listener != null) {
            shareAction.setCallback(listener)
        }
        shareAction.share()
    }

    /**
     * With a URL, this sends a web card titled by title, with umImage or the drawable logo as its
     * thumb and content as its description. With no URL but an image, it sends the image with a
     * logo thumb and no title. With neither, only the text is set.
     */
    private fun shareQq(shareAction: ShareAction) {
        if (!TextUtils.isEmpty(content)) {
            shareAction.withText(content)
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            val umWeb = UMWeb(targetUrl)
            if (!TextUtils.isEmpty(title)) {
                umWeb.title = title
            }
            if (umImage != null) {
                umWeb.setThumb(buildImage())
            } else {
                umWeb.setThumb(UMImage(activity, R.drawable.logo))
            }
            if (!TextUtils.isEmpty(content)) {
                umWeb.description = content
            }
            shareAction.withMedia(umWeb)
        } else if (umImage != null) {
            val image = buildImage()
            image.setThumb(UMImage(activity, R.drawable.logo))
            shareAction.withMedia(image)
        }
    }

    /**
     * Same as shareQq, except that the image-only case also carries the title.
     */
    private fun shareQzone(shareAction: ShareAction) {
        if (!TextUtils.isEmpty(content)) {
            shareAction.withText(content)
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            val umWeb = UMWeb(targetUrl)
            if (!TextUtils.isEmpty(title)) {
                umWeb.title = title
            }
            if (umImage != null) {
                umWeb.setThumb(buildImage())
            } else {
                umWeb.setThumb(UMImage(activity, R.drawable.logo))
            }
            if (!TextUtils.isEmpty(content)) {
                umWeb.description = content
            }
            shareAction.withMedia(umWeb)
        } else if (umImage != null) {
            val image = buildImage()
            if (!TextUtils.isEmpty(title)) {
                image.title = title
            }
            image.setThumb(UMImage(activity, R.drawable.logo))
            shareAction.withMedia(image)
        }
    }

    /**
     * Same as shareQzone, except that in the image-only case the image serves as its own thumbnail
     * rather than the logo.
     */
    private fun shareWeixin(shareAction: ShareAction) {
        if (!TextUtils.isEmpty(content)) {
            shareAction.withText(content)
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            val umWeb = UMWeb(targetUrl)
            if (!TextUtils.isEmpty(title)) {
                umWeb.title = title
            }
            if (umImage != null) {
                umWeb.setThumb(buildImage())
            } else {
                umWeb.setThumb(UMImage(activity, R.drawable.logo))
            }
            if (!TextUtils.isEmpty(content)) {
                umWeb.description = content
            }
            shareAction.withMedia(umWeb)
        } else if (umImage != null) {
            val image = buildImage()
            if (!TextUtils.isEmpty(title)) {
                image.title = title
            }
            image.setThumb(image)
            shareAction.withMedia(image)
        }
    }

    /**
     * Builds exactly what shareWeixin builds, for Moments.
     */
    private fun shareWeixinCircle(shareAction: ShareAction) {
        if (!TextUtils.isEmpty(content)) {
            shareAction.withText(content)
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            val umWeb = UMWeb(targetUrl)
            if (!TextUtils.isEmpty(title)) {
                umWeb.title = title
            }
            if (umImage != null) {
                umWeb.setThumb(buildImage())
            } else {
                umWeb.setThumb(UMImage(activity, R.drawable.logo))
            }
            if (!TextUtils.isEmpty(content)) {
                umWeb.description = content
            }
            shareAction.withMedia(umWeb)
        } else if (umImage != null) {
            val image = buildImage()
            if (!TextUtils.isEmpty(title)) {
                image.title = title
            }
            image.setThumb(image)
            shareAction.withMedia(image)
        }
    }


    /**
     * Builds the text as content + extraText + fixed suffix + URL. For example, "Hi", null, URL
     * "u" gives "Hi@示例应用。u". Because the suffix is always added, the text is never empty. With
     * both a URL and an image, withMedia is called twice, first with the web card and then with
     * the image.
     */
    private fun shareSina(shareAction: ShareAction) {
        // This local shadows the title field, so the field is reached through this.title below.
        var title = ""
        if (!TextUtils.isEmpty(content)) {
            title += content
        }
        if (!TextUtils.isEmpty(extraText)) {
            title += extraText
        }

        title += "@示例应用。"
        if (!TextUtils.isEmpty(targetUrl)) {
            title += targetUrl
        }

        if (!TextUtils.isEmpty(title)) {
            shareAction.withText(title)
        }

        if (!TextUtils.isEmpty(targetUrl)) {
            val umWeb = UMWeb(targetUrl)
            if (!TextUtils.isEmpty(this.title)) {
                umWeb.title = this.title
            }
            umWeb.setThumb(UMImage(activity, R.drawable.logo))
            if (!TextUtils.isEmpty(title)) {
                umWeb.description = title
            }
            shareAction.withMedia(umWeb)
        }
        if (umImage != null) {
            val image = buildImage()
            if (!TextUtils.isEmpty(this@FdShareUtils.title)) {
                image.title = this@FdShareUtils.title
            }
            image.setThumb(UMImage(activity, R.drawable.logo))
            shareAction.withMedia(image)
        }
    }

    /**
     * Passes empty content, title and URL, so the QQ and WeChat builders send the image alone. For
     * Sina, the text becomes content + suffix through extraText, which is cleared once shareTo
     * returns.
     */
    fun shareBase64(content: String, title: String, base64: ByteArray) {
        extraText = content
        extraTitle = title
        shareWithDefaultMedia("", "", base64, "")
        extraText = null
    }

    /**
     * Returns false for a null or empty name, or when the lookup throws NameNotFoundException. The
     * GET_UNINSTALLED_PACKAGES flag also matches apps that were uninstalled but kept their data.
     */
    private fun isAppInstalled(context: Context, packagename: String?): Boolean {
        if (packagename == null || "" == packagename)
            return false
        try {
            context.packageManager.getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }
}
