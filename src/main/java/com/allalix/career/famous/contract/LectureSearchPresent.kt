/*
 * Presenter calls for lecture search. requestSearchResult takes the same filters, paging offset
 * and size, and sort type as FamousTeacherTask.searchCourses.
 */
package com.allalix.career.famous.contract

interface LectureSearchPresent {

    fun requestSearchNum(keyword: String)

    fun requestVideoUrl(sectionId: String, domain: String, type: Int, index: Int)

    fun requestSearchResult(keyword: String, category: String?
                            , typeId: Int?, gradeId: Int?
                            , subjectId: Int?, levelId: Int?
                            , start: Int, size: Int
                            , sortType: Int
    )

    fun requestSearchCount(keyword: String?)
}
