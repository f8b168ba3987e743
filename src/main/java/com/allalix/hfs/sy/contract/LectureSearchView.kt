/*
 * View side of lecture search: the presenter feeds it match counts, paged course lists, an empty
 * state and a video address.
 */
package com.allalix.hfs.sy.contract

import android.widget.ImageView
import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.SearchResult

interface LectureSearchView : BaseView {

    fun showSearchNum(result: SearchResult)

    /**
     * start is the offset the search was issued with, passed back unchanged.
     */
    fun showSearchResult(start: Int, result: List<CoursePackDetail>)

    fun showEmptyView()

    fun showVideoUrl(url: String)

    /**
     * 加载图片
     */
    fun loadImage(img: ImageView) {
        loadingImage(img)
    }
}
