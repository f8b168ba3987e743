/*
 * Immutable holder for one show flag; toString prints it under the label isShow.
 */
package com.allalix.hfs.fudao.datasource.event

data class HomeworkListRedPointEvent(
        val show: Boolean
) {
    override fun toString(): String {
        return "HomeworkListRedPointEvent(isShow=$show)"
    }
}
