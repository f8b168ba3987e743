/*
 * Pairs an upload's id with its url; neither may be null.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

data class UploadResult(val id: String, val url: String)
