/*
 * Adapter for a lesson detail list in which each entry's type code chooses one of four registered
 * providers to bind its row.
 */
package com.allalix.fudao.lesson.detail.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

class LessonDetailAdapter(data: MutableList<LessonDetailMultiEntry>)
    : MultipleItemRvAdapter<LessonDetailMultiEntry, BaseViewHolder>(data) {

    init {
        // This runs after the data is stored and sets up the provider delegate, which calls
        // registerItemProvider.
        finishInitialize()
    }

    override fun getViewType(t: LessonDetailMultiEntry): Int {
        // The type code must equal some provider's view type.
        return t.type
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(DetailHeadProvider())
        mProviderDelegate.registerProvider(DetailPreProvider())
        mProviderDelegate.registerProvider(DetailPlaybackProvider())
        mProviderDelegate.registerProvider(DetailPracticeProvider())
    }

}
