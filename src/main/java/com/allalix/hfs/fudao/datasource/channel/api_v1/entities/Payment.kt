/*
 * Serializable amount paired with a PayThroughDef channel code that defaults to FEE.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class Payment(val amount: Int = 0
                   , @PayThroughDef val through: Int = PayThroughDef.FEE): Serializable
