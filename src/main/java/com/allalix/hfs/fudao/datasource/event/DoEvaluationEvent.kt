/*
 * Carries a BaseFragment, an Int subject and a tag string, and equality uses all three.
 */
package com.allalix.hfs.fudao.datasource.event

import com.allalix.hfs.fudao.mvp.BaseFragment
import java.io.Serializable

data class DoEvaluationEvent(val fragment: BaseFragment, val subject: Int, val tag: String) : Serializable
