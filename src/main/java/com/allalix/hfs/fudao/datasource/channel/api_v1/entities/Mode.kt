package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * A package mode of a study plan ("冲刺", "同步", ...) or, as packageName "scp", the plan's standard
 * class package (StudyPlanRepository.getStudyPlans). Row type 1 is the standard package, 2 a
 * plan package ("tcp"), as PlanAdapter draws them.
 */
data class Mode(
        var packageName: String = "",
        val id: String = "",
        val classProgress: Int = 0,
        var packageType: String = "",
        val mode: String = "",
        val grade: String = "",
        val subject: String = "",
        val semester: String = "",
        val packages: List<Packages> = emptyList()
) : MultiItemEntity, Serializable {
    val biaozhunId: String get() = id
    val biaozhunClassProgress: Int get() = classProgress
    override fun getItemType(): Int = if (packageName == "scp") 1 else 2
}
