/*
 * A serializable inclusive Int range offering membership, emptiness, equality and hashing, where
 * every empty range counts as the same value.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

class SerializableIntRange(val first: Int, val last: Int) : Serializable {

    fun contains(i: Int): Boolean {
        // Both ends are inclusive, so 3..5 contains 3 and 5, while an empty range such as 5..3
        // contains nothing.
        return first <= i && last >= i
    }

    fun isEmpty(): Boolean {
        return first > last
    }

    override fun equals(other: Any?): Boolean {
        if (other is SerializableIntRange) {
            // Two empty ranges are equal whatever their bounds, so 5..3 equals 9..1; otherwise
            // both bounds must match.
            if (!isEmpty() || !other.isEmpty()) {
                return (first == other.first) and (last == other.last)
            } else {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // All empty ranges hash to -1, which keeps hashCode consistent with equals.
        if (isEmpty()) {
            return -1
        } else {
            return (31 * first + last)
        }
    }

    override fun toString(): String = "$first..$last"
}
