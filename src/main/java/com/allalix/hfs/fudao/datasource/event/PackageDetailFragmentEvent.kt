/*
 * Wraps a BaseFragment with a tag; copy() can replace either value while keeping the other.
 */
package com.allalix.hfs.fudao.datasource.event

import com.allalix.hfs.fudao.mvp.BaseFragment
import java.io.Serializable

data class PackageDetailFragmentEvent(
        val fragment: BaseFragment,
        val tag: String
) : Serializable {
    override fun toString(): String {
        return "PackageDetailFragmentEvent(fragment=$fragment, tag=$tag)"
    }
}
