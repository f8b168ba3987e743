/*
 * Presenter call that confirms an elective choice with an ElectiveConfirmReq.
 */
package com.allalix.career.elective.contract

import com.allalix.yxrequest.career.elective.request.ElectiveConfirmReq

interface DisciplineOrientationPresent {
    fun confirmElective(req: ElectiveConfirmReq)
}
