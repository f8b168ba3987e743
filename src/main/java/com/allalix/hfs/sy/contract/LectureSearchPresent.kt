package com.allalix.hfs.sy.contract

/**
 * Presenter side of the lecture search: the counts per tab, one page of courses, a section's
 * video address and the play report.
 */
interface LectureSearchPresent {

    fun loadSearchNum(keyword: String?)

    fun searchCourses(
            time: String,
            keyword: String?,
            gradeId: Int?,
            subjectId: Int?,
            typeId: Int?,
            userId: Int?,
            rowSize: Int,
            start: Int,
            pageNo: Int,
            orderBy: String?
    )

    fun loadVideoUrl(section_id: String, domain: String, num1: Int, num2: Int)

    fun addVideoPlayCount(pack_id: String)
}
