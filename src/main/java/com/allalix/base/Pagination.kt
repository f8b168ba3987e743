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

    protected abstract fun fetchPage(offset: Int, size: Int): Flowable<List<T>>

}
