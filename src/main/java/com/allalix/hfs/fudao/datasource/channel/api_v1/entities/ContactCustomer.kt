/*
 * Wraps a single name, empty by default, as a Serializable data class.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class ContactCustomer(val name:String ="") : Serializable
