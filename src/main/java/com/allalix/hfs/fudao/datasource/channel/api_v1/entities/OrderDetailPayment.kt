/*
 * Serializable payment amount with a through code defaulting to 1.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class OrderDetailPayment(val amount: Int = 0,
                              val through: Int = 1): Serializable
