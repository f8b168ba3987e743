/*
 * Holds the same fragment-and-tag pair, as its own Serializable data class.
 */
package com.allalix.hfs.fudao.datasource.event

import com.allalix.hfs.fudao.mvp.BaseFragment
import java.io.Serializable

data class ProtocolEvent(val fragment: BaseFragment, val tag:String): Serializable
