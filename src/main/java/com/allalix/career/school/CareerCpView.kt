/*
 * Callbacks for loading and removing elective results. onRemoveSuc receives the id that was sent
 * for removal.
 */
package com.allalix.career.school

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.elective.entity.CpResults

interface CareerCpView : BaseView{
    fun onGetCpSuc(cpResults: CpResults?)
    fun onGetCpFailure()
    fun onRemoveSuc(id:String?)
}
