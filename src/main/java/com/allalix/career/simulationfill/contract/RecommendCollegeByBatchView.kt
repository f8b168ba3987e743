/*
 * View callbacks that receive the recommended colleges by batch and the result of a submit.
 */
package com.allalix.career.simulationfill.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.career.simulationfill.entity.RecommendCollege

interface RecommendCollegeByBatchView : BaseView {
    fun getRecommendCollegeByBatchResult(result: YxHttpResult<RecommendCollege>)

    fun submitResult(result: YxHttpResult<Any>)
}
