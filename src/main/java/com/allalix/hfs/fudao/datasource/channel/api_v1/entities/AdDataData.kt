/*
 * Extra serializable details nested in the data field of AdData; all four strings default to
 * empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class AdDataData(
        val name: String = "",
        val wx_project_id: String = "",
        val url: String = "",
        val app_id: String = ""
) :Serializable{


}
