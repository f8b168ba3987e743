package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * A booking from the home page: name, phone, grade and subject.
 */
data class HomeAppointment(val name: String, val phone: String, val grade: Int, val subjectId: Int) : Serializable
