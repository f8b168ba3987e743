/*
 * Declares the lecture-detail screen's view and presenter pair: the presenter loads a course pack
 * and ticket data, then hands the pack back through showLectureDetail.
 */
package com.allalix.hfs.sy.contract

import android.widget.ImageView
import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.creditmall.entity.ExchangedEntity
import com.allalix.yxrequest.creditmall.request.GrowTicketReq

interface LectureDetailContract {

    interface View : BaseView {

        fun showLectureDetail(data: CoursePackDetail)

        fun loadImage(img: ImageView) {
            loadingImage(img)
        }

    }

    interface Presenter {

        /**
         * useV2 defaults to true, so callers get the V2 detail request unless they pass false.
         */
        fun getLectureDetail(pack_id: String, useV2: Boolean = true)

        fun getTickedRight(code: String, onTickedRight: (ExchangedEntity) -> Unit)

        fun applyGrowTicket(req: GrowTicketReq, apply: () -> Unit)

    }

}
