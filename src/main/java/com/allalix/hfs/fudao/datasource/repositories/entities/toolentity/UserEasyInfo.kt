/*
 * Carries a user's name, role code, avatar, staff id and username; every field is required and
 * read-only.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import java.io.Serializable

data class UserEasyInfo(
    val name: String,
    val role: Int,
    val avatar: String,
    val staffId: String,
    val username: String
):Serializable
