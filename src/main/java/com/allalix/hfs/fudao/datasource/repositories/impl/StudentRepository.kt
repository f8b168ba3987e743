package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.StudentService

/**
 * The students' store over StudentService. Its only caller, StudentRepositoryBinding, builds it and calls no member.
 */
class StudentRepository(private val studentService: StudentService)
