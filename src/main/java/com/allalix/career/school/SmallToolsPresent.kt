/*
 * Presenter call that checks whether a tool can be used.
 */
package com.allalix.career.school



interface SmallToolsPresent {
    fun loadToolCaniuse(toolsId: String)
}
