/*
 * Binds a two-level expandable list of purchase records. Each entity's itemType chooses both the
 * layout registered in init and the binder. Parent rows are StudyPlanOrderRecordLv0 and show a
 * title, a lesson count, the purchase time and an expand toggle. Child rows are
 * StudyPlanOrderRecordLv1 and show only a title and a lesson count. The toggle calls the base
 * adapter's expand and collapse at the row's current position.
 */
package com.allalix.fudao.lessonplan.record

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.widget.FixMultiItemQuickAdapter
import com.allalix.fudao.temp.flip
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyPlanOrderRecordLv0
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyPlanOrderRecordLv1
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.view.onClick
import java.util.Date

class PurchaseRecordAdapter(data: MutableList<MultiItemEntity>?)
    : FixMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    companion object {

        /**
         * These values must equal the itemType returned by the entities, or no binder in bindItem
         * matches.
         */
        private const val TYPE_PARENT = 0
        private const val TYPE_CHILD = 1
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        bindItem(holder, item)
    }

    init {
        addItemType(TYPE_PARENT, R.layout.item_purchase_record_parent)
        addItemType(TYPE_CHILD, R.layout.item_purchase_record_child)
    }

    /**
     * One Date is shared by all parent rows, and its time is overwritten just before each format.
     */
    private val date: Date by lazy { Date() }

    /**
     * An itemType other than the two constants leaves the row unbound.
     */
    protected open fun bindItem(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            TYPE_PARENT -> {
                onBindParentView(helper, item)
            }
            TYPE_CHILD -> {
                bindChildView(helper, item)
            }
        }
    }

    private fun onBindParentView(holder: BaseViewHolder, entity: MultiItemEntity) {
        // This cast throws ClassCastException if a TYPE_PARENT item is not a
        // StudyPlanOrderRecordLv0.
        entity as StudyPlanOrderRecordLv0
        // Date.time is in epoch milliseconds, so entity.time is read as milliseconds.
        date.time = entity.time

        holder.setText(R.id.titleTv, entity.title)
        holder.setText(R.id.classCountTv, "${entity.totalPeriod}课时")
        holder.setText(R.id.purchaseTimeTv, "购买时间：${date.toFormat("yyyy年MM月dd日 HH：mm：ss")}")

        val seeMore = holder.getView<TextView>(R.id.examinePackageTv)
        val arrowImg = holder.getView<ImageView>(R.id.arrowImg)

        if (entity.hasNextLevel) {
            seeMore.visibility = View.VISIBLE
            arrowImg.visibility = View.VISIBLE
            // The arrow is re-flipped on every bind because recycled holders may carry another
            // record's orientation.
            arrowImg.flip(entity.isExpanded)
            seeMore.onClick {
                // toggle the children of this record
                val position = holder.adapterPosition
                if (entity.isExpanded) {
                    collapse(position)
                } else {
                    expand(position)
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the row's layout spacing the same as rows that can
            // expand.
            seeMore.visibility = View.INVISIBLE
            arrowImg.visibility = View.INVISIBLE
            // An empty listener replaces any toggle left on a recycled holder by an earlier
            // expandable record.
            seeMore.onClick { }
        }
    }


    private fun bindChildView(holder: BaseViewHolder, entity: MultiItemEntity) {
        // This cast throws if a TYPE_CHILD item is not a StudyPlanOrderRecordLv1.
        entity as StudyPlanOrderRecordLv1

        holder.setText(R.id.titleTv, entity.title)
        holder.setText(R.id.classCountTv, "${entity.totalPeriod}课时")
    }

}
