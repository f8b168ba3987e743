/*
 * Binds one career section into item_career_section: the cover is loaded through GlideUtil, then
 * the name and the study count are set.
 */
package com.allalix.career.school.adapter

import android.widget.ImageView
import com.allalix.career.R
import com.allalix.utils.GlideUtil
import com.allalix.yxrequest.career.school.entity.Section
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The career school's sections: cover, name and how many study it. */
class SectionsAdapter : BaseQuickAdapter<Section, BaseViewHolder>(R.layout.item_career_section) {

    override fun convert(helper: BaseViewHolder, item: Section) {
        GlideUtil.loadImage(mContext, item.coverImg, helper.getView<ImageView>(R.id.ivCover))
        helper.setText(R.id.tvName, item.name)
        // A studyingNum of 12 shows as "12人在学".
        helper.setText(R.id.tvStudyingNum, "${item.studyingNum}人在学")
    }
}
