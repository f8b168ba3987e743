/*
 * Binds name and value text into rows of the item_level_dialog layout. Its companion builds the
 * fixed table of grade levels for such a list. When version is 0, createLevels returns 21 entries
 * from A1 to E, each pairing a level name with a range string. Any other version gives an empty
 * list.
 */
package com.allalix.exam.report

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.exam.R

class LevelAdapter : BaseQuickAdapter<LevelAdapter.LevelData, BaseViewHolder>(R.layout.item_level_dialog) {

    /**
     * Called once per row, and it writes the item's two strings into the row's two text views.
     */
    override fun convert(helper: BaseViewHolder, item: LevelData) {
        helper.apply {
            setText(R.id.tvName, item.name)
            setText(R.id.tvValue, item.value)
        }
    }

    /**
     * Both fields default to empty strings, so a LevelData built with no arguments binds as blank
     * text.
     */
    data class LevelData(var name: String = "", var value: String = "")

    companion object {

        /**
         * Because version defaults to 0, a call with no argument returns the full table.
         */
        fun createLevels(version: Int = 0): List<LevelData> {
            val result = ArrayList<LevelData>()
            if (version == 0) {
                // Ranges are shown as literal text and run from 0 to 100. Each upper bound repeats
                // as the next entry's lower bound, so "0~1" and "1~3" share the value 1.
                result.add(LevelData("A1", "0~1"))
                result.add(LevelData("A2", "1~3"))
                result.add(LevelData("A3", "3~6"))
                result.add(LevelData("A4", "6~10"))
                result.add(LevelData("A5", "10~15"))
                result.add(LevelData("B1", "15~21"))
                result.add(LevelData("B2", "21~28"))
                result.add(LevelData("B3", "28~36"))
                result.add(LevelData("B4", "36~43"))
                result.add(LevelData("B5", "43~50"))
                result.add(LevelData("C1", "50~56"))
                result.add(LevelData("C2", "56~64"))
                result.add(LevelData("C3", "64~71"))
                result.add(LevelData("C4", "71~78"))
                result.add(LevelData("C5", "78~84"))
                result.add(LevelData("D1", "84~89"))
                result.add(LevelData("D2", "89~93"))
                result.add(LevelData("D3", "93~96"))
                result.add(LevelData("D4", "96~98"))
                result.add(LevelData("D5", "98~99"))
                result.add(LevelData("E", "99~100"))
            }

            // Any version other than 0 skips the block and returns this empty new list.
            return result

        }
    }
}
