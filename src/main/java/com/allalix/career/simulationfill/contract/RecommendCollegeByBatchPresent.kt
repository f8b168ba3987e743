/*
 * Presenter calls that load recommended colleges by batch and submit a simulation.
 */
package com.allalix.career.simulationfill.contract

import com.allalix.yxrequest.career.simulationfill.request.OperateSimulationReq

interface RecommendCollegeByBatchPresent {
    fun loadRecommendCollegesByBatch(batch: String, category: String, subjects: String, showRank: Int, searchContent: String)

    fun submitSimulation(req: OperateSimulationReq)
}
