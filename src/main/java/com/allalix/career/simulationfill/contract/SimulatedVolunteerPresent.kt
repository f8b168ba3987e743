/*
 * Presenter call that submits a simulation request.
 */
package com.allalix.career.simulationfill.contract

import com.allalix.yxrequest.career.simulationfill.request.OperateSimulationReq

interface SimulatedVolunteerPresent {
    fun submitSimulation(req: OperateSimulationReq)
}
