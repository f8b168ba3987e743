/*
 * Serializable record with four required fields; e, typed Any?, and u are optional and default to
 * null.
 */
package com.allalix.yxrequest.action

import java.io.Serializable

data class UserBehavior(val s: Long,
                        val t: Long,
                        val b: String,
                        val p: String,
                        val e: Any? = null,
                        val u: String? = null) : Serializable {
}
