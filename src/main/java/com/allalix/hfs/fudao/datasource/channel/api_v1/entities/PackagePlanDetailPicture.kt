package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The pictures of a lesson plan's detail page; the top ones make its banner.
 */
data class PackagePlanDetailPicture(val topPictures: List<PackagePlanPictureItem> = emptyList()) : Serializable

data class PackagePlanPictureItem(val url: String = "") : Serializable
