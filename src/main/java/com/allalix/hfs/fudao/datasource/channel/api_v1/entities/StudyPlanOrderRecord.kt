package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * One purchased package of a study plan as StudyPlanService.getStudyPlanOrderRecords answers it.
 * GUESS: no caller shows the answer; its fields are the ones the purchase-record rows show
 * (title, lesson periods, purchase time) and the packages it holds.
 */
data class StudyPlanOrderRecord(val title: String = "", val totalPeriod: Int = 0, val time: Long = 0,
                                val children: List<StudyPlanOrderRecord> = emptyList()) : Serializable

/** A purchase-record row (item type 0); its packages are the sub-items shown when it is expanded. */
class StudyPlanOrderRecordLv0(val title: String, val totalPeriod: Int, val time: Long, children: List<StudyPlanOrderRecordLv1>)
    : AbstractExpandableItem<StudyPlanOrderRecordLv1>(), MultiItemEntity {
    init {
        mSubItems = children.toMutableList()
    }

    val hasNextLevel: Boolean get() = subItems.isNotEmpty()
    override fun getLevel() = 0
    override fun getItemType() = 0
}

/** A package inside a purchase record (item type 1). */
class StudyPlanOrderRecordLv1(val title: String, val totalPeriod: Int) : MultiItemEntity {
    override fun getItemType() = 1
}
