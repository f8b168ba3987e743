/*
 * Shows the first cached ad of the given type in an ImageView, or hides the view when no ad of
 * that type is cached. A show log is recorded as soon as the image load starts. A click records a
 * click log, stores the ad type in UserInfoSPCache and starts the Intent that the app's intent
 * helper builds for the ad.
 */
package com.allalix.hfs.utils

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.allalix.hfs.HfsApp
import com.allalix.hfs.HfsCommonPref
import com.allalix.hfs.preference.UserInfoSPCache
import com.allalix.utils.GlideUtil
import com.allalix.yxrequest.ad.entity.AdUpdteType

class AdUtils(var activity: Activity?) {

    companion object {
        fun create(activity: Activity?): AdUtils {
            return AdUtils(activity)
        }
    }

    fun loadAd(adType: Int, adView: ImageView) {
        val adList = HfsCommonPref.getAdDataList(adType)
        if (adList != null && adList.isNotEmpty()) {
            adView.visibility = View.VISIBLE
            val ad = adList[0]
            GlideUtil.loadImage(activity, ad.picUrl, adView, null)
            HfsCommonPref.recordAdsLog(ad.id, ad.materiaId, AdUpdteType.SHOW.value)
            adView.setOnClickListener {
                UserInfoSPCache.setKefuAdType(adType)
                HfsCommonPref.recordAdsLog(ad.id, ad.materiaId, AdUpdteType.CLICK.value)
                // If attachAdData yields null, apply is skipped and nothing starts; a null
                // activity also skips the start.
                HfsApp.getInstance().intentHelp.createIntent(activity, ad).attachAdData(activity, ad)?.apply {
                    activity?.startActivity(this)
                }
            }
        }else{
            adView.visibility = View.GONE
        }
    }
}
