/*
 * Links the lecture video screen to its presenter, which resolves a section's video address and
 * reports plays.
 */
package com.allalix.hfs.sy.contract

import android.widget.ImageView
import com.allalix.hfs.base.BaseView

interface LectureVideoContract {

    interface View : BaseView {

        fun showVideoUrl(url: String)

        fun loadImage(img: ImageView) {
            loadingImage(img)
        }

    }

    interface Presenter {

        /**
         * useV2 defaults to false here, unlike the detail contract.
         */
        fun getVideoUrl(section_id: String, domain: String, num1: Int, num2: Int, useV2: Boolean = false)

        fun addVideoPlayCount(pack_id: String)

    }

}
