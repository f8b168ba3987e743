/*
 * Presenter side of a screen that loads its screen options.
 */
package com.allalix.career.voluntaryfill.contract



interface ScreenOptionsPresent {
    fun loadScreenOptions()
}
