package com.allalix.fudao.lesson.detail.adapter

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import org.jetbrains.anko.dip

/**
 * Gap between the rows of the lesson detail list (head, pre-class, playback, practice): every row
 * but the first is set 10dp below the one above it, the list background showing through.
 */
class LessonDetailItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val gap = context.dip(10)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (position > 0) gap else 0, 0, 0)
    }
}
