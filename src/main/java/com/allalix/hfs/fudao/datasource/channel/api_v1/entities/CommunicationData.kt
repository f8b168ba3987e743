/*
 * Groups phone, login name and email, each empty by default, as a Serializable value.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class CommunicationData(
        public val phone: String = "",
        public val loginName: String = "",
        public val email: String = ""
) : Serializable
