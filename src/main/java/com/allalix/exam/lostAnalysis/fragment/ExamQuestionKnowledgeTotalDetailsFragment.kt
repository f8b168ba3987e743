/*
 * Shows a per-subject summary of an exam's knowledge chapters. getInstance stores the subject in
 * the arguments, onCreate reads it back, and onCreateView inflates the layout once and then reuses
 * it. setData must run after the view exists, because it writes to the layout's views directly. It
 * fills a rank tip, a chapter-count tip, a strong-chapters line, a weak-chapters line and subject
 * advice. Chapters are grouped by chapterRankPart, and each group is ordered by score rate with
 * sortChapters to pick which chapter names are quoted.
 */
package com.allalix.exam.lostAnalysis.fragment

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allalix.exam.R
import com.allalix.hfs.base.BaseFragment
import com.allalix.yxrequest.v3.exam.entity.Chapters
import com.allalix.yxrequest.v3.exam.entity.ExamKnowledgeContentBean
import kotlinx.android.synthetic.main.fragment_exam_question_knowledge_total_details.*

class ExamQuestionKnowledgeTotalDetailsFragment : BaseFragment() {
    // Starts empty, but onCreate replaces it with the argument, which is null when there are no
    // arguments or no key; the value is then substituted into the tip strings.
    private var subject: String? = ""
    // Cached so that repeated onCreateView calls return the same inflated view instead of
    // inflating again.
    var mRootView: View? = null
    companion object {
        const val FRAGMENT_TAG = "ExamQuestionKnowledgeTotalDetailsFragment"

        /**
         * The subject is stored under the "subject" key, the same key onCreate reads.
         */
        @JvmStatic
        fun getInstance(subject: String): ExamQuestionKnowledgeTotalDetailsFragment {
            val args = Bundle()
            args.putString("subject", subject)
            val fragment = ExamQuestionKnowledgeTotalDetailsFragment()
            fragment.arguments = args
            return fragment
        }

        // 冒泡排序：按得分率（保留4位小数后的字符串）比较，"down" 降序，"up" 升序
        fun sortChapters(sortList: ArrayList<Chapters>, sortFlag: String): List<Chapters> {
            // Sorts in place and returns the same list; the callers below ignore the return value
            // and rely on the mutation. Lists of size 0 or 1 skip both loops. A flag other than
            // "down" or "up" leaves the order unchanged. Swaps happen only on strict inequality,
            // so chapters with equal formatted rates keep their input order.
            var tempValue: Float
            var tempValueC: Float
            val length = sortList.size - 1
            for (i in 0 until length) {
                // i : 趟数
                val length1 = sortList.size - 1 - i
                for (j in 0 until length1) {
                    // j : 比较次数
                    tempValue = (sortList[j].score.toFloat() / sortList[j].chapterScore)
                    tempValueC = (sortList[j + 1].score.toFloat() / sortList[j + 1].chapterScore)
                    // Rates are compared as formatted strings, so values that match to four
                    // decimals count as equal. Example: 4/10 and 8/10 give "0.4000" and "0.8000";
                    // with "down" the first is smaller, so the two swap and 0.8 moves ahead.
                    val compairForB = String.format("%.4f", tempValue)
                    val compairForC = String.format("%.4f", tempValueC)
                    when (sortFlag) {
                        "down" -> {
                            if (compairForB.compareTo(compairForC) < 0) {
                                val temp = sortList[j]
                                sortList[j] = sortList[j + 1]
                                sortList[j + 1] = temp
                            }
                        }
                        "up" -> {
                            if (compairForB.compareTo(compairForC) > 0) {
                                val temp = sortList[j]
                                sortList[j] = sortList[j + 1]
                                sortList[j + 1] = temp
                            }
                        }
                        else -> {}
                    }
                }
            }
            return sortList
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        subject = bundle?.getString("subject")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_exam_question_knowledge_total_details, container, false)
        }
        return mRootView
    }

    fun setData(knowledgeContentBean: ExamKnowledgeContentBean?) {
        // With no bean or no chapters, the whole container is hidden and nothing else is set.
        if (knowledgeContentBean == null || knowledgeContentBean.chapters.isEmpty()) {
            cl_totalDetailsContains.visibility = View.GONE
        } else {
            val realScore = knowledgeContentBean.score
            val manfen = knowledgeContentBean.totalScore
            // A zero total returns early without touching the container's visibility, so whatever
            // a previous call left stays on screen.
            if (manfen == 0) {
                return
            }
            val classRank = knowledgeContentBean.provincialRank
            val classTotal = knowledgeContentBean.provincialTotal
            // The rank picks one of four labels by its share of the total, checked from the
            // weakest bucket down. Example: rank 50 of 100 is not above 70 but is above 40, so it
            // takes the second label; rank 10 of 100 falls through to the last.
            val rankGaugeTemp: String = if (classRank > 0.7 * classTotal) {
                "待提高"
            } else if (classRank > 0.4 * classTotal) {
                "中等"
            } else if (classRank > 0.15 * classTotal) {
                "良好"
            } else {
                "优秀"
            }
            val sbFirst = StringBuffer()
            sbFirst.append(resources.getString(R.string.question_knowledge_bottom_total_tip, subject, "" + classRank + "/" + classTotal, rankGaugeTemp))
            // A zero score only closes the sentence with a period, and full marks add the extra
            // tip. Otherwise the gap is passed in: a total of 150 and a score of 120 pass "30".
            if (realScore != 0) {
                if (realScore == manfen) {
                    sbFirst.append(resources.getString(R.string.question_knowledge_bottom_total_extra_tip))
                } else {
                    sbFirst.append(resources.getString(R.string.question_knowledge_bottom_total_fill_tip, (manfen - realScore).toString()))
                }
            } else {
                sbFirst.append("。")
            }
            tip_bottomTotalContent.text = Html.fromHtml(sbFirst.toString())

            val sbSecond = StringBuffer()
            val chaptersTempList = knowledgeContentBean.chapters
            if (chaptersTempList.isEmpty()) {
                return
            }
            val chaptersList = ArrayList<Chapters> ()
            val chaptersListABC = ArrayList<Chapters> ()
            val chaptersListA = ArrayList<Chapters> ()
            val chaptersListB = ArrayList<Chapters> ()
            val chaptersListC = ArrayList<Chapters> ()
            val chaptersListD = ArrayList<Chapters> ()
            for (temp in chaptersTempList) {
                // A chapter whose part is not A, B, C or D joins no group but still counts in
                // chaptersTempList.size below.
                when (temp.chapterRankPart) {
                    "A" -> chaptersListA.add(temp)
                    "B" -> chaptersListB.add(temp)
                    "C" -> chaptersListC.add(temp)
                    "D" -> chaptersListD.add(temp)
                    else -> {
                    }
                }
            }

            // When every chapter is in part A the good tip is chosen, when none is the bad tip is
            // chosen, and a mix gets the middle tip with the A count and the remainder.
            if (chaptersListA.size == chaptersTempList.size) {
                sbSecond.append(resources.getString(R.string.question_knowledge_bottom_total_details_good_tip, subject, "" + chaptersListA.size.toString()))
            } else if (chaptersListA.isEmpty()) {
                sbSecond.append(resources.getString(R.string.question_knowledge_bottom_total_details_bad_tip, subject, chaptersTempList.size.toString(), "" + chaptersTempList.size.toString()))
            } else {
                sbSecond.append(resources.getString(R.string.question_knowledge_bottom_total_details_middle_tip, subject, chaptersTempList.size.toString(), chaptersListA.size.toString(), "" + (chaptersTempList.size - chaptersListA.size).toString()))
            }
            tip_bottomTotalDetails.text = Html.fromHtml(sbSecond.toString())

            val sbGood = StringBuffer()
            val sbBad = StringBuffer()
            val sbTags = StringBuffer()
            val qualityTags : MutableList<String> = ArrayList()

            // A and B are each sorted highest rate first and then joined, so B chapters fill the
            // strong list only after every A chapter.
            sortChapters(chaptersListA, "down")
            chaptersList.addAll(chaptersListA)

            sortChapters(chaptersListB, "down")
            chaptersList.addAll(chaptersListB)

            if (chaptersListA.isEmpty()) {
                tip_bottomGoodContent.visibility = View.GONE
            } else {
                tip_bottomGoodContent.visibility = View.VISIBLE
                // With six or more chapters, up to three names are quoted; otherwise only the best
                // one is. Example: 7 chapters with 2 in A and 3 in B give a five-entry
                // chaptersList, so the two A chapters and the top B chapter are quoted.
                if (chaptersTempList.size >= 6) {
                    if (chaptersList.size >= 3) {
                        for (i in 0..2) {
                            sbGood.append("\"")
                            sbGood.append(chaptersList[i].chapterName)
                            sbGood.append("\"")
                            // The powers of each quoted chapter are appended as they are, so a
                            // power shared by several chapters repeats in the tag list.
                            for (power in chaptersList[i].powers) {
                                qualityTags.add(power)
                            }
                        }
                    } else {
                        for (temp in chaptersList) {
                            sbGood.append("\"")
                            sbGood.append(temp.chapterName)
                            sbGood.append("\"")
                            for (power in temp.powers) {
                                qualityTags.add(power)
                            }
                        }
                    }
                } else {
                    sbGood.append("\"")
                    // chaptersList[0] exists here, because this branch runs only when
                    // chaptersListA is non-empty.
                    sbGood.append(chaptersList[0].chapterName)
                    sbGood.append("\"")
                    for (power in chaptersList[0].powers) {
                        qualityTags.add(power)
                    }
                }
            }
            if (tip_bottomGoodContent.visibility == View.VISIBLE) {
                // Tags are joined with a full-width comma between items and none after the last.
                for (item1 in qualityTags.withIndex()) {
                    sbTags.append(item1.value)
                    if (item1.index < qualityTags.size - 1) {
                        sbTags.append("，")
                    }
                }
                tip_bottomGoodContent.text = Html.fromHtml(resources.getString(R.string.question_knowledge_bottom_good_content_tip, sbGood.toString(), sbTags.toString()))
            }

            // The weakest come first: D, then C, then B, each sorted in ascending order, so the
            // lowest-rated chapters of the lowest part lead the list.
            sortChapters(chaptersListD, "up")
            chaptersListABC.addAll(chaptersListD)
            
            sortChapters(chaptersListC, "up")
            chaptersListABC.addAll(chaptersListC)
            
            // Re-sorting B in ascending order mutates chaptersListB in place, but chaptersList
            // already holds its own copy of the earlier descending order, so the strong section is
            // not affected.
            sortChapters(chaptersListB, "up")
            chaptersListABC.addAll(chaptersListB)
            
            // The weak section is hidden when no chapter is in parts B, C or D.
            if (chaptersListABC.isEmpty()) {
                tip_bottomBadContent.visibility = View.GONE
            } else {
                tip_bottomBadContent.visibility = View.VISIBLE
                // Same count rule as the strong section; the single-name case quotes the
                // lowest-rated chapter of the lowest non-empty part.
                if (chaptersTempList.size >= 6) {
                    if (chaptersListABC.size >= 3) {
                        for (i in 0..2) {
                            sbBad.append("\"")
                            sbBad.append(chaptersListABC[i].chapterName)
                            sbBad.append("\"")
                        }
                    } else {
                        for (temp in chaptersListABC) {
                            sbBad.append("\"")
                            sbBad.append(temp.chapterName)
                            sbBad.append("\"")
                        }
                    }
                } else {
                    sbBad.append("\"")
                    sbBad.append(chaptersListABC[0].chapterName)
                    sbBad.append("\"")
                }
            }
            if (tip_bottomBadContent.visibility == View.VISIBLE) {
                tip_bottomBadContent.text = Html.fromHtml(resources.getString(R.string.question_knowledge_bottom_bad_content_tip, sbBad.toString()))
            }
            // Six fixed subject names each choose an advice string; any other subject, including
            // null, leaves the advice text as it was.
            when (subject) {
                "物理" -> tip_bottomAdviceContent.text = Html.fromHtml(resources.getString(R.string.question_knowledge_bottom_advice_physical_content_tip))
                "化学" -> tip_bottomAdviceContent.text = Html.fromHtml(resources.getString(R.string.question_knowledge_bottom_advice_chemical_content_tip))
                "数学" -> tip_bottomAdviceContent.text = Html.fromHtml(resources.getString(R.string.question_knowledge_bottom_advice_math_content_tip))
                "语文" -> tip_bottomAdviceContent.text = Html.fromHtml(resources.getString(R.string.question_knowledge_bottom_advice_chinese_content_tip))
                "历史" -> tip_bottomAdviceContent.text = Html.fromHtml(resources.getString(R.string.question_knowledge_bottom_advice_history_content_tip))
                "政治" -> tip_bottomAdviceContent.text = Html.fromHtml(resources.getString(R.string.question_knowledge_bottom_advice_political_content_tip))
                else -> {
                }
            }
            cl_totalDetailsContains.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
