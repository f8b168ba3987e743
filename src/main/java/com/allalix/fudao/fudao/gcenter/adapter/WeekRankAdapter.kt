/*
 * Binds key/value string pairs into rows of a weekly rank list, coloring the first row with r22
 * and toggling its topLine the opposite way from every other row. The original text colors are
 * captured once, so a row view recycled from the first position can be put back to its default
 * look.
 */
package com.allalix.fudao.fudao.gcenter.adapter

import android.content.res.ColorStateList
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R

class WeekRankAdapter : BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.item_credit_week_rank) {
    private var keyColors: ColorStateList? = null
    private var valueColors: ColorStateList? = null
    override fun convert(helper: BaseViewHolder, item: Pair<String, String>) {
      convertPair(helper, item)
    }

    protected fun convertPair(helper: BaseViewHolder, item: Pair<String, String>) {
        helper.setText(R.id.key, item.first)
                .setText(R.id.value, item.second)
        val keyView = helper.getView<TextView>(R.id.key)
        val valueView = helper.getView<TextView>(R.id.value)
        // Captured on the first bind, before any row is recolored, so these hold the layout's
        // default colors; later binds only reuse them.
        if (keyColors == null) {
            keyColors = keyView.textColors
            valueColors = valueView.textColors
        }
        if (helper.adapterPosition == 0) {
            helper.setTextColor(R.id.key, ContextCompat.getColor(helper.itemView.context,R.color.r22))
                    .setTextColor(R.id.value, ContextCompat.getColor(helper.itemView.context,R.color.r22))
                    .setGone(R.id.topLine, false)
        } else {
            keyView.setTextColor(keyColors!!)
            valueView.setTextColor(valueColors!!)
            helper.setGone(R.id.topLine, true)
        }
    }
}
