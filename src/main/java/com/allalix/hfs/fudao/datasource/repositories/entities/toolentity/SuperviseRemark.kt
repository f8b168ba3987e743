/*
 * Serializable holder for an observer remark, which defaults to empty.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import java.io.Serializable

data class SuperviseRemark(
    val observerRemark: String = ""
) : Serializable
