/*
 * Shows a list of recommended lectures under a banner header and routes a banner tap to the
 * lecture home for one grade. The presenter loads recommendations and pack options, then calls
 * back into this view to fill the list, toggle the header title and resume navigation. On a banner
 * tap, the stored student grade is matched against the pack options; a match navigates at once,
 * and no match opens a dialog with two grade lists. Both lists and the dialog read and write the
 * shared selectedGrade.
 */
package com.allalix.career.famous.tab

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.button.YxButton
import com.allalix.career.R
import com.allalix.career.famous.activity.FamousLectureHomeActivity
import com.allalix.career.famous.activity.LectureCourseDetailActivity
import com.allalix.career.famous.adapter.FamousTeacherClassAdapter
import com.allalix.career.school.fragment.requireView
import com.allalix.hfs.HfsCommonPref
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.preference.StudentInfoSPCache
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.onClick
import com.allalix.yxdnaui.showCustomDialog
import com.allalix.yxdnaui.dismissDialog
import com.allalix.yxrequest.career.famous.entity.PackOptions
import com.allalix.yxrequest.career.famous.entity.RecommendationEntity
import com.allalix.yxrequest.student.Student

/**
 * Presenter callbacks (title visibility, list data, pack options) all land here, so teacherAdapter
 * must exist before any of them arrive.
 */
class FamousTeacherTabFragment : BaseFragment(), FamousTeacherTabContract.View {
    companion object {
        fun newInstance(): FamousTeacherTabFragment = FamousTeacherTabFragment()
    }

    private lateinit var teacherAdapter: FamousTeacherClassAdapter
    internal lateinit var presenter: FamousTeacherTabPresenter
    /**
     * Zero means no grade chosen. It is set by a grade match or an option tap, reset to zero
     * whenever the dialog is dismissed, and passed on to the lecture home.
     */
    internal var selectedGrade = 0
    /**
     * Assigned inside showListDialog, so each dialog list can refresh the other after a tap.
     */
    internal lateinit var juniorAdapter: JuniorAdapter
    internal lateinit var highAdapter: HighAdapter
    /**
     * Stays empty until showPackOptions fills it. The banner click uses that emptiness to decide
     * whether to ask the presenter first.
     */
    internal var packOptions = arrayListOf<PackOptions>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_famous_teacher_tab, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before the presenter is created so the adapter is ready for loadRecommendations
        // results; requireView works because onCreateView already returned the layout.
        initRecyclerView()
        presenter = FamousTeacherTabPresenter(this)
        presenter.loadRecommendations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun jumpToLectureHome() {
        FamousLectureHomeActivity.start(requireContext(), selectedGrade, packOptions)
    }

    private fun initRecyclerView() {
        teacherAdapter = FamousTeacherClassAdapter()
        teacherAdapter.setOnItemClickListener { adapter, _, position ->
            var entity = adapter.getItem(position) as RecommendationEntity
            LectureCourseDetailActivity.start(requireActivity(), entity._id)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = teacherAdapter
        // The header is inflated with no parent, so its width is unknown until layout; the global
        // layout listener waits for a measured width.
        LayoutInflater.from(requireContext()).inflate(R.layout.header_famous_teacher_tab, null).also { view ->
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on first call so sizing and the click listener are applied once, not
                    // on every layout pass.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    ContextCompat.getDrawable(view.context, R.drawable.career_msjt_tab_img_banner)?.let { drawable ->
                        requireView().findViewById<ImageView>(R.id.headerImageView).apply {
                            val lp = layoutParams
                            // Keeps the drawable's aspect ratio at the measured width, e.g. a
                            // 750×300 drawable at width 1080 gives 0.4 × 1080 = 432.
                            lp.height = ((drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth.toFloat()) * measuredWidth).toInt()
                            layoutParams = lp
                            setImageDrawable(drawable)
                            setOnClickListener {
                                // With no options yet, the tap only triggers a load;
                                // showPackOptions then runs checkGradeAndNavigate, so one tap
                                // still completes.
                                if (packOptions.isEmpty()) {
                                    presenter.loadPackOptions()
                                } else {
                                    checkGradeAndNavigate()
                                }
                            }
                        }
                    }
                }
            })

            teacherAdapter.addHeaderView(view)
        }
    }

    /**
     * 校验年级，以及页面跳转
     */
    internal fun checkGradeAndNavigate() {
        // Only the first two characters of the grade name are compared, so the name needs at least
        // two characters or substring throws.
        var grade = Student.Grade.getGradeName(HfsCommonPref.getGrade())
        var check = packOptions.filter {
            it.grade_name.orEmpty().contains(grade.substring(0, 2))
        }
        if (check.isEmpty()) {
            showListDialog()
        } else {
            // When several options contain that prefix, the first one in list order is used.
            selectedGrade = check.first().grade
            jumpToLectureHome()
        }
    }

    private fun showListDialog() {
        var contentView = View.inflate(requireContext(), R.layout.dialog_change_grade, null)
        var juniorRv = contentView.findViewById<RecyclerView>(R.id.juniorRv)
        var highRv = contentView.findViewById<RecyclerView>(R.id.highRv)
        // apply stores the new adapter in the field before handing it to the RecyclerView.
        juniorRv.adapter = JuniorAdapter().apply {
            juniorAdapter = this
            // An option whose name contains neither "初" nor "高" appears in neither list; one
            // containing both appears in both.
            setNewData(packOptions.filter { it.grade_name.orEmpty().contains("初") })
        }
        highRv.adapter = HighAdapter().apply {
            highAdapter = this
            setNewData(packOptions.filter { it.grade_name.orEmpty().contains("高") })
        }


        requireActivity().showCustomDialog {
            this.setContentView(contentView)

            contentView.findViewById<YxButton>(R.id.cancelBtn).setOnClickListener {
                dialog.dismissDialog()
            }
            contentView.findViewById<YxButton>(R.id.okBtn).setOnClickListener {
                // Navigation happens before dismissal, because the dismiss listener zeroes
                // selectedGrade.
                if (selectedGrade != 0) {
                    jumpToLectureHome()
                    dialog.dismissDialog()
                } else {
                    // With no grade chosen the dialog stays open and only a toast is shown.
                    toast("请选择年级")
                }
            }
        }.apply {
            // The dialog is five-sixths of the screen width, e.g. 1080 px gives 900 px.
            setDialogWidth(CommonUtils.getScreenWidth(requireContext()) * 5 / 6)
            // Fires on every dismissal (cancel, OK or back), so the next dialog opens with nothing
            // highlighted.
            setDismissListener(DialogInterface.OnDismissListener {
                selectedGrade = 0
            })
        }
    }

    override fun hideRecommendClassTitle() {
        requireView().findViewById<TextView>(R.id.headerTitle).visibility = View.GONE
    }

    override fun setRecommendClassList(data: List<RecommendationEntity>) {
        // Appends at the current end, so repeated calls accumulate and never replace earlier
        // items.
        teacherAdapter.addData(teacherAdapter.data.size, data)
    }

    /**
     * Replaces any earlier options, then continues the banner navigation that was waiting on this
     * load.
     */
    override fun showPackOptions(data: List<PackOptions>) {
        packOptions.clear()
        packOptions.addAll(data)
        checkGradeAndNavigate()
    }

    override fun showRecommendClassTitle() {
        requireView().findViewById<TextView>(R.id.headerTitle).visibility = View.VISIBLE
    }

    inner class JuniorAdapter : BaseQuickAdapter<PackOptions, BaseViewHolder>(R.layout.item_grade_option) {
        /**
         * An option is highlighted only when its grade equals selectedGrade; the theme flag picks
         * the red or the other highlight palette, and unselected items share one style.
         */
        override fun convert(helper: BaseViewHolder, item: PackOptions) {
            helper.setText(R.id.gradeTv, item.grade_name)
            if (HfsCommonPref.isRedTheme()) {
                helper.getView<TextView>(R.id.gradeTv).apply {
                    setTextColor(ContextCompat.getColor(this@FamousTeacherTabFragment.requireContext(), if (selectedGrade == item.grade) R.color.r25 else R.color.c21))
                    background = ContextCompat.getDrawable(this@FamousTeacherTabFragment.requireContext(), if (selectedGrade == item.grade) R.drawable.bg_stroke_r30_corner_15 else R.drawable.bg_stroke_c03_corner_15)
                }
            } else {
                helper.getView<TextView>(R.id.gradeTv).apply {
                    setTextColor(ContextCompat.getColor(this@FamousTeacherTabFragment.requireContext(), if (selectedGrade == item.grade) R.color.y15 else R.color.c21))
                    background = ContextCompat.getDrawable(this@FamousTeacherTabFragment.requireContext(), if (selectedGrade == item.grade) R.drawable.bg_stroke_y03_corner_15 else R.drawable.bg_stroke_c03_corner_15)
                }
            }

            // Refreshes both lists so the previous highlight, in either list, is cleared.
            helper.getView<TextView>(R.id.gradeTv).onClick {
                selectedGrade = item.grade
                notifyDataSetChanged()
                highAdapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Same rendering as JuniorAdapter, but for options containing "高"; its tap refreshes
     * juniorAdapter instead.
     */
    inner class HighAdapter : BaseQuickAdapter<PackOptions, BaseViewHolder>(R.layout.item_grade_option) {
        override fun convert(helper: BaseViewHolder, item: PackOptions) {
            helper.setText(R.id.gradeTv, item.grade_name)
            if (HfsCommonPref.isRedTheme()) {
                helper.getView<TextView>(R.id.gradeTv).apply {
                    setTextColor(ContextCompat.getColor(this@FamousTeacherTabFragment.requireContext(), if (selectedGrade == item.grade) R.color.r25 else R.color.c21))
                    background = ContextCompat.getDrawable(this@FamousTeacherTabFragment.requireContext(), if (selectedGrade == item.grade) R.drawable.bg_stroke_r30_corner_15 else R.drawable.bg_stroke_c03_corner_15)
                }
            } else {
                helper.getView<TextView>(R.id.gradeTv).apply {
                    setTextColor(ContextCompat.getColor(this@FamousTeacherTabFragment.requireContext(), if (selectedGrade == item.grade) R.color.y15 else R.color.c21))
                    background = ContextCompat.getDrawable(this@FamousTeacherTabFragment.requireContext(), if (selectedGrade == item.grade) R.drawable.bg_stroke_y03_corner_15 else R.drawable.bg_stroke_c03_corner_15)
                }
            }

            helper.getView<TextView>(R.id.gradeTv).onClick {
                selectedGrade = item.grade
                notifyDataSetChanged()
                juniorAdapter.notifyDataSetChanged()
            }
        }

    }

}
