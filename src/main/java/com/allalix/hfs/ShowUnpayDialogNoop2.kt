/*
 * Callback that does nothing when invoked, for any required () -> Unit.
 */
package com.allalix.hfs

internal object ShowUnpayDialogNoop2 : () -> Unit {
    override fun invoke() {

    }

}
