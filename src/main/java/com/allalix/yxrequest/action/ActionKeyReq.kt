/*
 * Serializable data holder of four strings; every field has a default, so it can be built without
 * arguments.
 */
package com.allalix.yxrequest.action

import java.io.Serializable

data class ActionKeyReq(val action: String = "",
                        val aid: String = "",
                        val bid: String = "",
                        val cid: String = "") : Serializable
