/*
 * Presenter calls that load province fill info and the fill result.
 */
package com.allalix.career.simulationfill.contract



interface SimulationFillOptionsPresent {
    fun loadProvinceFillInfo(category: String, score: String, rank: String)

    fun loadSimulationFillResult()
}
