package com.allalix.hfs.fudao.datasource

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import io.reactivex.Flowable

/**
 * Runs [mapper] on each result, to fill in or reshape its data. With [auto] true the
 * mapper sees successful results only; with false it sees every result.
 */
fun <T> Flowable<HfsResult<T>>.filterMap(auto: Boolean = true,
                                         mapper: (HfsResult<T>) -> Unit = {}): Flowable<HfsResult<T>> =
        map {
            if (!auto || it.success) {
                mapper(it)
            }
            it
        }

/**
 * Maps a successful result's data with [methodMapper]; a failed result keeps its code and msg and
 * carries [empty] as data.
 */
fun <T, R> Flowable<HfsResult<T>>.filterMap(empty: R, methodMapper: (HfsResult<T>) -> R): Flowable<HfsResult<R>> =
        map {
            HfsResult(it.code, it.msg ?: "", if (it.success) methodMapper(it) else empty)
        }

/**
 * As [filterMap] with a fallback; with [auto] false the mapper sees every result, failed ones too.
 */
fun <T, R> Flowable<HfsResult<T>>.filterMap(empty: R, auto: Boolean, methodMapper: (HfsResult<T>) -> R): Flowable<HfsResult<R>> =
        map {
            HfsResult(it.code, it.msg ?: "", if (!auto || it.success) methodMapper(it) else empty)
        }

/**
 * The same as [source].filterMap([auto], [mapper]), for callers that pass the stream first.
 */
@JvmName("filterMapOf")
fun <T> filterMap(source: Flowable<HfsResult<T>>, auto: Boolean = true,
                  mapper: (HfsResult<T>) -> Unit = {}): Flowable<HfsResult<T>> =
        source.filterMap(auto, mapper)

/**
 * Same as [filterMap] with a fallback, and an error in the stream (or in the mapper) also ends as
 * a failed result with [empty] data instead of an error.
 */
fun <T, R> Flowable<HfsResult<T>>.defaultFilterMap(empty: R, methodMapper: (HfsResult<T>) -> R): Flowable<HfsResult<R>> =
        filterMap(empty, methodMapper)
                .onErrorReturn { HfsResult(-1, it.message ?: "", empty) }

/**
 * For results without a payload that callers read: [mapper] runs as in [filterMap].
 */
fun <T> Flowable<HfsResult<T>>.filterResult(auto: Boolean = true,
                                            mapper: (HfsResult<T>) -> Unit = {}): Flowable<HfsResult<T>> =
        filterMap(auto, mapper)

/**
 * One page of a list: a failed page is turned into an error (so a pager stops and shows it); a
 * successful page without data carries an empty list.
 */
fun <T> Flowable<HfsResult<List<T>>>.filterLoadMore(): Flowable<HfsResult<List<T>>> =
        map {
            if (!it.success) {
                throw HfsResultException(it.code, it.msg ?: "")
            }
            if (it.data == null) {
                it.data = emptyList()
            }
            it
        }

/**
 * A failed result turned into an error of a stream.
 */
class HfsResultException(val code: Int, msg: String) : RuntimeException(msg)

/**
 * One page given as an object holding the list (records, homework...): a failed page is turned
 * into an error, as for a page given as a list.
 */
@JvmName("filterLoadMorePage")
fun <T> Flowable<HfsResult<T>>.filterLoadMore(): Flowable<HfsResult<T>> =
        map {
            if (!it.success) {
                throw HfsResultException(it.code, it.msg ?: "")
            }
            it
        }
