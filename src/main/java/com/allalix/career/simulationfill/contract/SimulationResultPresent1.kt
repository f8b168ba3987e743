/*
 * Presenter calls that load the result with a showRank flag and refresh volunteers.
 */
package com.allalix.career.simulationfill.contract

import com.allalix.yxrequest.career.simulationfill.request.RefreshVolunteerReq

interface SimulationResultPresent1 {
    fun loadSimulationResult(showRank: Int)

    fun refreshVolunteer(req: RefreshVolunteerReq)
}
