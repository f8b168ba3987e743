/*
 * A no-argument callback whose invocation does nothing at all.
 */
package com.allalix.hfs

object StlMonthlyDialogNoop: () -> Unit {
    override fun invoke() {
    }
}
