/*
 * Sets up a screen that searches universities either by rank or by score. The launching intent
 * picks the mode, and initView sets labels and a default range for that mode. When the base class
 * reports that query options have loaded, getQueryOptionsSuccess builds four option pickers, fills
 * the year, category or subject, and range choices, and then wires the click handlers. Each
 * picker's select listener writes its choice into a selected* field and the matching TextView. The
 * query button checks the typed number and forwards those fields, plus the inherited options,
 * gkYear, xgkState and subjectsList, to QueryUniversityResultActivity.
 */
package com.allalix.career.voluntaryfill.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.allalix.career.R
import com.allalix.career.ScoreLimitEnum
import com.allalix.career.base.BaseQueryOptionsActivity
import com.allalix.hfs.utils.UmengEvent
import com.allalix.networkmodule.utils.JsonUtils
import com.allalix.utils.extensions.onClick
import com.allalix.yxrequest.career.voluntaryfilling.entity.Option
import com.allalix.yxrequest.career.voluntaryfilling.entity.Subjects
import kotlinx.android.synthetic.main.activity_query_university_by_rank.*

class QueryUniversityByRankOrScoreActivity : BaseQueryOptionsActivity() {
    companion object {

        /**
         * Mode values stored under KEY_QUERY_TYPE. Most branches below test only for
         * TYPE_QUERY_BY_RANK and treat any other value as score mode. Score validation is the
         * exception: it runs only when the value equals TYPE_QUERY_BY_SCORE.
         */
        const val TYPE_QUERY_BY_RANK = 2
        const val KEY_QUERY_TYPE = "key_query_type"
        const val TYPE_QUERY_BY_SCORE = 3

        /**
         * Stores type as an intent extra. onCreate reads it back and falls back to rank mode when
         * the extra is absent.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, QueryUniversityByRankOrScoreActivity::class.java)
            intent.putExtra(KEY_QUERY_TYPE, type)
            context.startActivity(intent)
        }
    }

    // The pickers are internal rather than private so the dialog click classes in this package can
    // reach them through layout.activity and call returnData or dismiss.
    internal var yearPickerView: OptionsPickerView<String>? = null
    internal var categoryPickerView: OptionsPickerView<Option>? = null
    internal var subjectsPickerView: OptionsPickerView<Subjects>? = null
    internal var rangePickerView: OptionsPickerView<String>? = null
    private var selectedCategory: Option? = null
    private var selectedSubjects: Subjects? = null
    // Rank mode is the default here, and onCreate replaces it with the value from the intent.
    private var queryType: Int = TYPE_QUERY_BY_RANK

    private val yearList = ArrayList<String>()
    private var categoryList: ArrayList<Option>? = ArrayList()
    private val rankRangeList = ArrayList<String>()
    private val scoreRangeList = ArrayList<String>()
    // selectedYear takes the first loaded year in setupYearData. selectedRange gets its default in
    // initView, "500" for rank and "-10" for score, and is replaced when the user picks a range.
    private var selectedYear = ""
    private var selectedRange = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        setFunc(5)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_query_university_by_rank)
        val intent = intent
        // Falls back to rank mode when either the intent or the extra is missing.
        queryType = intent?.getIntExtra(KEY_QUERY_TYPE, TYPE_QUERY_BY_RANK) ?: TYPE_QUERY_BY_RANK
        // Runs before the options load, so the mode labels and the default selectedRange are in
        // place when refreshRangeOptions later displays the range.
        initView()
    }

    // Order matters here. Pickers must exist before setupYearData calls setPicker on them, and
    // click listeners are attached last, so taps on these fields do nothing until the options have
    // loaded.
    override fun getQueryOptionsSuccess() {
        initPickers()
        setupYearData()
        initClickListeners()
    }

    private fun initClickListeners() {
        yearTv.onClick {
            yearPickerView?.show()
        }
        categoryTv.onClick {
            // When xgkState is 1, the same field opens the subjects picker instead of the category
            // picker.
            if (isNewGaoKao()) {
                subjectsPickerView?.show()
            } else {
                categoryPickerView?.show()
            }
        }
        rangeTv.onClick {
            rangePickerView?.show()
        }
        queryBt.onClick {

            val query = queryEt.text.toString()

            // An empty input only shows a prompt that matches the mode, and nothing is started.
            if (query.isNotEmpty()) {
                if (queryType == TYPE_QUERY_BY_SCORE) {
                    // More than three characters is rejected before toLong runs, so "1200" stops
                    // here. A value like "700" is parsed and then compared with
                    // ScoreLimitEnum.PROVINCE.syScore.
                    if (query.length > 3) {
                        toast("请输入0到999之前的数字")
                        return@onClick
                    } else if (query.toLong() > ScoreLimitEnum.PROVINCE.syScore) {
                        toast("请输入正常数值的分数")
                        return@onClick
                    }
                }
                // Logs an analytics event that depends on the mode.
                if (queryType == TYPE_QUERY_BY_RANK) {
                    UmengEvent.onEvent(context(), "sygh_zytb_twcksqx_Bcx")
                } else {
                    UmengEvent.onEvent(context(), "sygh_zytb_tfsksqx_Bcx")
                }

                // options is passed as a JSON string, while the selected category, the selected
                // subjects and subjectsList are placed directly as extras.
                val intent = Intent(this@QueryUniversityByRankOrScoreActivity, QueryUniversityResultActivity::class.java)
                intent.putExtra("key_is_new_gaokao", isNewGaoKao())
                intent.putExtra(KEY_QUERY_TYPE, queryType)
                intent.putExtra("key_gk_year", gkYear)
                intent.putExtra("key_xgk_state", xgkState)
                intent.putExtra("key_year", selectedYear)
                intent.putExtra("key_options", JsonUtils.toJson(options))
                intent.putExtra("key_category", selectedCategory)
                intent.putExtra("key_subjects", selectedSubjects)
                intent.putExtra("key_subjects_list", subjectsList)
                intent.putExtra("key_range", selectedRange)
                intent.putExtra("key_query_content", query)
                startActivity(intent)
            } else {
                if (queryType == TYPE_QUERY_BY_RANK) {
                    toast("请先输入位次")
                } else {
                    toast("请先输入分数")
                }
            }
        }
    }

    private fun setupYearData() {
        // Copies the keys of options, in the map's own order, into yearList, and the first key
        // becomes the default year. If options is null, yearList is left as it was.
        options?.keys?.toList()
                ?.also {
                    it.forEach { year -> yearList.add(year) }
                }
        yearPickerView?.setPicker(yearList)
        selectedYear = yearList[0]
        yearTv.text = selectedYear
        // The category and range lists are filled only after selectedYear is set, because the
        // category lookup is keyed by that year.
        refreshCategoryOptions()
        refreshRangeOptions()
    }

    private fun initPickers() {
        initYearOptionDialog()
        initCategoryDialog()
        initSubjectDialog()
        initRangeDialog()
    }

    private fun initRangeDialog() {
        rangePickerView = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            // 返回的分别是三个级别的选中位置
            if (queryType == TYPE_QUERY_BY_RANK) {
                // options1 is an index into whichever list refreshRangeOptions passed to
                // setPicker, so the same mode check selects that list again.
                val tx = rankRangeList[options1]
                rangeTv.text = tx
                selectedRange = tx
            } else {
                val tx = scoreRangeList[options1]
                rangeTv.text = tx
                selectedRange = tx
            }

        })
                .setLayoutRes(R.layout.dialog_options_picker, RangeDialogLayout(this))
                .setBgColor(ContextCompat.getColor(this, R.color.c12))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.c25))
                .setContentTextSize(21)
                .isDialog(true)
                .build()

    }

    private fun initSubjectDialog() {
        subjectsPickerView = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            // 返回的分别是三个级别的选中位置
            val tx = subjectsList?.get(options1)
            categoryTv.text = tx?.zh
            selectedSubjects = tx

        })
                .setLayoutRes(R.layout.dialog_options_picker, SubjectDialogLayout(this))
                .setBgColor(ContextCompat.getColor(this, R.color.c12))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.c25))
                .setContentTextSize(21)
                .isDialog(true)
                .build()

    }

    private fun initCategoryDialog() {
        categoryPickerView = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            // 返回的分别是三个级别的选中位置
            val tx = categoryList?.get(options1)
            categoryTv.text = tx?.name
            selectedCategory = tx

        })
                .setLayoutRes(R.layout.dialog_options_picker, CategoryDialogLayout(this))
                .setBgColor(ContextCompat.getColor(this, R.color.c12))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.c25))
                .setContentTextSize(21)
                .isDialog(true)
                .build()


    }


    private fun initYearOptionDialog() {
        yearPickerView = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            // 返回的分别是三个级别的选中位置
            val tx = yearList[options1]
            yearTv.text = tx
            selectedYear = tx
            // Changing the year reloads that year's categories and resets the category and subject
            // selections to their first entries. The range is not refreshed here.
            refreshCategoryOptions()
        })
                .setLayoutRes(R.layout.dialog_options_picker, YearOptionDialogLayout(this))
                .setBgColor(ContextCompat.getColor(this, R.color.c12))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.c25))
                .setContentTextSize(21)
                .isDialog(true)
                .build()
    }

    private fun refreshCategoryOptions() {
        val isNewGaoKao = isNewGaoKao()
        if (isNewGaoKao) {
            categoryTitleTv.text = "选科"
            // In new-exam mode, the default subject comes from subjectsList, which does not depend
            // on the year. The year's first category is still stored in selectedCategory, so the
            // query sends both values.
            selectedSubjects = subjectsList?.get(0)
            categoryList = options?.get(selectedYear)
            selectedCategory = categoryList?.get(0)
            categoryTv.text = selectedSubjects?.zh
            subjectsPickerView?.setPicker(subjectsList)
        } else {
            categoryTitleTv.text = "科类"
            categoryList = options?.get(selectedYear)
            selectedCategory = categoryList?.get(0)
            categoryTv.text = selectedCategory?.name
            categoryPickerView?.setPicker(categoryList)
        }

    }

    // xgkState is inherited, and only a value of 1 counts as new-exam mode.
    private fun isNewGaoKao() = xgkState == 1

    private fun refreshRangeOptions() {
        // After the list for the mode is handed to the picker, rangeTv shows selectedRange, which
        // holds the initView default until the user picks a range.
        if (queryType == TYPE_QUERY_BY_RANK) {
            rankRangeList.add("0")
            rankRangeList.add("50")
            rankRangeList.add("100")
            rankRangeList.add("150")
            rankRangeList.add("200")
            rankRangeList.add("500")
            rankRangeList.add("750")
            rankRangeList.add("1000")
            rangePickerView?.setPicker(rankRangeList)
        } else {
            scoreRangeList.add("0")
            scoreRangeList.add("-5")
            scoreRangeList.add("-10")
            scoreRangeList.add("-15")
            scoreRangeList.add("-20")
            rangePickerView?.setPicker(scoreRangeList)
        }
        rangeTv.text = selectedRange
    }

    private fun initView() {
        // The defaults set here, "500" and "-10", both appear in the range lists that
        // refreshRangeOptions builds for the same mode.
        if (queryType == TYPE_QUERY_BY_RANK) {
            titleBar.titleView.text = "按位次查学校"
            topIv.setImageDrawable(ContextCompat.getDrawable(this@QueryUniversityByRankOrScoreActivity,
                    R.drawable.zytb_img_twcks))
            rangeTypeTv.text = "位次范围"
            queryTypeTv.text = "位次"
            selectedRange = "500"
            queryEt.hint = "请输入你的位次"
        } else {
            titleBar.titleView.text = "按投档分查学校"
            topIv.setImageDrawable(ContextCompat.getDrawable(this@QueryUniversityByRankOrScoreActivity,
                    R.drawable.zytb_img_tfsks))
            rangeTypeTv.text = "分数范围"
            queryTypeTv.text = "分数"
            selectedRange = "-10"
            queryEt.hint = "请输入你的分数"
        }
    }


}
