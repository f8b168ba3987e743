/*
 * An entry for a picker view whose displayed text is its name. The Int fields default to -1 and
 * the name defaults to empty.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class Citys(val lid: Int = -1, val parentId: Int = -1, val name: String = "", val type: Int = -1) : IPickerViewData, Serializable {
    override fun getPickerViewText(): String {
        return name
    }
}
