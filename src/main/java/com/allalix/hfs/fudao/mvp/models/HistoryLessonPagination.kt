package com.allalix.hfs.fudao.mvp.models

import io.reactivex.Flowable

/**
 * Pages through a student's past lessons. A data source gives each page through [nextPage]
 * (offset first) and may set [total] from the server's count; the filters narrow what it asks for.
 */
abstract class HistoryLessonPagination<T>(val pageSize: Int) {
    var studentFilter: String? = null
    var subjectFilter: String? = null
    /**
     * The filters under the names the presenters set (HfsFdPresenter, HistoryLessonsPresenter): the data source sends
     * [studentFilter] as the request's subject and [subjectFilter] as its time.
     */
    var subjectId: String? by ::studentFilter
    var gradeId: String? by ::subjectFilter
    var total = 0

    private val items = mutableListOf<T>()
    private var offset = 0

    /**
     * True once a page came back shorter than [pageSize].
     */
    @get:JvmName("lastPageReached")
    var isLastPage = false
        private set

    protected abstract fun nextPage(page: Int, pageSize: Int): Flowable<List<T>>

    /**
     * The next page, appended to the lessons loaded so far.
     */
    fun nextPage(): Flowable<List<T>> =
            nextPage(offset, pageSize).doOnNext { page ->
                offset += pageSize
                if (page.size < pageSize) {
                    isLastPage = true
                }
                items.addAll(page)
            }

    fun loadPage(): Flowable<List<T>> = nextPage()

    fun isLastPage(): Boolean = isLastPage

    fun totalCount(): Int = total

    fun data(): List<T> = items.toList()

    fun reset() {
        items.clear()
        offset = 0
        isLastPage = false
    }
}
