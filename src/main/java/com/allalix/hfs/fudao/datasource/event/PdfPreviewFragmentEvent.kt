/*
 * Pairs a BaseFragment with a String tag as one Serializable value object.
 */
package com.allalix.hfs.fudao.datasource.event

import com.allalix.hfs.fudao.mvp.BaseFragment
import java.io.Serializable

data class PdfPreviewFragmentEvent(val fragment: BaseFragment, val tag:String): Serializable
