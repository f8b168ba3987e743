/*
 * Fills a DialogView1b with a title and text explaining in-class praise from the teacher and
 * thanks from the student, plus one acknowledgement button.
 */
package com.allalix.fudao.lessonreport

import com.allalix.yxdnaui.DialogView1b

object RoundAboutInteractionDialog :(DialogView1b)-> Unit  {

    override fun invoke(dialogView: DialogView1b) {
        dialogView.apply {
            this.setDialogTitle("上课互动")
            setContent("在上课过程中老师使用【表扬】功能对你的上课表现进行表扬、你可以使用【感谢】功能对老师这堂课的讲解表达感谢。")
            confirmButton("知道了")
        }
    }
}
