/*
 * Sets up a bottom dialog for choosing a subject, with a divided list of subjects, a cancel button
 * and a confirm button that starts disabled. SubjectDialogItemAdapter receives this object and the
 * confirm view. The chosen index travels through the shared selectPosition ref, which the confirm
 * button reads when tapped, passes to onConfirm and then dismisses the dialog.
 */
package com.allalix.fudao.lessonplan.detail.dialog

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.BottomDialog
import com.allalix.hfs.fudao.widget.MaxHeightRecyclerView
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.dip

internal class SubjectDialogShow1(private val context: Context, private val selectPosition: Ref.IntRef, private val subjects: List<*>, private val onConfirm: (Int) -> Unit) :
        (View, BottomDialog) -> Unit {
    override fun invoke(view: View, dialog: BottomDialog) {
        view.findViewById<TextView>(R.id.title).text = "选择科目"
        val confirmTv = view.findViewById<TextView>(R.id.confirmTv)
        confirmTv.isEnabled = false
        val recyclerView = view.findViewById<MaxHeightRecyclerView>(R.id.recyclerView)
        recyclerView.setBackgroundResource(R.color.c03)
        // Example: a 1920px screen at density 3 gives 960 - 360 = 600px as the list's maximum
        // height.
        recyclerView.maxHeight = context.screenHeight() / 2 - recyclerView.context.dip(120)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(context, R.drawable.recyclerview_divider_half)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = SubjectDialogItemAdapter(R.layout.item_choose_subject, this.subjects, this, confirmTv)
        val cancelTv = view.findViewById<TextView>(R.id.cancelTv)
        cancelTv.onClick(SubjectDialogShow1Cancel(dialog))
        confirmTv.onClick {
            // The ref is read at tap time, so any update made to it after binding is what
            // onConfirm receives.
            onConfirm(selectPosition.element)
            dialog.dismiss()
        }
    }
}
