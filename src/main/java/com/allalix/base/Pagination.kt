package com.allalix.base

import io.reactivex.Flowable

abstract class Pagination<T>(var limit: Int = 20) {
    private val items = mutableListOf<T>()
    var offset = 0
    var endReached = false
        private set
    var total = 0
    /**
     * Returns a copy, so callers never see later pages appended.
     */
    fun getItems(): List<T> = items.toList()
    fun isEmpty() = items.isEmpty()
    fun hasOffset() = offset > 0
    /**
     * total is left untouched.
     */
    fun reset() {
        items.clear()
        offset = 0
        endReached = false
    }

    fun loadNextPage(): Flowable<List<T>> {
        // offset grows by limit for every emitted page, even a short one. With limit 20, a 7-item
        // page sets offset to 20 and endReached to true.
        return fetchPage(offset, limit).doOnNext { page ->
            offset += limit
            if (page.size < limit) {
                endReached = true
            }
            items.addAll(page)
        }
    }

    /**
     * One page from [offset], at most [size] items. The tutoring data sources give their pages
     * through [nextPage] or [loadPage] (both take the offset first), so by default this asks those.
     */
    protected open fun fetchPage(offset: Int, size: Int): Flowable<List<T>> = nextPage(offset, size)

    protected open fun nextPage(start: Int, size: Int): Flowable<List<T>> = loadPage(start, size)

    protected open fun loadPage(page: Int, pageSize: Int): Flowable<List<T>> =
            Flowable.error(UnsupportedOperationException("${javaClass.name} gives no pages"))

    /**
     * The next page, appended to the items already loaded (as [loadNextPage]).
     */
    fun fetchData(): Flowable<List<T>> = loadNextPage()

    /**
     * All items loaded so far.
     */
    fun data(): List<T> = getItems()

    /**
     * The total count the server gave, or the number of items loaded when none was given.
     */
    fun total(): Int = if (total > 0) total else items.size

    /**
     * True until more than one page has been loaded.
     */
    fun isFirstPage() = offset <= limit

    /**
     * True when the last page loaded was a full page (so more may follow).
     */
    fun isFullPage() = offset > 0 && !endReached

    fun isLastPage() = endReached

}
