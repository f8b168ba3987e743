/*
 * Serializable subject pair whose id is a string, unlike Subject's integer sid.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

data class SubjectInfo(val sid: String, val name: String) : Serializable
