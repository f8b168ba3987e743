/*
 * Presenter calls of the CWB query: level options, then options by category.
 */
package com.allalix.career.cwb

interface QueryCwbPresent {
    fun loadLevelOptions()

    fun loadOptions(category: String)
}
