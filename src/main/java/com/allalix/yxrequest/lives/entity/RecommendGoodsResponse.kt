/*
 * Serializable response holder whose fields are all nullable and have no defaults, so each value
 * must be passed and checked before use.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

data class RecommendGoodsResponse(
    val show: Boolean?,
    val showRaise: Boolean?,
    val membership: List<RecommendMembership>?,
    val recommendation: RecommendInfo?,
    val themeId: String?,
    val aid: String?,
    val cid: String?,
    val serviceTo: String?,
    val minus:Float?,
    val original:Float?,
    val dayPriceNew: Float?
) : Serializable
