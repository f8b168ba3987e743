package com.allalix.hfs.fudao.extensions.common

/**
 * A null first element also falls back to defaultValue.
 */
fun <T> List<T>.firstOr(defaultValue: () -> T) = firstOrNull() ?: defaultValue()

/**
 * Removes every match in place through the iterator, so no ConcurrentModificationException.
 * Returns true if at least one element was removed.
 */
fun <T> MutableList<T>.removeWhen(filter: (T) -> Boolean): Boolean {
    var found = false
    with(iterator()) {
        while (hasNext()) {
            if (filter(next())) {
                remove()
                found = true
            }
        }
    }
    return found
}

fun <T> List<T>.doWhen(condition: Boolean, transformer: (List<T>) -> List<T>): List<T> =
    if (condition) transformer(this) else this

/**
 * Sorts the individual characters of the joined text, not the elements: ["b a", "c"] gives "abc".
 */
fun <T> List<T>.joinToSortedString(ignoreWhitespace: Boolean = true, sorted: Boolean = true, transformer: (T) -> String): String =
    joinToString(separator = "", transform = transformer)
        .toList()
        .filter { if (ignoreWhitespace) !it.isWhitespace() else true }
        .doWhen(sorted) { list -> list.sorted() }
        .joinToString(separator = "", transform = { it.toString() })


public inline fun <T, A : Appendable> Iterable<T>.joinToWithIndexed(buffer: A, separator: CharSequence = ", ", prefix: CharSequence = "", postfix: CharSequence = "", limit: Int = -1, truncated: CharSequence = "...", noinline transform: ((Int, T) -> CharSequence)? = null): A {
    buffer.append(prefix)
    var count = 0
    for ((index, element) in withIndex()) {
            // The separator goes in before the limit check, so a truncated result ends with
            // separator then truncated: limit 2 over [a, b, c] gives "a, b, ...".
            if (++count > 1) buffer.append(separator)
            if (limit >= 0 && count > limit) break
            buffer.appendElement(element, index, transform)
        }
    if (limit >= 0 && count > limit) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}


/**
 * Creates a string from all the elements separated using [separator] and
 * using the given [prefix] and [postfix] if supplied.
 *
 * If the collection could be huge, you can specify a non-negative value of [limit], in which case
 * only the first [limit] elements will be appended, followed by the [truncated] string (which
 * defaults to "...").
 */
public fun <T> Iterable<T>.joinToStringWithIndexed(separator: CharSequence = ", ", prefix: CharSequence = "", postfix: CharSequence = "", limit: Int = -1, truncated: CharSequence = "...", transform: ((Int,T) -> CharSequence)? = null): String {
    return joinToWithIndexed(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}

public inline fun <T> Appendable.appendElement(element: T, index: Int, noinline transform: ((Int, T) -> CharSequence)?) {
    if (transform != null) {
        append(transform(index, element))
    } else if (element is CharSequence?) {
        append(element)
    } else if (element is Char) {
        append(element)
    } else {
        append(element.toString())
    }
}
