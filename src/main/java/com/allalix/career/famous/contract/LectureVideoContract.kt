/*
 * Pairs a view that receives a playable URL with a presenter that can request that URL either by
 * video id or by section details.
 */
package com.allalix.career.famous.contract

import com.allalix.hfs.base.BaseView

interface LectureVideoContract {
    interface Presenter {
        fun requestVideoUrlById(videoId: String)
        fun requestVideoUrlBySection(section_id: String, domain: String, type: Int, index: Int)
    }

    interface View : BaseView {
        fun showVideoUrl(url: String)
    }
}
