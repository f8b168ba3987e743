/*
 * Fills a bottom dialog's view with a titled list of class services. It sets the title text, caps
 * the list's height at half the screen minus 50dp, lays the items out vertically through
 * ServiceDialogItemAdapter, and hands the dialog to ServiceDialogShow1Close as the close button's
 * click handler.
 */
package com.allalix.fudao.lessonplan.detail.dialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.BottomDialog
import com.allalix.hfs.fudao.widget.MaxHeightRecyclerView
import org.jetbrains.anko.dip

internal class ServiceDialogShow1(private val title: String,
                                  private val context: Context,
                                  private val classService: List<*>): (View, BottomDialog) -> Unit {
    override fun invoke(view: View, dialog: BottomDialog) {
        view.findViewById<TextView>(R.id.title).text = this.title
        val recyclerView = view.findViewById<MaxHeightRecyclerView>(R.id.recyclerView)
        recyclerView.maxHeight = context.screenHeight() / 2 - recyclerView.context.dip(50)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter receives this object along with the untyped service list.
        recyclerView.adapter = ServiceDialogItemAdapter(R.layout.item_service, this.classService, this)
        val close = view.findViewById<View>(R.id.close)
        close.onClick(ServiceDialogShow1Close(dialog))
    }

}
