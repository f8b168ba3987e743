/*
 * Wraps a list of chart Entry points in one Serializable data class.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities

import com.github.mikephil.charting.data.Entry
import java.io.Serializable

data class PlanPackageDetailAnalysisInfo(
        val entry: List<Entry>
):Serializable
