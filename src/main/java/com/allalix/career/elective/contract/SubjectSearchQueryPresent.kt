/*
 * Presenter call that searches subjects by text and type, with paging.
 */
package com.allalix.career.elective.contract



interface SubjectSearchQueryPresent {
    fun searchSubjects(txt: String, type: Int, pageNum: Int, pageSize: Int)
}
