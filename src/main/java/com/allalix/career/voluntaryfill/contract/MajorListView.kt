/*
 * Screen side of the major list: receives a page of matching majors and the second-level classes
 * of a first class, each as a YxHttpResult carrying code and data.
 */
package com.allalix.career.voluntaryfill.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorQuery
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorSecondClass

interface MajorListView : BaseView {
    fun getSelectMajorResult(result: YxHttpResult<MajorQuery>)

    fun getMajorSecondClassByFirstResult(result: YxHttpResult<MajorSecondClass>)
}
