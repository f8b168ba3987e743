/*
 * Presenter side of the major classification screen, loading the first-level classes.
 */
package com.allalix.career.voluntaryfill.contract



interface MajorClassifyPresent {
    fun loadMajorFirstClass()
}
