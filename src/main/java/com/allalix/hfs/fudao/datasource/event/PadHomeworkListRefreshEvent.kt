/*
 * Carries one integer index; equality, hashing and toString all depend on it alone.
 */
package com.allalix.hfs.fudao.datasource.event

data class PadHomeworkListRefreshEvent(
        val index: Int
) {
    override fun toString(): String {
        return "PadHomeworkListRefreshEvent(index=$index)"
    }
}
