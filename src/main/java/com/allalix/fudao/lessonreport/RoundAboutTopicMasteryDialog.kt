/*
 * Fills a DialogView1b with text explaining that the teacher scores each board question out of 5,
 * with one acknowledgement button.
 */
package com.allalix.fudao.lessonreport

import com.allalix.yxdnaui.DialogView1b

object RoundAboutTopicMasteryDialog : (DialogView1b) -> Unit {

    override fun invoke(dialogView: DialogView1b) {
        dialogView.apply {
            setDialogTitle("题目掌握分析")
            setContent("上课过程中老师对发送到画板的题目学生表现情况进行打分，每道题目满分5分，老师打分后可以查看自己的掌握情况。")
            confirmButton("知道了")
        }
    }
}
