/*
 * Binds resource items into a list layout, showing each title with a ".pdf" suffix and its
 * creation time text.
 */
package com.allalix.fudao.resource.software

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.resource.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem

class SoftwareCheckResourceAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.sofeware_check_item_resource) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // Every item in this adapter must be a ResourceItem, or this unchecked cast throws
        // ClassCastException.
        bindResource(helper, item as ResourceItem)
    }

    protected fun bindResource(helper: BaseViewHolder, item: ResourceItem) {
        helper.setText(R.id.resourceTitleTv, item.title + ".pdf")
        helper.setText(R.id.uploadTimeTv, item.createTimeString)
    }
}
