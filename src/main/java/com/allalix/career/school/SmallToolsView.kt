/*
 * View callback that receives a tool's Caniuse answer.
 */
package com.allalix.career.school

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.school.entity.Caniuse

interface SmallToolsView : BaseView {
    fun showCaniuse(caniuse: Caniuse)
}
