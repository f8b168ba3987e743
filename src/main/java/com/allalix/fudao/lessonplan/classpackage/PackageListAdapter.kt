package com.allalix.fudao.lessonplan.classpackage

import com.allalix.fudao.lessonplan.classpackage.provider.CombinationPackageProvider
import com.allalix.fudao.lessonplan.classpackage.provider.PlanPackageProvider
import com.allalix.fudao.lessonplan.classpackage.provider.StandardPackageProvider
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPackageMultipleEntity
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

/**
 * The lesson-package list: each row's [LessonPackageMultipleEntity.type] picks its provider
 * (standard, plan or combination package); [from] is the page the rows were listed on, passed to
 * the detail screens they open.
 */
class PackageListAdapter(data: List<LessonPackageMultipleEntity>, val from: String)
    : MultipleItemRvAdapter<LessonPackageMultipleEntity, BaseViewHolder>(data) {

    init {
        finishInitialize()
    }

    override fun getViewType(t: LessonPackageMultipleEntity): Int = t.type.type

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(StandardPackageProvider(from))
        mProviderDelegate.registerProvider(PlanPackageProvider(from))
        mProviderDelegate.registerProvider(CombinationPackageProvider(from))
    }
}
