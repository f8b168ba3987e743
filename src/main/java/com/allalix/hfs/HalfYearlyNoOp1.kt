package com.allalix.hfs

// Default callback that does nothing
object HalfYearlyNoOp1 : () -> Unit {
    /**
     * Has an empty body, so calling it has no effect. One shared instance.
     */
    override fun invoke() {
    }
}
