/*
 * Holds one Boolean flag with no default, so every caller must pass it.
 */
package com.allalix.hfs.fudao.datasource.event

data class VersionEvent(
        val isNeedUpdate: Boolean
)
