/*
 * Pairs a BaseFragment with a String tag in a Serializable data class.
 */
package com.allalix.hfs.fudao.datasource.event

import com.allalix.hfs.fudao.mvp.BaseFragment
import java.io.Serializable

data class RecommondListFragmentEvent(val fragment: BaseFragment, val tag:String): Serializable
