/*
 * Loads the school list without a menu id once the activity is created, then shows it in a
 * vertical list. Only entries whose id matches a sub menu of a menu with functionType 2 are kept.
 * Each result builds a new adapter whose listener receives the item and a membership flag: members
 * open the section screen and non-members open the pay page. Child clicks on SubMenu items open
 * the video screen once the permission check passes.
 */
package com.allalix.career.school.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.career.CareerClickUtil
import com.allalix.career.R
import com.allalix.career.school.CareerSchoolPresenter
import com.allalix.career.school.CareerSchoolView
import com.allalix.career.school.activity.CareerSchoolSectionActivity
import com.allalix.career.school.activity.CareerVideoActivity
import com.allalix.career.school.adapter.CareerSchoolVideoAdapterNew
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.utils.UmengEvent
import com.allalix.yxrequest.career.school.entity.CareerSchoolListEntity
import com.allalix.yxrequest.career.school.entity.ItemData
import com.allalix.yxrequest.career.school.entity.SubMenu

class CareerVideoFragmentNew : BaseFragment(), CareerSchoolView {

    companion object {
        fun newInstance(): CareerVideoFragmentNew {
            return CareerVideoFragmentNew()
        }

    }

    fun getData(menuId: String?) {
        CareerSchoolPresenter(this).loadSchoolList(menuId)
    }

    /**
     * Replaced by a new instance on every non-null result; null until the first one arrives.
     */
    private var adapter: CareerSchoolVideoAdapterNew? = null

    private val TAG = "CareerVideoFragmentNew"
    /**
     * The LinkedHashMap keeps insertion order; a repeated id overwrites the value but keeps its
     * first position.
     */
    private val itemMap: HashMap<String, ItemData> = LinkedHashMap()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The load starts here, after onCreateView has inflated the layout that setListData looks
        // up.
        getData(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_career_recycleview, container, false)
    }

    override fun setListData(data: CareerSchoolListEntity?) {
        data?.let { dataX ->
            val visibleIds = mutableListOf<String>()
            val menuList: MutableList<ItemData> = mutableListOf()
            // Only sub menus of video menus are shown
            dataX.menuList.filter { it.functionType == 2 }.forEach {  n->
                n.subMenu.forEach {
                    // Ids from all matching menus are pooled; duplicates do no harm, since the
                    // list is only used with contains.
                    visibleIds.add(it._id)
                }
            }

            dataX.list.forEach {
                // List order is kept: with visible ids a and c and entries a, b, c, the list shows
                // a then c.
                if (visibleIds.contains(it.id)) {
                    itemMap[it.id] = it
                    menuList.add(it)
                }
            }

            // For a member, a null item does nothing; a non-member goes to the pay page whatever
            // the item is.
            adapter = CareerSchoolVideoAdapterNew(listener = { it, isMember ->
                activity?.let {activity->
                    if (isMember) {
                        it?.let {
                            val name = it.name
                            UmengEvent.onEvent(requireActivity(), "sygh_syxt_Bck")
                            CareerSchoolSectionActivity.start(
                                    it.coverImg,
                                    it.id,
                                    name,
                                    it.charterNo,
                                    activity
                            )
                        }
                    } else {
                        CareerClickUtil.openPayPage(activity, true, text = "sycp_syxt_bf_pay")
                    }
                }

            }, listData = menuList)
            // Only items that are SubMenu react; any other item type is ignored.
            adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    activity?.let { t ->
                        if(CareerClickUtil.checkPermission(t, false, false)) {
                            (adapter.getItem(position) as? SubMenu)?.let {
                                CareerVideoActivity.start(t, it._id, it.functionType, it.name)
                            }
                        }
                    }
                }
            })
        }
        // Runs even when data is null, in which case the view gets the previous adapter or null;
        // the list view is looked up in the activity.
        activity?.let {
            it.findViewById<RecyclerView>(R.id.recycleView).apply {
                layoutManager = LinearLayoutManager(it)
                adapter = this@CareerVideoFragmentNew.adapter
            }
        }
    }

    /**
     * Errors are ignored, and the list keeps its previous state.
     */
    override fun getListDataError() {}


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
