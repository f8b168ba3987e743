/*
 * Holds one tag string; with no argument it defaults to PackageDetailKF, so such instances compare
 * equal.
 */
package com.allalix.hfs.fudao.datasource.event

import java.io.Serializable

data class PackageDetailKFEvent(
        val tag: String = "PackageDetailKF"
) : Serializable {
    override fun toString(): String {
        return "PackageDetailKFEvent(tag=$tag)"
    }
}
