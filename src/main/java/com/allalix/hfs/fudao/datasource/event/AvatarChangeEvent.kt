/*
 * Holds one url string, and equality and copy are based on it.
 */
package com.allalix.hfs.fudao.datasource.event

data class AvatarChangeEvent(val url: String)
