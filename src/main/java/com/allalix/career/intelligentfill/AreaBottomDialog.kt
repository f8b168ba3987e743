/*
 * Shows a bottom sheet with a four-column grid of areas that the user toggles on and off, and
 * hands the list back through sureClickListener when the confirm button is pressed. showDialog
 * builds a new AreaAdapter, content view and dialog on every call and keeps the dialog in
 * bottomDialog so that the close and confirm handlers can dismiss it. The incoming items are
 * copied before display, so the caller's objects change only through what the confirm callback
 * returns. A global layout listener caps the content height at 412 dp.
 */
package com.allalix.career.intelligentfill

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.button.YxButton
import com.allalix.career.R
import com.allalix.ui.dialog.YxBottomDialog
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.onClick
import java.io.Serializable

class AreaBottomDialog(var context: Context, var sureClickListener: (areaList:List<ItemData>) -> Unit) {

    private var bottomDialog: YxBottomDialog? = null

    private lateinit var areaAdapter: AreaAdapter
    fun showDialog(areaList: List<ItemData>, title: String) {
        val builder = YxBottomDialog.Builder(context)
        areaAdapter = AreaAdapter()
        // Toggles the selection state of the tapped area
        areaAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? ItemData ?: return@OnItemClickListener
            // Any nonzero status counts as selected, so 0 becomes 1, and both 1 and 2 become 0.
            item.selectedStatus = if (item.selectedStatus == 0) 1 else 0
            adapter.notifyItemChanged(position)
        }

        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_area_dialog_content, null, false)

        // Closing discards the toggles, because only the copied items were changed.
        contentView.findViewById<ImageView>(R.id.ivClose).onClick {

            bottomDialog?.dismiss()

        }
        contentView.findViewById<RecyclerView>(R.id.rvArea).apply {
            layoutManager = GridLayoutManager(this.context, 4)
            adapter = areaAdapter
        }

        contentView.findViewById<YxButton>(R.id.btnSure).onClick {

            bottomDialog?.dismiss()

            // This passes the whole adapter list, unselected items included, so the receiver has
            // to filter by selectedStatus.
            sureClickListener(areaAdapter.data)
        }

        contentView.findViewById<TextView>(R.id.titleTv).text = title

        // The cap is converted to pixels here. The listener is never removed, so it runs on every
        // layout pass of contentRl.
        contentView.findViewById<RelativeLayout>(R.id.contentRl).viewTreeObserver.addOnGlobalLayoutListener(OnViewGlobalLayoutListener(contentView.findViewById<RelativeLayout>(R.id.contentRl), CommonUtils.dpToPx(412f)))

        builder.setContentView(contentView).setBackgroundResource(R.drawable.bg_exam_release_pop)
        bottomDialog = builder.create()

        // New ItemData instances keep the dialog's toggling away from the caller's list.
        val list = mutableListOf<ItemData>()
        for (data in areaList) {
            list.add(ItemData(data.name, data.id, data.position, data.selectedStatus))
        }
        areaAdapter.setNewData(list)

        bottomDialog?.let {
            // The dialog is only shown when it is not already showing.
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    // Caps the view's height at the given maximum
    class OnViewGlobalLayoutListener(private val view: View, height: Int) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The 412 here is overwritten in init by the constructor argument, which is in pixels.
         */
        private var height: Int = 412

        init {
            this.height = height
        }

        override fun onGlobalLayout() {
            if (view.height > height) {
                view.layoutParams.height = height
            }
        }
    }

    class AreaAdapter : BaseQuickAdapter<ItemData, BaseViewHolder>(R.layout.item_area_layout) {

        fun setNewAreaData(areaList: ArrayList<ItemData>) {
            setNewData(areaList)
        }

        override fun convert(helper: BaseViewHolder, item: ItemData) {
            // isSelected lets the item layout style a selected area differently from an unselected
            // one.
            helper.setText(R.id.areaName, item.name)
            (helper.getView<View>(R.id.areaName) as TextView).isSelected = item.selectedStatus != 0
        }
    }

    /**
     * position has no default, so every construction must pass it, even as null; Serializable lets
     * instances be put in a Bundle or Intent.
     */
    data class ItemData(var name: String = "",
                        var id: String = "",
                        var position: Int?,
                        var selectedStatus : Int = 0) : Serializable
}
