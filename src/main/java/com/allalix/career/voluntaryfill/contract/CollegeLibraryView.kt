/*
 * Contract for a college-library screen: it receives the screen-option lists and college-list
 * pages as YxHttpResult wrappers, so the screen reads the code and data itself.
 */
package com.allalix.career.voluntaryfill.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.career.voluntaryfilling.entity.CollegeInfo
import com.allalix.yxrequest.career.voluntaryfilling.entity.ScreenOption

interface CollegeLibraryView : BaseView {
    fun getScreenOptionsResult(result: YxHttpResult<ScreenOption>)

    fun getCollegeListResult(result: YxHttpResult<CollegeInfo>)
}
