/*
 * Pairs a BaseFragment with a tag string, and equality uses both values.
 */
package com.allalix.hfs.fudao.datasource.event

import com.allalix.hfs.fudao.mvp.BaseFragment
import java.io.Serializable

data class CMBCPayPackageEvent(val fragment: BaseFragment, val tag: String) : Serializable
