/*
 * Serializable stage evaluation with an id, name, status and deadline; status defaults to
 * PENDING_PUSH, which is not clickable. subject sits in the class body, so equals, hashCode,
 * toString and copy ignore it.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class StageEvaluation(val id: String = "",
                           val name: String = "",
                           // one of the StageEvaluationStatusDef values
                           val status: String = StageEvaluationStatusDef.PENDING_PUSH,
                           val answerDeadline: Long = 0L) : Serializable {
    /**
     * 科目代码
     */
    var subject:Int = 1
}
