/*
 * Serializable record of a question id and its check result.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class HomeworkPdfAnswers(val id: Int = -1, val checkResult: Int = 4) :
        Serializable
