/*
 * Presenter side of the university query result, which can be queried by rank or by score through
 * separate request objects.
 */
package com.allalix.career.voluntaryfill.contract

import com.allalix.yxrequest.career.voluntaryfilling.request.QueryUniversityByRankReq
import com.allalix.yxrequest.career.voluntaryfilling.request.QueryUniversityByScoreReq

interface QueryUniversityResultPresent {
    fun queryByRank(req: QueryUniversityByRankReq)

    fun queryByScore(req: QueryUniversityByScoreReq)
}
