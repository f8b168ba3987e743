package com.allalix.fudao.lessonplan.detail.dialog

import android.app.Activity
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassService
import com.allalix.hfs.fudao.widget.BottomDialog

/**
 * The phone's list of a package's services, in a bottom dialog (the pad shows [PadServiceDialog]).
 */
object ServiceDialog {
    fun show(activity: Activity, services: List<ClassService>) {
        BottomDialog(activity).setContent(R.layout.layout_bottom_dialog_d, ServiceDialogShow1("服务", activity, services)).show()
    }
}
