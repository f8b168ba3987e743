/*
 * Presenter calls that query the remaining chance and the finished count.
 */
package com.allalix.career.elective.contract



interface IntelligentElectiveMainPresent {
    fun queryChance()

    fun queryFinishCount()
}
