/*
 * Shows a short toast for a share's outcome: success from onResult and failure from onError,
 * whatever the platform. The class is open, so subclasses can add handling and keep the toast by
 * calling super.
 */
package com.allalix.fudao.share

import android.app.Activity
import android.widget.Toast
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Tells the user how a share ended.
 */
open class FdShareListener(private val activity: Activity) : UMShareListener {

    override fun onResult(platform: SHARE_MEDIA) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show()
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show()
    }
}
