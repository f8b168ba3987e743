/*
 * View callback that receives the wrapped string reply from confirming an elective result.
 */
package com.allalix.career.elective.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult

interface DisciplineOrientationView : BaseView {


    fun confirmElectiveResult(result: YxHttpResult<String>)

}
