package com.allalix.fudao.lessonplan.detail.dialog

import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.hfs.fudao.widget.BottomDialog

/**
 * The rows of the services dialog: each service's name and what it gives. [owner] is the dialog content that
 * made it.
 */
internal class ServiceDialogItemAdapter(layoutId: Int, services: List<*>, val owner: ServiceDialogShow1)
    : BaseQuickAdapter<Any?, BaseViewHolder>(layoutId, services.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        val service = item as? ClassService ?: return
        helper.setText(R.id.name, service.name).setText(R.id.content, service.intro)
    }
}

/** Closes the services dialog. */
internal class ServiceDialogShow1Close(private val dialog: BottomDialog) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        dialog.dismiss()
    }
}
