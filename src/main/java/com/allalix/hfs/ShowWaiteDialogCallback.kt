/*
 * Declares a two-string callback lambda that ignores both arguments and does nothing.
 */
package com.allalix.hfs

internal val ShowWaiteDialogCallback = { id: String, aid: String -> }
