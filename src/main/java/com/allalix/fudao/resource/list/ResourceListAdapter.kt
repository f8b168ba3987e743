/*
 * Binds each ResourceWrapperEntity into one item_resource row: a subject badge, a grade label, and
 * the title, mark and upload-time texts. convert hands every row to bindResource, which does all
 * of the work. The transparentBackground flag is fixed when the adapter is built, so it applies
 * the same way to every row.
 */
package com.allalix.fudao.resource.list

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.resource.R
import com.allalix.hfs.fudao.datasource.repositories.entities.ResourceWrapperEntity
import com.allalix.hfs.fudao.extensions.resource.resColor
import com.allalix.hfs.fudao.extensions.resource.resDrawable
import com.allalix.hfs.fudao.extensions.view.bg
import com.allalix.hfs.fudao.extensions.view.bgColor
import com.allalix.hfs.fudao.extensions.view.txtColor

class ResourceListAdapter(private val transparentBackground: Boolean) : BaseQuickAdapter<ResourceWrapperEntity, BaseViewHolder>(R.layout.item_resource) {

    override fun convert(helper: BaseViewHolder, item: ResourceWrapperEntity) {
        bindResource(helper, item)
    }

    protected fun bindResource(helper: BaseViewHolder, item: ResourceWrapperEntity) {
        with(helper) {
            getView<TextView>(R.id.subjectTv).apply {
                text = item.subjectChar
                // The badge background depends on hasSubjectInfo rather than on the text. Entries
                // with subject info get rectangle_b11_3dp, and all others get resource_qita.
                bg = if (item.hasSubjectInfo) resDrawable(R.drawable.rectangle_b11_3dp) else resDrawable(R.drawable.resource_qita)
            }
            getView<TextView>(R.id.gradeTv).apply {
                text = item.gradeInfo
                // The grade text is colored r12 when hasGradeInfo is true and c09 otherwise.
                txtColor = resColor(if (item.hasGradeInfo) R.color.r12 else R.color.c09)
            }
            setText(R.id.resourceTitleTv, item.title)
            setText(R.id.markTv, item.markedInfo)
            setText(R.id.uploadTimeTv, item.timeInfo)
            // The background is only overridden when the flag is set; otherwise the row keeps the
            // background from its layout.
            if (transparentBackground) {
                itemView.bgColor = resColor(mContext, R.color.transparent)
            }
        }
    }
}
