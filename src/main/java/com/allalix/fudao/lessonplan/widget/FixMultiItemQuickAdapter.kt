package com.allalix.fudao.lessonplan.widget

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The multi-type list of the lesson-plan screens (purchase records): each row's type picks the
 * layout added for it, and a parent row's children are shown or hidden under it (expand/collapse).
 * A null list starts the adapter empty.
 */
abstract class FixMultiItemQuickAdapter<T : MultiItemEntity, K : BaseViewHolder>(data: MutableList<T>?)
    : BaseMultiItemQuickAdapter<T, K>(data)
