package com.allalix.career.voluntaryfill.contract

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.voluntaryfilling.entity.QueryUniversityResult

interface QueryUniversityResultView : BaseView {

    /** list is null or empty when nothing matched. */
    fun queryUniversitySuccess(list: List<QueryUniversityResult.University>?)

    fun queryUniversityFail()
}
