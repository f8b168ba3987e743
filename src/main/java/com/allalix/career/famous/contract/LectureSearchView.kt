/*
 * View callbacks for lecture search. showSearchResult receives the start offset of the request
 * together with its page of results.
 */
package com.allalix.career.famous.contract

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.SearchResult

interface LectureSearchView:BaseView{

    fun showVideoUrl(url:String)

    fun showSearchResult(start: Int, result: List<CoursePackDetail>)

    fun showSearchNum(result: SearchResult)
}
