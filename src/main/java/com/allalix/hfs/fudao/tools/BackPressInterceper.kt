package com.allalix.hfs.fudao.tools

/**
 * Takes the back press of an activity before the activity does.
 */
interface BackPressInterceper {
    /**
     * @return true when the back press was handled here
     */
    fun onBackPressed(): Boolean
}
