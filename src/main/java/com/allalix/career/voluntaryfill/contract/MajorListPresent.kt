/*
 * Presenter side of the major list: paged queries and second-level classes.
 */
package com.allalix.career.voluntaryfill.contract



interface MajorListPresent {
    fun queryMajors(txt: String, fc: String, sc: String, page: Int)

    fun loadMajorSecondClass(fc: String)
}
