/*
 * Pairs a view that renders one course pack's details with a presenter that loads those details by
 * pack id.
 */
package com.allalix.career.famous.contract

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail

interface LectureDetailContract {
    interface View : BaseView {
        fun showLectureDetail(data: CoursePackDetail)
    }

    interface Presenter {
        fun loadLectureDetail(packId: String)
    }
}
