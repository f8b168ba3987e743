package com.allalix.hfs.fudao.datasource.repositories.entities

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceBean
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row of a resource list: an uploaded resource or a courseware, the other one null. The
 * members below are what the resource list (ResourceListFragment, ResourceListAdapter) reads.
 */
data class ResourceWrapperEntity(val resource: ResourceBean?, val courseware: CoursewareItem?) : Serializable {

    val coursewareItem: CoursewareItem?
        get() = courseware

    /** The resource as the list's preview and crop take it (subject and grade stay as labels in [resource]). */
    val resourceBean: ResourceItem?
        get() = resource?.let {
            ResourceItem(id = it.id, fileType = it.fileType, url = it.url, title = it.title,
                    isFavorite = it.mark == 1, createTime = it.createTime.time)
        }

    private val subjectText: String
        get() = resource?.subject ?: courseware?.subjectText ?: ""

    val hasSubjectInfo: Boolean
        get() = subjectText.isNotEmpty()

    /** The subject's first character ("数" for 数学); "其他" without one. */
    val subjectChar: String
        get() = if (hasSubjectInfo) subjectText.substring(0, 1) else "其他"

    private val gradeText: String
        get() = resource?.grade ?: courseware?.gradeText ?: ""

    val hasGradeInfo: Boolean
        get() = gradeText.isNotEmpty()

    val gradeInfo: String
        get() = if (hasGradeInfo) gradeText else "不限年级"

    val title: String
        get() = resource?.title ?: courseware?.name ?: ""

    val markedInfo: String
        get() = if (resource?.mark == 1) "已收藏" else ""

    /** The upload (or courseware) day, yyyy-MM-dd. */
    val timeInfo: String
        get() {
            val date = resource?.createTime ?: courseware?.let { Date(it.time) } ?: return ""
            return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
        }
}
