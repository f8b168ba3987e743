/*
 * Presenter calls that load a section's detail, report a play and send watch time.
 */
package com.allalix.career.school

import com.allalix.yxrequest.career.school.request.WatchTime

interface CareerSchoolDetailPresent {
    fun loadDetail(xtId: String)

    fun postXtPlay(i: Int)

    fun postWatchTime(watchTime: WatchTime)
}
