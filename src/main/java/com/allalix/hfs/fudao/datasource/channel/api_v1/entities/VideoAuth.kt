/*
 * Carries three video permission flags, all false by default, serializable as one object.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class VideoAuth(
        val isOpenVideo: Boolean = false,
        val hasAuth: Boolean = false,
        val isPopWindow: Boolean = false) : Serializable {

}
