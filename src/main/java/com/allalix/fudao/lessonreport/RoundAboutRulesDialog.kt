/*
 * Fills a DialogView1b with the credit reward rules and one acknowledgement button.
 */
package com.allalix.fudao.lessonreport

import com.allalix.yxdnaui.DialogView1b

object RoundAboutRulesDialog : (DialogView1b)->Unit {

    override fun invoke(dialogView: DialogView1b) {
        dialogView.apply {
            setDialogTitle("规则说明")
            // The rules give 20 credits per lesson, capped at 200 a day, and 2 credits per praise,
            // thanks or review, each capped at 10 a day.
            setContent("1.一对一辅导上课：用户每上完一节辅导课程，则奖励20学分，每天最多奖励200学分，多余部分不奖励。\n" +
                    "2.老师表扬：在辅导上课中，老师每给学生发送一次表扬的表情，则奖励学生2学分，每天最多奖励10学分，多余部分不奖励。\n" +
                    "3.感谢老师：学生每给老师发送一次感谢的表情，则奖励2学分，每天最多奖励10学分，多余部分不奖励。\n" +
                    "4.课后评价课程：课程结束后学生每评论一次老师，则奖励2学分，每天最多奖励10学分，多余部分不奖励。\n" +
                    " \n" +
                    "以上这些奖励仅限于测评课和正式课。")
            confirmButton("知道了")
        }
    }
}
