/*
 * Presenter call that loads the simulation fill result.
 */
package com.allalix.career.simulationfill.contract



interface SimulationResultPresent {
    fun loadSimulationFillResult()
}
