/*
 * Callbacks the detail presenter invokes: one with the loaded detail, one when loading the detail
 * fails, and one with the entity returned after posting a play.
 */
package com.allalix.career.school

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.school.entity.CareerSchoolDetail
import com.allalix.yxrequest.career.school.entity.CareerXtPlayEntity

interface CareerSchoolDetailView : BaseView {
    fun getDetailSuccess(data: CareerSchoolDetail)
    fun getDetailDataError()
    fun postXtPlaySuc(count: CareerXtPlayEntity)
}
