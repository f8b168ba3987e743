/*
 * Backs the package detail list with a single registered provider, the analysis row. A row's view
 * type is the numeric code inside its entity's type, and that code selects the provider.
 */
package com.allalix.fudao.lessonplan.detail.adapter

import com.allalix.fudao.lessonplan.detail.provider.AnalysisItemProvider
import com.allalix.hfs.fudao.datasource.repositories.entities.PackageDetailMultipleEntity
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

/**
 * The rows under a package's detail head; each row's [PackageDetailMultipleEntity.type] picks its provider.
 */
class PackageDetailListAdapter(data: List<PackageDetailMultipleEntity>)
    : MultipleItemRvAdapter<PackageDetailMultipleEntity, BaseViewHolder>(data) {

    init {
        // Must run in init: it calls registerItemProvider, and rows cannot bind before that.
        finishInitialize()
    }

    override fun getViewType(t: PackageDetailMultipleEntity): Int = t.type.type

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(AnalysisItemProvider())
    }
}
