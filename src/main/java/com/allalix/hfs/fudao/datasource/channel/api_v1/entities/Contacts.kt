/*
 * Holds a contact's id, avatar and name strings plus an integer onlineStatus; strings default to
 * empty and the status to zero.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class Contacts(val id:String ="",val avatar:String ="",
                    val username:String ="",val name:String ="",
                    val teacherFamilyName:String = "",
                    val onlineStatus:Int = 0
                    ) : Serializable
