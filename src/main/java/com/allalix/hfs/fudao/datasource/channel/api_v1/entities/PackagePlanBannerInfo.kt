/*
 * Wraps one image URL as an XBanner entry, and getXBannerUrl hands back that URL unchanged.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

import java.io.Serializable

data class PackagePlanBannerInfo(val url: String) : SimpleBannerInfo(), Serializable {
    override fun getXBannerUrl(): Any = url
}
