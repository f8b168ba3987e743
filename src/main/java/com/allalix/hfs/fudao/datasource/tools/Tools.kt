/*
 * Sums a Float chosen from each element; an empty iterable gives 0.
 */
package com.allalix.hfs.fudao.datasource.tools

inline fun <T> Iterable<T>.sumByFloat(selector: (T) -> Float): Float {
    var sum: Float = 0.0F
    for (element in this) {
        sum += selector(element)
    }
    return sum
}
