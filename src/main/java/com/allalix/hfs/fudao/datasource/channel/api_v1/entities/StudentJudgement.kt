/*
 * Serializable record pairing a StudentInfo with a judgement time, score and comment; only the
 * student must be supplied, others default to zero or empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class StudentJudgement(val student: StudentInfo,
                            val studentJudgementTime:Long =0,
                            val studentJudgementScore: Float =0f,
                            val studentJudgementComment:String="") : Serializable
