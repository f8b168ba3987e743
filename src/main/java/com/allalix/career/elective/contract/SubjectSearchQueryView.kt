/*
 * View callbacks for a subject search: success passes the parsed entity, failure passes nothing.
 */
package com.allalix.career.elective.contract

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.elective.entity.SubjectSearchQueryEntity

interface SubjectSearchQueryView : BaseView {


    fun getResultSuccess(data : SubjectSearchQueryEntity)
    fun getResultFail()
}
