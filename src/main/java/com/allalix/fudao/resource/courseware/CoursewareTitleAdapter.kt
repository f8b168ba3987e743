/*
 * Binds LinkEntity titles into a list with one selected position. A tap on an unselected title
 * selects it and reports its first courseware to the listener. A further tap on the selected
 * title, when it has several coursewares, opens a ListPopupWindow listing them. The outer adapter
 * and the inner ExamMethodAdapter share selectedPosition and selectedExamIndex. popupPending and
 * anchorView carry a popup request across notifyDataSetChanged: the rebound selected view becomes
 * the anchor, and a posted task shows the popup. Dismissing the popup unchecks the anchor and
 * clears the pending flag.
 */
package com.allalix.fudao.resource.courseware

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.ListPopupWindow
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.resource.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LinkEntity
import com.allalix.hfs.fudao.extensions.resource.resDimen
import com.allalix.hfs.fudao.extensions.view.inflate2
import com.allalix.hfs.fudao.extensions.view.onClick
import org.jetbrains.anko.dip

/**
 * containerWidth caps the popup at 70% of its value. The listener receives the chosen
 * CoursewareEntity from either a title tap or a popup row.
 */
class CoursewareTitleAdapter(private val containerWidth: Int, val onCoursewareSelectListener: (CoursewareEntity) -> Unit) :
    BaseQuickAdapter<LinkEntity, BaseViewHolder>(R.layout.item_courseware_title) {

    override fun convert(helper: BaseViewHolder, item: LinkEntity) {
        bindTitleItem(helper, item)
    }

    private var selectedPosition = 0
    /**
     * Once set, the next bind of the selected item records that item's view as anchorView; the
     * popup's dismiss listener clears it.
     */
    private var popupPending = false
    private var anchorView: CheckedTextView? = null

    /**
     * Sets the title and popup-row selection from outside and rebinds; it does not call the
     * listener.
     */
    fun updateSelection(position: Int, examIndex: Int) {
        selectedPosition = position
        selectedExamIndex = examIndex
        notifyDataSetChanged()
    }

    protected fun bindTitleItem(helper: BaseViewHolder, item: LinkEntity) {
        val titleView = helper.getView<CheckedTextView>(R.id.courseTitle)

        titleView.text = item.name
        titleView.isSelected = selectedPosition == helper.adapterPosition
        // With exactly one courseware there is no toggle drawable and padding is 19dp on both
        // sides; with more than one, the toggle drawable sits at the end with 7dp right padding;
        // with none, neither branch runs.
        if (item.courseware.size == 1) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            titleView.setPadding(mContext.dip(19), 0, mContext.dip(19), 0)
        } else if (item.courseware.size > 1) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.selector_courseware_exam_method_toggle,
                0
            )
            titleView.setPadding(mContext.dip(19), 0, mContext.dip(7), 0)
        }
        // notifyDataSetChanged rebinds views, so the view that was tapped may not be the one shown
        // afterwards; the rebound selected item's view is captured here.
        if (popupPending && selectedPosition == helper.adapterPosition) {
            anchorView = titleView
        }
        titleView.onClick {
            // Moving to another title resets the popup-row selection to the first row.
            if (selectedPosition != helper.adapterPosition)
                selectedExamIndex = 0
            if (selectedPosition != helper.adapterPosition) {
                // 如果首次点击
                if (item.courseware.size > 0) {
                    // An empty courseware list reports nothing, but the title still becomes
                    // selected below.
                    onCoursewareSelectListener.invoke(item.courseware[0])
                }
            } else if (item.courseware.size == 1) {

            } else if (item.courseware.size > 1) {
                // The popup is filled and sized here but only shown in the posted task after the
                // rebind.
                popAdapter.setData(item.courseware)
                examMethodPopupWindow.apply {
                    width = measurePopupWidth(item.courseware)
                    setOnDismissListener {
                        // Unchecks the title that anchored the popup and drops the pending
                        // request.
                        this@CoursewareTitleAdapter.anchorView?.isChecked = false
                        popupPending = false
                    }
                }
                popupPending = true
            }
            selectedPosition = helper.adapterPosition
            notifyDataSetChanged()
            // 刷新后由重新绑定的选中项作为弹窗锚点
            titleView.post {
                if (popupPending && anchorView != null) {
                    anchorView?.isChecked = true
                    examMethodPopupWindow.setAnchorView(anchorView)
                    examMethodPopupWindow.show()
                }
            }
        }

    }

    private fun measurePopupWidth(list: List<CoursewareEntity>): Int {
        // Picks the longest name by character count, not by drawn width.
        var maxStr = list.map { it.name }.maxBy { it.length }
        if (maxStr != null) {
            val textPaint = Paint()
            textPaint.textSize = resDimen(mContext, R.dimen.T06)
            val rect = Rect()
            textPaint.getTextBounds(maxStr, 0, maxStr.length, rect)
            // 额外留出1.5倍字号的宽度
            return Math.min(
                (containerWidth * 0.7).toInt(),
                rect.width() + mContext.dip(18) + mContext.dip(textPaint.textSize * 1.5f)
            )
        }
        // Used when the list is empty.
        return mContext.dip(100)
    }

    /**
     * Index of the checked popup row, shared with ExamMethodAdapter.
     */
    private var selectedExamIndex = 0

    private val popAdapter: ExamMethodAdapter by lazy {
        ExamMethodAdapter()
    }

    /**
     * Created on first use and reused for every title, only its data and width changing between
     * shows.
     */
    private val examMethodPopupWindow by lazy {
        ListPopupWindow(mContext).apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            isModal = true
            setAdapter(popAdapter)
        }
    }

    inner class ExamMethodAdapter : BaseAdapter() {
        override fun getItem(position: Int): Any {
            return getEntity(position)
        }

        private val dataList = ArrayList<CoursewareEntity>()

        fun setData(data: List<CoursewareEntity>) {
            dataList.clear()
            dataList.addAll(data)
        }

        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Inflates a fresh row on every call; convertView is not reused.
            val view = parent.inflate2(R.layout.item_exam_method_spinner, false) as CheckedTextView
            view.text = getEntity(position).name
            view.isChecked = position == selectedExamIndex
            // A row tap records its index, reports the entity, and dismisses the popup, which runs
            // the dismiss listener.
            view.onClick {
                selectedExamIndex = position
                notifyDataSetChanged()
                onCoursewareSelectListener.invoke(dataList[position])
                examMethodPopupWindow.dismiss()
            }
            return view
        }

        fun getEntity(position: Int): CoursewareEntity = dataList[position]

        override fun getItemId(position: Int): Long = position.toLong()


        override fun getCount(): Int = dataList.size
    }
}
