/*
 * Base activity that keeps each instance registered in ActivityContainer from onCreate until
 * onDestroy, and shows an animated GIF as its loading image.
 */
package com.allalix.hfs.fudao.mvp

import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.allalix.afd.widget.R
import com.allalix.base.YxBaseActivity
import com.allalix.hfs.fudao.mvp.helper.ActivityContainer
import com.allalix.hfs.fudao.tools.BackPressInterceper
import com.bumptech.glide.Glide
import com.allalix.yxdnaui.releaseDialogs

open class BaseActivity : YxBaseActivity() {

    var currentBackpressInterceptor: BackPressInterceper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityContainer.getInstance().add(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy; dialogs tied to this activity are released only
        // after it.
        ActivityContainer.getInstance().remove(this)
        super.onDestroy()
        releaseDialogs(this)
    }

    override fun loadingImage(img: ImageView) {
        // Glide caches the GIF on disk as the decoded resource.
        Glide.with(context()).asGif()
                .load(R.drawable.loading_yx)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(img);
    }
}
