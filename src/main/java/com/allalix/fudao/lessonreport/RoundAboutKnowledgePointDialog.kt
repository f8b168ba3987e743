/*
 * Fills a DialogView1b with text explaining that knowledge-point statistics only cover questions
 * from online-prepared lesson handouts, with one acknowledgement button.
 */
package com.allalix.fudao.lessonreport

import com.allalix.yxdnaui.DialogView1b

object RoundAboutKnowledgePointDialog :(DialogView1b)-> Unit {

    override fun invoke(dialogView: DialogView1b) {
        dialogView.apply {
            setDialogTitle("考点掌握情况")
            setContent("老师使用【在线备课】功能进行线上备课,上课时使用【在线讲义】中的题目,这些题目的知识点信息才能被统计到。")
            confirmButton("知道了")
        }
    }
}
