/*
 * Pairs a view and presenter for the preparation detail screen: loadPreCourseDetail takes a course
 * id, and onGetData receives the resulting PreCourseInfo.
 */
package com.allalix.fudao.lesson.predetail

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PreCourseInfo

interface PrepareDetailContract {

    interface View: BaseView<Presenter> {
        fun onGetData(data: PreCourseInfo)
    }

    interface Presenter: BasePresenter<View> {
        fun loadPreCourseDetail(courseId: String)
    }

}
