/*
 * Presenter call that fetches elective content for one elective type.
 */
package com.allalix.career.elective.contract



interface IntelligentElectiveContentPresent {
    fun getElectiveType(electiveType: Int)
}
