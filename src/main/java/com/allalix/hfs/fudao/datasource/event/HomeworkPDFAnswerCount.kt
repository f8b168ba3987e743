/*
 * Holds one answer count; data-class equality and hashing compare only that integer.
 */
package com.allalix.hfs.fudao.datasource.event

data class HomeworkPDFAnswerCount(val answerCount: Int) {
    override fun toString(): String {
        return "HomeworkPDFAnswerCount(answerCount=$answerCount)"
    }
}
