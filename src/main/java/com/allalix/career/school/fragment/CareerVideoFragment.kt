/*
 * Shows a two-column grid of sections loaded by a presenter for the menu id in the arguments. The
 * presenter reports back through setListData, which fills the adapter, or through
 * getListDataError, which shows the empty page. Each click records its position in pos. It then
 * opens the section screen, or shows the VIP dialog when the position is past index, a limit that
 * updateIndex derives from functionType and cached user data. Between onViewCreated and
 * onDestroyView the fragment is registered on EventBus, and play events write their browse count
 * into the item at the last clicked position.
 */
package com.allalix.career.school.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.career.CareerClickUtil
import com.allalix.career.R
import com.allalix.career.school.CareerSchoolPresenter
import com.allalix.career.school.CareerSchoolView
import com.allalix.career.school.activity.CareerSchoolSectionActivity
import com.allalix.career.school.adapter.SectionsAdapter
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.preference.StudentInfoSPCache
import com.allalix.hfs.preference.UserInfoSPCache
import com.allalix.hfs.utils.UmengEvent
import com.allalix.page.YxPage1A
import com.allalix.yxrequest.career.school.entity.CareerSchoolListEntity
import com.allalix.yxrequest.career.school.entity.CareerXtPlayEntity
import com.allalix.yxrequest.career.school.entity.Section
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CareerVideoFragment : BaseFragment(), CareerSchoolView {

    /**
     * Set on every click, including clicks that only show the VIP dialog, so refreshAdapter
     * updates whichever item was tapped last.
     */
    private var pos: Int = 0
    /**
     * Starts at 0, which limits free access to the first item, until onViewCreated replaces it
     * through updateIndex.
     */
    private var index: Int? = 0
    private val sectionsAdapter = SectionsAdapter()

    /**
     * The listener is built at construction, before any view exists; requireActivity is only
     * reached at click time, when the fragment is attached.
     */
    init {
        sectionsAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val section = adapter.getItem(position) as? Section
            if (section != null) {
                val name = section.name
                UmengEvent.onEvent(requireActivity(), "sygh_syxt_Bck")
                this.pos = position
                // With index 2, positions 0 to 2 open the section and position 3 shows the dialog;
                // with index null every position opens.
                if (index != null && position > (index as Int)) {
                    CareerClickUtil.showVipDialog(activity)
                } else {
                    CareerSchoolSectionActivity.start(
                        section.coverImg,
                        section.id,
                        name,
                        section.charterNo,
                        requireActivity()
                    )
                }
            }
        }
    }

    // Items after this position require a membership; null means no limit
    private fun updateIndex(it: Int) {
        // Example: functionType 2 for a non-member with role 1 gives 0; functionType 5 with role 3
        // gives null; the default functionType 0 gives null.
        this.index = when (it) {
            2 -> if (!StudentInfoSPCache.isMember() && UserInfoSPCache.getCareerVipRole() <= 2) 0 else null
            1, 3, 4, 5, 6, 7 -> if (UserInfoSPCache.getCareerVipRole() <= 2) 2 else null
            else -> null
        }

    }

    companion object {
        /**
         * A null id is stored as an empty string, so onViewCreated still finds it and calls
         * getData.
         */
        fun newInstance(parameterId: String?, functionType: Int = 0): CareerVideoFragment {
            val fragment = CareerVideoFragment()
            fragment.arguments = Bundle().apply {
                putString(PARAMETER_ID, parameterId ?: "")
                putInt(FUNCTION_TYPE, functionType)
            }
            return fragment
        }

        const val PARAMETER_ID = "parameterId"
        const val FUNCTION_TYPE = "functionType"
    }

    fun getData(menuId: String?) {
        // Each call creates a new presenter, which answers through setListData or getListDataError
        // on this fragment.
        CareerSchoolPresenter(this).loadSchoolList(menuId)
    }

    override fun getListDataError() {
        // The grid keeps whatever data it already shows; only the empty page is made visible.
        requireView().findViewById<YxPage1A>(R.id.pageEmpty).visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_career_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so events are handled only while the view
        // exists.
        EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = GridLayoutManager(this.context, 2)
            adapter = sectionsAdapter
        }
        arguments?.let { bundle ->
            bundle.getString(PARAMETER_ID)?.let {
                getData(it)
            }
            (bundle.getInt(FUNCTION_TYPE)).let {
                updateIndex(it)
            }
        }
    }


    @Subscribe
    fun refreshAdapter(result: CareerXtPlayEntity) {
        // A null browse count skips the update entirely.
        result.browseCount?.toLong()?.let {
            sectionsAdapter.run {
                // Guards against a list replaced since the click; for example, pos 5 with 4 items
                // changes nothing.
                if (data.size - 1 >= pos) {
                    (data[pos] as Section).studyingNum = it
                    notifyItemChanged(pos)
                }
            }
        }
    }

    override fun setListData(data: CareerSchoolListEntity?) {
        // The sections of every entry are shown, entry after entry. A null or empty list leaves
        // the adapter unchanged.
        val listData: MutableList<Section> = mutableListOf()
        data?.list?.forEach {
            // Example: entries holding 2 and 3 sections give 5 grid items, in that order.
            listData.addAll(it.sections)
        }
        if (!data?.list.isNullOrEmpty()) sectionsAdapter.setNewData(listData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
