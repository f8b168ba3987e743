/*
 * Presenter call that searches universities by subjects and major, page by page.
 */
package com.allalix.career.elective.contract



interface ElectiveQueryResultPresent {
    fun searchUniversity(subjects: String, major: String, pageNum: Int)
}
