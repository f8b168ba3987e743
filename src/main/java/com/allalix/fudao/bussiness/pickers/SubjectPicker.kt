package com.allalix.fudao.bussiness.pickers

import android.content.Context
import android.view.ViewGroup
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef

/**
 * The subject filter: "全部科目" (code null), then each subject, its code the subject number.
 */
class SubjectPicker(context: Context, parent: ViewGroup, listener: (String, String?) -> Unit)
    : OptionsPicker(context, parent, "选择科目", listener) {
    override val options: List<Pair<String, String?>> =
            listOf<Pair<String, String?>>("全部科目" to null) +
                    SubjectTypeDef.values().filter { it != SubjectTypeDef.NONE }
                            .map { SubjectTypeDef.parseMsg(it) to it.toString() }
}
