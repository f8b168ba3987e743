/*
 * Pairs a BaseFragment with a String tag, and equality compares both fields.
 */
package com.allalix.hfs.fudao.datasource.event

import com.allalix.hfs.fudao.mvp.BaseFragment
import java.io.Serializable

data class PreAndAfterViewFragmentEvent(val fragment: BaseFragment, val tag:String): Serializable
