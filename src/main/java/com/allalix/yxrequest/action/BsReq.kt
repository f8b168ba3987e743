/*
 * Serializable wrapper around a list of UserBehavior records, with an empty list by default.
 */
package com.allalix.yxrequest.action

import java.io.Serializable

data class BsReq(val bs: List<UserBehavior> = listOf()) : Serializable
