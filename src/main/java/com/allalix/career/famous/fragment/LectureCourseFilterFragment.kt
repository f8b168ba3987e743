/*
 * Shows a three-level filter (subject, then type within that subject, then version within that
 * type) built from a PackOptions tree passed in the fragment arguments. onActivityCreated reads
 * the options, builds three grids and selects the first entry at each level. Tapping a subject or
 * type fills the lower grids again and selects their first items. The three selected* properties
 * hold the current choice, and each adapter highlights the item equal to it. A sure button passes
 * the choices to the host activity, which must implement OnClickSureListener, and closes the
 * drawer holding screenFl.
 */
package com.allalix.career.famous.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.button.YxButton
import com.allalix.career.R
import com.allalix.hfs.HfsApp
import com.allalix.hfs.base.BaseFragment
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.onClick
import com.allalix.yxrequest.career.famous.entity.OptionSubject
import com.allalix.yxrequest.career.famous.entity.OptionType
import com.allalix.yxrequest.career.famous.entity.OptionVersion
import com.allalix.yxrequest.career.famous.entity.PackOptions

class LectureCourseFilterFragment : BaseFragment() {

    /**
     * Gap in pixels between grid cells. It is set to 10dp in onActivityCreated, and the item
     * decorations read it each time they lay out a cell.
     */
    private var space: Int = 0

    /**
     * Starts empty and is replaced by the PackOptions stored under ARG_OPTIONS, if arguments are
     * present.
     */
    private var packOptions: PackOptions = PackOptions()

    private var onClickSureListener: OnClickSureListener? = null

    private var drawerLayout: DrawerLayout? = null

    /**
     * Drawer child found in the host activity. While it is null, both sure buttons do nothing,
     * because closeDrawer needs a view.
     */
    private var screenFl: View? = null

    /**
     * Can be read from outside but is written only inside this fragment. When the subject list is
     * null or empty, it is an empty OptionSubject.
     */
    var selectedSubject: OptionSubject = OptionSubject()
        private set

    var selectedType: OptionType = OptionType()
        private set

    var selectedVersion: OptionVersion = OptionVersion()
        private set

    private lateinit var subjectAdapter: SubjectAdapter

    private lateinit var typeAdapter: TypeAdapter

    private lateinit var versionAdapter: VersionAdapter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // OnClickSureListener, so every host must implement it.
        onClickSureListener = activity as OnClickSureListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lecture_course_filter, container, false)
    }

    private fun initRecyclerViews() {
        subjectAdapter = SubjectAdapter()
        view!!.findViewById<RecyclerView>(R.id.subjectRv).apply {
            adapter = subjectAdapter
            setHasFixedSize(true)
            // Each cell gets a left and bottom gap. Cells at positions 0, 3, 6 and so on lose the
            // left gap, so every third item, counting from 0, has no left gap; for example,
            // positions 1 and 2 keep it.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.left = space
                    outRect.bottom = space
                    if (parent.getChildLayoutPosition(view) % 3 == 0) {
                        outRect.left = 0
                    }
                }
            })
        }

        typeAdapter = TypeAdapter()
        view!!.findViewById<RecyclerView>(R.id.typeRv).apply {
            adapter = typeAdapter
            setHasFixedSize(true)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.left = space
                    outRect.bottom = space
                    // Same idea with a step of two: positions 0, 2 and 4 have no left gap, while
                    // 1, 3 and 5 keep it.
                    if (parent.getChildLayoutPosition(view) % 2 == 0) {
                        outRect.left = 0
                    }
                }
            })
        }

        versionAdapter = VersionAdapter()
        view!!.findViewById<RecyclerView>(R.id.versionRv).apply {
            adapter = versionAdapter
            setHasFixedSize(true)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.left = space
                    outRect.bottom = space
                    if (parent.getChildLayoutPosition(view) % 3 == 0) {
                        outRect.left = 0
                    }
                }
            })
        }

    }

    /**
     * Reads straight from packOptions, not from the current selection. The result is always the
     * first subject, its first type and that type's first version, or empty ones where a level is
     * missing.
     */
    private fun bindOptionData() {
        setSubjects(packOptions.subjects)
        setTypes(packOptions.subjects?.firstOrNull()?.types)
        setVersions(packOptions.subjects?.firstOrNull()?.types?.firstOrNull()?.versions)
    }

    private fun initClickListeners() {
        // Reset throws away the user's choices and rebuilds all three grids from the original
        // options.
        view!!.findViewById<YxButton>(R.id.resetBt).onClick {
            bindOptionData()
        }
        view!!.findViewById<YxButton>(R.id.studentSureBt).onClick {
            // Stops closeDrawer from being handed a null view when the activity has no screenFl.
            if (screenFl == null) return@onClick
            confirmAndCloseDrawer()
        }
        view!!.findViewById<YxButton>(R.id.parentSureBt).onClick {
            if (screenFl == null) return@onClick
            confirmAndCloseDrawer()
        }
    }

    private fun confirmAndCloseDrawer() {
        onClickSureListener?.onClickSure(selectedSubject, selectedType, selectedVersion)
        drawerLayout?.closeDrawer(screenFl!!)
    }

    private fun initViews() {
        val hfsApp = HfsApp.getInstance()
        // Only one of the two sure buttons is visible, depending on the client type, and both run
        // the same confirm action.
        if (hfsApp.isStudentClient) {
            view!!.findViewById<TextView>(R.id.studentSureBt).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.parentSureBt).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.studentSureBt).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.parentSureBt).visibility = View.VISIBLE
        }
        // These views are looked up in the activity, not in this fragment's layout, so they exist
        // only if the host provides them.
        drawerLayout = activity?.findViewById(R.id.drawerLayout)
        screenFl = activity?.findViewById(R.id.screenFl)
        initClickListeners()
    }

    /**
     * A null or empty list clears the grid and sets the selection to an empty placeholder.
     * Otherwise the first item becomes selected, which also makes it the highlighted cell.
     */
    private fun setSubjects(list: List<OptionSubject>?) {
        if (list == null || list.isEmpty()) {
            selectedSubject = OptionSubject()
            subjectAdapter.setNewData(listOf())
            return
        }
        selectedSubject = list.first()
        subjectAdapter.setNewData(list)
    }

    fun setTypes(list: List<OptionType>?) {
        if (list == null || list.isEmpty()) {
            selectedType = OptionType()
            typeAdapter.setNewData(listOf())
            return
        }
        selectedType = list.first()
        typeAdapter.setNewData(list)
    }

    fun setVersions(list: List<OptionVersion>?) {
        if (list == null || list.isEmpty()) {
            selectedVersion = OptionVersion()
            versionAdapter.setNewData(listOf())
            return
        }
        selectedVersion = list.first()
        versionAdapter.setNewData(list)
    }

    /**
     * Order matters: the adapters must exist before bindOptionData calls setNewData on them, so
     * initRecyclerViews has to run before it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        arguments?.let {
            // Expects the Serializable PackOptions that newInstance stored. A missing value would
            // make this cast fail.
            val options = it.get(ARG_OPTIONS) as PackOptions
            packOptions = options
        }
        space = CommonUtils.dp2px(requireContext(), 10f)
        initRecyclerViews()
        bindOptionData()
    }

    inner class SubjectAdapter :
        BaseQuickAdapter<OptionSubject, BaseViewHolder>(R.layout.item_lecture_option) {


        /**
         * Highlighting uses equality with selectedSubject. The selected cell gets the r25 color
         * and stroked background, and every other cell gets c21 and the plain background.
         */
        override fun convert(helper: BaseViewHolder, item: OptionSubject) {
            helper.setText(R.id.optionTv, item.subject_name)
            helper.getView<TextView>(R.id.optionTv).setTextColor(ContextCompat.getColor(requireContext(),
                    if (selectedSubject == item) R.color.r25 else R.color.c21))
            helper.getView<TextView>(R.id.optionTv).background = ContextCompat.getDrawable(requireContext(),
                    if (selectedSubject == item) R.drawable.bg_stroke_r25_r28_corners_3dp else R.drawable.bg_c29_corners_3dp)
            // setVersions has to run after setTypes, because setTypes first replaces selectedType
            // with the first type of the newly chosen subject. notifyDataSetChanged redraws the
            // highlight in this grid only; the other grids are refreshed through setNewData.
            helper.getView<View>(R.id.optionTv).onClick {
                selectedSubject = item
                setTypes(selectedSubject.types)
                setVersions(selectedType.versions)
                notifyDataSetChanged()
            }
        }

    }

    inner class TypeAdapter :
        BaseQuickAdapter<OptionType, BaseViewHolder>(R.layout.item_lecture_option) {


        override fun convert(helper: BaseViewHolder, item: OptionType) {
            helper.setText(R.id.optionTv, item.type_name)
            helper.getView<TextView>(R.id.optionTv).setTextColor(ContextCompat.getColor(requireContext(),
                    if (selectedType == item) R.color.r25 else R.color.c21))
            helper.getView<TextView>(R.id.optionTv).background = ContextCompat.getDrawable(requireContext(),
                    if (selectedType == item) R.drawable.bg_stroke_r25_r28_corners_3dp else R.drawable.bg_c29_corners_3dp)
            // Choosing a type refills only the version grid; the subject stays as it is.
            helper.getView<View>(R.id.optionTv).onClick {
                selectedType = item
                setVersions(selectedType.versions)
                notifyDataSetChanged()
            }
        }


    }

    inner class VersionAdapter : BaseQuickAdapter<OptionVersion, BaseViewHolder>(R.layout.item_lecture_option) {
        override fun convert(helper: BaseViewHolder, item: OptionVersion) {
            helper.setText(R.id.optionTv, item.version_name)
            helper.getView<TextView>(R.id.optionTv).setTextColor(ContextCompat.getColor(requireContext(),
                    if (selectedVersion == item) R.color.r25 else R.color.c21))
            helper.getView<TextView>(R.id.optionTv).background = ContextCompat.getDrawable(requireContext(),
                    if (selectedVersion == item) R.drawable.bg_stroke_r25_r28_corners_3dp else R.drawable.bg_c29_corners_3dp)
            helper.getView<View>(R.id.optionTv).onClick {
                // Versions are the last level, so choosing one only moves the highlight.
                selectedVersion = item
                notifyDataSetChanged()
            }
        }

    }

    /**
     * Implemented by the host activity. Any of the three arguments can be an empty placeholder
     * when that level had no entries.
     */
    interface OnClickSureListener {
        fun onClickSure(subject: OptionSubject, type: OptionType, version: OptionVersion)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_OPTIONS = "options"

        /**
         * Stores the options in the arguments bundle, and onActivityCreated reads them back from
         * there.
         */
        fun newInstance(option: PackOptions): LectureCourseFilterFragment {
            val fragment = LectureCourseFilterFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_OPTIONS, option)
            fragment.arguments = bundle
            return fragment
        }
    }

}
