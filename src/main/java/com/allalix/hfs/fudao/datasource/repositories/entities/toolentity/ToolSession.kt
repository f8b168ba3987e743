/*
 * Pairs a session id with its token; neither has a default, so both must be given.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import java.io.Serializable

data class ToolSession(val id: String, val token: String): Serializable
