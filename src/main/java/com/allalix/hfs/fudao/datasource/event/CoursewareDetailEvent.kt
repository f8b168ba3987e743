/*
 * Pairs a BaseDialogFragment with an asDialog flag and a tag, and equality uses all three.
 */
package com.allalix.hfs.fudao.datasource.event

import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import java.io.Serializable

data class CoursewareDetailEvent(val fragment: BaseDialogFragment, val asDialog: Boolean, val tag: String): Serializable
