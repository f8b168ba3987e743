/*
 * Configures the dialog that dialog2a hands in: it asks for confirmation, and its positive button
 * blanks the activity's title and content fields.
 */
package com.allalix.hfs.feed.letter.activity

import com.allalix.yxdnaui.DialogView2a
import kotlinx.android.synthetic.main.activity_write_letter.*

class ClearContentDialog(private var activity: WriteLetterActivity) : (DialogView2a) -> Unit {
    override fun invoke(dialog: DialogView2a) {
        dialog.setContent("确定要删除当前内容吗？")
        dialog.setPositiveButton {
            activity.titleEt.setText("")
            activity.contentEt.setText("")
        }
    }
}
