/*
 * Bundles the knowledge-point ids being reported with a description that defaults to empty text.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class ErrorReport(
    /**
     * 待上报不合适出题知识点id数组
     */
    val errReportPoints: List<Int>,

    /**
     * 描述
     */
    val errReportDescription: String = ""
) : Serializable
