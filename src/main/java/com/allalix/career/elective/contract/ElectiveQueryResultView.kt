/*
 * View callbacks for a university search: success passes the parsed entity, failure passes
 * nothing.
 */
package com.allalix.career.elective.contract

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.elective.entity.SearchUniversityEntity

interface ElectiveQueryResultView : BaseView {


    fun getResultSuccess(data : SearchUniversityEntity)
    fun getResultFail()
}
