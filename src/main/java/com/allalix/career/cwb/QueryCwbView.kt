/*
 * View callbacks for the CWB query's level options and options, success or failure.
 */
package com.allalix.career.cwb

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.cwb.LevelOptions

interface QueryCwbView : BaseView {
    fun onGetLevelOptionsSuc(options: LevelOptions)

    fun onGetLevelOptionsFailure()

    fun onGetOptionsSuc(options: List<String>)

    fun onGetOptionFailure()
}
