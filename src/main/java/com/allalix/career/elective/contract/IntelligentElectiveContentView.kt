/*
 * View callback receiving the merged elective-type result; the argument is nullable, so
 * implementations must handle null.
 */
package com.allalix.career.elective.contract

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.elective.entity.ElectiveMergeResult

interface IntelligentElectiveContentView: BaseView{
    /**
     * 考试科目类型、新高考名额合并
     */
    fun getElectiveTypeResult(result: ElectiveMergeResult?)
}
