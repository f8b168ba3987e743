/*
 * String keys for activity tracking events, held as compile-time constants.
 */
package com.allalix.hfs.point

object ActivityPointConstants {
    const val SY_TC_EVENT = "sy_tc"
    const val CLICK_EVENT = "click"
}
