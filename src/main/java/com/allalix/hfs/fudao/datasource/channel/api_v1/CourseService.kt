package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.network.BaseUrl

/**
 * The tutoring course service. ApiModuleHfs binds it, but no caller calls a method of it, so it
 * holds none. GUESS: the base URL.
 */
@BaseUrl("https://tutoring-backend.example/v1/courses/")
interface CourseService
