/*
 * Builds the content of an unpaid-order dialog about released exam results. Invoking it inflates a
 * layout into the given CustomDialogView, then fills a red banner, a title, a subtitle and a
 * slogan from the LatestRaiseInfo fields. The close and view-now buttons each report an action
 * through the order's actionPoint, run their callback and dismiss the dialog. A local style flag
 * chosen from lastExamViewed sets both the banner text and the event names those two click
 * handlers report.
 */
package com.allalix.hfs

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.view.UnlockReportStyle
import com.allalix.utils.extensions.onClick
import com.allalix.yxdnaui.CustomDialogView
import com.allalix.yxdnaui.dismissDialog
import com.allalix.yxrequest.lives.entity.LatestRaiseInfo

/**
 * The activity is used to inflate the layout and to resolve colors; clickClose and clickToView run
 * on the matching button tap, before the dialog is dismissed.
 */
class V2WaitPayOrderExamReleaseDialog(
    private val activity: BaseActivity,
    private val order: V2WaitPayOrder,
    private val raiseInfo: LatestRaiseInfo,
    private val clickClose: () -> Unit,
    private val clickToView: () -> Unit
) : (CustomDialogView) -> Unit {
  override fun invoke(dialogView: CustomDialogView) {
    // Touches outside the dialog do not close it, so the close and view-now buttons, which both
    // call dismissDialog, are the ways this code closes it.
    dialogView.dialog.setCanceledOnTouchOutside(false)
    val view = LayoutInflater.from(activity)
        .inflate(R.layout.dialog_unpay_exam_release, null, false)
    dialogView.setContentView(view)
    // These lookups go through dialogView, so they must come after setContentView above, or the
    // views would not be found.
    val tvRedBanner = dialogView.findViewById<TextView>(R.id.tvRedBanner)
    val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
    val tvSubtitle = dialogView.findViewById<TextView>(R.id.tvSubtitle)
    val tvSlogan = dialogView.findViewById<TextView>(R.id.tvSlogan)

    val c994010 = Color.parseColor("#994010")
    val c001744=Color.parseColor("#001744")
    val cFF2F2F = Color.parseColor("#FF2F2F")
    
    //配置红色顶部提示
    var upgradeBenefitsStyle = 0
    //有未查看的
    if (raiseInfo.lastExamViewed == 0) {
      //最新成绩
      upgradeBenefitsStyle = 2
    }
    // upgradeBenefitsStyle can only be 0 or 2 here, so exactly one branch runs: 2 when
    // lastExamViewed is 0, otherwise 0.
    when (upgradeBenefitsStyle) {
      2 -> {
        //最新，所有考试中最新的一次考试
        val newExam = "考试成绩发布啦～"
        val oldExam = "最新成绩报告待解锁～"
        // allViewed of 0 picks the first text and its matching tail; for example "考试成绩发布啦～" has
        // "发布啦～" at index 4, so characters 4 to 8 turn yellow, while "最新成绩报告待解锁～" highlights 6 to
        // 10.
        val sourceString =
            SpannableString(if (raiseInfo.allViewed == 0) newExam else oldExam)
        val examCount = if (raiseInfo.allViewed == 0) "发布啦～" else "待解锁～"
        val startIndex =
            (if (raiseInfo.allViewed == 0) newExam else oldExam).indexOf(examCount, 0, false)
        if (startIndex != -1) {
          sourceString.setSpan(
              ForegroundColorSpan(Color.parseColor("#FFFF00")), startIndex, startIndex + examCount.length,
              SPAN_EXCLUSIVE_EXCLUSIVE
          )
        }
        tvRedBanner.text = sourceString
      }
      0 -> {
        // With m3NotViewed of 3, the text is "您有 3 场考试 未查看！" and "3 场考试" is found at index 3, so
        // characters 3 to 9 are drawn yellow.
        val examCount = raiseInfo.m3NotViewed.toString() + " 场考试"
        val exam = "您有 $examCount 未查看！"
        val sourceString = SpannableString(exam)
        val startIndex = exam.indexOf(examCount, 0, false)
        if (startIndex != -1) {
          sourceString.setSpan(
              ForegroundColorSpan(Color.parseColor("#FFFF00")), startIndex, startIndex + examCount.length,
              SPAN_EXCLUSIVE_EXCLUSIVE
          )
        }
        tvRedBanner.text = sourceString
      }
    }

    // A scoreRange of -1 puts the raise-score line in the title with an up icon and a fixed
    // subtitle. Any other value takes the title from UnlockReportStyle and moves the raise-score
    // line to the subtitle.
    if (raiseInfo.scoreRange == -1) {
      //层级-1
      val maxScore = "发现 ${raiseInfo.baseRaiseScoreS} 提升空间"
      val sPromote = SpannableString(maxScore)
      tvTitle.setTextColor(c001744)
      // The score text is bolded, sized 22 dp (the true argument makes the size
      // density-independent) and colored red, and the three spans cover the same range.
      val startIndex = maxScore.indexOf(raiseInfo.baseRaiseScoreS, 0, false)
      if (startIndex != -1) {
        sPromote.setSpan(
            StyleSpan(Typeface.BOLD), startIndex, startIndex + raiseInfo.baseRaiseScoreS.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sPromote.setSpan(
            AbsoluteSizeSpan(22, true), startIndex,
            startIndex + raiseInfo.baseRaiseScoreS.length, SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sPromote.setSpan(
            ForegroundColorSpan(cFF2F2F), startIndex,
            startIndex + raiseInfo.baseRaiseScoreS.length, SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      tvTitle.text = sPromote
      tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_expired_member_yearly_up, 0)
      val sDescribe = SpannableString("让“分析成绩”成为成绩提升的起点")
      // The end index 16 equals the length of this fixed text, so the whole subtitle takes the
      // brown color.
      sDescribe.setSpan(ForegroundColorSpan(c994010), 0, 16, SPAN_EXCLUSIVE_EXCLUSIVE)
      tvSubtitle.text = sDescribe
      tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
      tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_exam_release_star, 0, R.drawable.icon_exam_release_star, 0)
      tvSlogan.text = "大考小考 陪你进步陪你赢"
    } else {
      val style = UnlockReportStyle.fromScoreRange(raiseInfo.scoreRange)
      // Only scoreRange 3 gets the "高光时刻：" prefix before the style's title text.
      if (raiseInfo.scoreRange == 3) {
        tvTitle.text = "高光时刻：" + style.titleText
      } else {
        tvTitle.text = style.titleText
      }
      tvSlogan.text = style.encourageText
      tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
      tvTitle.setTextColor(c994010)
      tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_exam_release_star, 0,
          R.drawable.icon_exam_release_star, 0)
      val maxScore = "发现 ${raiseInfo.baseRaiseScoreS} 提升空间"
      val sPromote = SpannableString(maxScore)
      tvSubtitle.setTextColor(c001744)
      val startIndex = maxScore.indexOf(raiseInfo.baseRaiseScoreS, 0, false)
      if (startIndex != -1) {
        sPromote.setSpan(
            StyleSpan(Typeface.BOLD), startIndex, startIndex + raiseInfo.baseRaiseScoreS.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sPromote.setSpan(
            AbsoluteSizeSpan(22, true), startIndex,
            startIndex + raiseInfo.baseRaiseScoreS.length, SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sPromote.setSpan(
            ForegroundColorSpan(cFF2F2F), startIndex,
            startIndex + raiseInfo.baseRaiseScoreS.length, SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      tvSubtitle.text = sPromote
      tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_expired_member_yearly_up, 0)
    }
    //点击事件
    dialogView.findViewById<View>(R.id.ivClose).onClick {
      // The event name depends on the style flag captured above: 0 reports the review variant and
      // 2 the publish variant. A null actionPoint skips the report, but the callback and dismiss
      // still run.
      order.actionPoint?.reportAction(
                "nonpay",
                if (upgradeBenefitsStyle == 0) "nonpay_review_close" else "nonpay_publish_close"
            )
            clickClose.invoke()
            dialogView.dialog.dismissDialog()
    }
    dialogView.findViewById<View>(R.id.btnViewNow).onClick {
      // This handler uses the same flag-based naming as the close handler, with "show" suffixes in
      // place of "close".
      order.actionPoint?.reportAction(
                "nonpay",
                if (upgradeBenefitsStyle == 0) "nonpay_review_show" else "nonpay_publish_show"
            )
      clickToView.invoke()
      dialogView.dialog.dismissDialog()
    }
    (dialogView.findViewById<FrameLayout>(R.id.container).parent as? ViewGroup)?.background =
      ColorDrawable(ContextCompat.getColor(activity, R.color.transparent))
  }

}
