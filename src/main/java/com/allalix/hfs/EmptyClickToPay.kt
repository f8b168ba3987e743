/*
 * A (String, String) callback that ignores both arguments and does nothing.
 */
package com.allalix.hfs

object EmptyClickToPay : (String, String) -> Unit {
    override fun invoke(id: String, aid: String) {
    }
}
