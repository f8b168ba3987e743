/*
 * Presenter side of the university library: options, then filtered, paged college lists.
 */
package com.allalix.career.voluntaryfill.contract



interface UniversityLibraryPresent {
    fun loadScreenOptions()

    fun loadCollegeList(level: String, name: String, provinceId: String, type: String, attach: String, attribute: String, page: Int)
}
