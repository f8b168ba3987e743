/*
 * Only name and phone are required; flag defaults to a fixed tag.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class Appointment(val name: String, val phone: String, val flag: String = "app-one-2-one") : Serializable
