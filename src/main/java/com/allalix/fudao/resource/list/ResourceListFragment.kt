/*
 * Shows one tab's list of resources and courseware and sends each tap either to a selection dialog
 * or to a full-screen preview. newInstance stores the tab type and mode in the arguments, and
 * onActivityCreated reads them back, wires the refresh layout, RecyclerView and adapter, then
 * creates the presenter and calls renderResult. Until that has run, the lateinit presenter,
 * adapter and tab type are unset, so members that touch them must not be used earlier. Courseware
 * taps go to the presenter by id, and the loaded container comes back through showCoursewareInfo.
 */
package com.allalix.fudao.resource.list

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.api.home.HomePageApi
import com.allalix.fudao.api.resource.ResourceMode
import com.allalix.fudao.api.resource.base.OnResourceSelectListener
import com.allalix.fudao.bussiness.account.reloadList
import com.allalix.fudao.resource.R
import com.allalix.fudao.resource.courseware.CoursewareShowFragment
import com.allalix.fudao.resource.crop.cropCourseware
import com.allalix.fudao.resource.crop.cropResource
import com.allalix.fudao.resource.preview.ResourcePreviewFragment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareContainer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.toOldBean
import com.allalix.hfs.fudao.datasource.repositories.entities.ResourceWrapperEntity
import com.allalix.hfs.fudao.extensions.fragment.addFragmentWithBacktask
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.ContentSwipeRefreshLayout
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import com.allalix.yxdnaui.yxdialog

class ResourceListFragment : BaseFragment(), ResourceListContract.View {

    companion object {
        private const val tabTypeArgKey = "ResourceListFragment_Resource_tab_type"
        private const val resourceModeArgKey = "ResourceListFragment_resourceMode"

        fun newInstance(resourceTabType: ResourceTabType, resourceMode: ResourceMode): ResourceListFragment {
            return ResourceListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(tabTypeArgKey, resourceTabType)
                    putSerializable(resourceModeArgKey, resourceMode)
                }
            }
        }
    }

    override lateinit var presenter: ResourceListContract.Presenter
    override lateinit var refreshDelegate: RefreshDelegate
    override lateinit var recyclerView: RecyclerView
    override lateinit var dataListDelegate: BaseQuickAdapter<ResourceWrapperEntity, *>
    lateinit var resourceTabType: ResourceTabType
    private var homePageApi: HomePageApi? = null

    //是否处于辅导模式下
    var isInFudao = false

    /**
     * Lazy, so it is built on first use and reads resourceTabType then; first use must come after
     * onActivityCreated has assigned it, or the lateinit read throws. Retry calls loadMore, not
     * reloadList.
     */
    override val defaultViewDelegate: SimpleDefaultView by lazy {
        val builder = EmptyErrorPageBuilder(requireContext())
                .emptyImageId(R.drawable.review_img_zy)
                .retryAction {
                    presenter.loadMore()
                }
        if (resourceTabType == ResourceTabType.PERSONALCOURSEWARE) {
            builder.emptyHint("老师可在“好分数辅导网站我的学生-辅导详情-点击在线备课”为学生准备讲义")
        } else {
            builder.emptyHint("暂时没有数据哦~")
        }
        builder.build()
    }
    /**
     * The value is stored even when the fragment is not attached; it is only forwarded to the
     * presenter through selectSubject while isAdded is true.
     */
    var searchFilter: String = ""
        set(value) {
            field = value
            if (isAdded) {
                presenter.selectSubject(field)
            }
        }
    var onResourceSelectListener: OnResourceSelectListener? = null
    var onCloseResourceDialogListener: (() -> Unit)? = null

    fun search(searchContent: String) {
        presenter.search(searchContent)
    }

    /**
     * The selection dialog needs both fudao mode and a listener; with either missing it falls back
     * to the preview screen. The dialog is hosted by this fragment's child fragment manager.
     */
    override fun showCoursewareInfo(info: CoursewareContainer, position: Int) {
        if (isInFudao && onResourceSelectListener != null) {
            cropCourseware(childFragmentManager, info, onResourceSelectListener!!, 0) {
                onCloseResourceDialogListener?.invoke()
            }

        } else {
            val coursewareShowFragment = CoursewareShowFragment.newInstance(info)
            // When ARouter supplies no HomePageApi, nothing is shown, because there is no
            // container id to add the fragment to.
            homePageApi?.let { api ->
                activity?.addFragmentWithBacktask(coursewareShowFragment, api.containerId())
            }
        }

    }

    override fun refresh() {
        presenter.reloadList()
    }

    /**
     * A null item ends the call, so a row with neither courseware nor a resource does nothing.
     */
    private fun showResource(item: ResourceItem?) {
        if (item == null) {
            return
        }
        // Unlike courseware, a listener alone is enough here. The mode passed is FUDAO_MODE or
        // CHAT_MODE, never TAB_MODE, and the dialog is hosted by the activity's fragment manager.
        if (onResourceSelectListener != null) {
            cropResource(requireActivity()
                    .supportFragmentManager,
                    if (isInFudao) ResourceMode.FUDAO_MODE else ResourceMode.CHAT_MODE,
                            item.toOldBean(),
                            onResourceSelectListener!!,
                            0) {
                        onCloseResourceDialogListener?.invoke()
                    }
        } else {
            val fragment = ResourcePreviewFragment.newInstance(item)
            homePageApi?.let { api ->
                activity?.addFragmentWithBacktask(fragment, api.containerId())
            }
        }
    }

    private fun selectCourseware(item: CoursewareItem?, position: Int) {
        if (item == null) {
            return
        }
        // The item's id and list position go to the presenter; the result is expected back through
        // showCoursewareInfo with the same position.
        presenter.loadPage(item.id, position)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (isResumed) {

            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_resource_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing or wrongly typed arguments fall back to ALL and TAB_MODE, so a fragment created
        // without newInstance still starts.
        resourceTabType = arguments?.getSerializable(tabTypeArgKey) as? ResourceTabType ?: ResourceTabType.ALL
        val resourceMode = arguments?.getSerializable(resourceModeArgKey) as? ResourceMode ?: ResourceMode.TAB_MODE
        // Only FUDAO_MODE sets the flag; CHAT_MODE and TAB_MODE both leave it false.
        isInFudao = resourceMode == ResourceMode.FUDAO_MODE
        // May be null when no provider is registered; the preview paths check for this.
        homePageApi = ARouter.getInstance().navigation(HomePageApi::class.java)

        view!!.findViewById<ContentSwipeRefreshLayout>(R.id.refreshLayout).let { layout ->
            layout.setOnRefreshListener {
                presenter.reloadList()
            }

            this.refreshDelegate = RefreshWrapper(layout)
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            this.recyclerView = recyclerView
        }
        // The flag is read once here, so a listener assigned after this point does not change how
        // the adapter was built.
        ResourceListAdapter(onResourceSelectListener != null).apply {
            bindToRecyclerView(this@ResourceListFragment.recyclerView)
            // Paging at the list end and retry call loadMore, while pull-to-refresh reloads the
            // first page.
            setOnLoadMoreListener({ presenter.loadMore() }, this@ResourceListFragment.recyclerView)
            // The item is looked up through dataListDelegate when the tap happens; by then the
            // assignment at the end of this block has run.
            setOnItemClickListener { _, _, position ->
                val item = dataListDelegate.getItem(position)
                // A row with courseware takes the courseware path even if it also has a resource.
                when (item?.coursewareItem) {
                    null -> {
                        showResource(item?.resourceBean)
                    }
                    else -> {
                        selectCourseware(item?.coursewareItem, position)
                    }
                }
            }
            // Long press only acts on rows with a resource. Other rows return false, so the event
            // is not consumed.
            setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
                override fun onItemLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int): Boolean {
                    val item = dataListDelegate.getItem(position)
                    item?.resourceBean?.let { resourceItem ->
                        val dialog = activity?.yxdialog {
                            setContent("是否确认删除资源？")
                            yesBtn {
                                // Confirming passes the resource id to presenter.loadData;
                                // cancelling closes the dialog without a call.
                                presenter.loadData(resourceItem.id)
                            }
                            cancelBtn()
                        }
                        dialog?.show()
                        // Returns true whenever the row has a resource, even when activity is null
                        // and no dialog is shown.
                        return true
                    }
                    return false
                }

            })
            dataListDelegate = this
        }
        // The presenter is created last because it receives this view, whose refresh, list and
        // adapter fields are all set by now.
        presenter = ResourceListPresenter(resourceTabType, this)
        presenter.renderResult()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
