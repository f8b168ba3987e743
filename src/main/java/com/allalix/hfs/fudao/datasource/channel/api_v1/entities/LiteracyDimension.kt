/*
 * Serializable scores and text for one dimension.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument construction works.
 */
data class LiteracyDimension(val name:String = "", val initScore:Float = 0F, val goalsScore:Float = 0F, val curScore:Float = 0F, val avgScore: Float = 0F, val desc:String = ""):Serializable
