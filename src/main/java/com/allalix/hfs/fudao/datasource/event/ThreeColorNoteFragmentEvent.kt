/*
 * Serializable data class that pairs a BaseFragment with a String tag.
 */
package com.allalix.hfs.fudao.datasource.event

import com.allalix.hfs.fudao.mvp.BaseFragment
import java.io.Serializable

data class ThreeColorNoteFragmentEvent(val fragment: BaseFragment, val tag:String): Serializable
