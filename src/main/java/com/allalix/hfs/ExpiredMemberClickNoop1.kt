/*
 * Two of these no-op callbacks exist, and both do nothing when invoked.
 */
package com.allalix.hfs

internal object ExpiredMemberClickNoop1 : () -> Unit {
    override fun invoke() {
    }
}
