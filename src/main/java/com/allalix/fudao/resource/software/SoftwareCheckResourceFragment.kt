/*
 * Shows resources in a dialog, lets the user search them, and hands a tapped item on to a crop
 * step. onActivityCreated creates the presenter, wires the empty view, adapter, pull-to-refresh
 * and search box, and then asks for the first load. The presenter returns results through
 * showData. A tap only does something once a caller has set onResourceSelectListener.
 */
package com.allalix.fudao.resource.software

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.allalix.base.DefaultViewDelegate
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.api.resource.base.OnResourceSelectListener
import com.allalix.fudao.resource.R
import com.allalix.fudao.resource.crop.cropResource4SoftwareCheck
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.toOldBean
import com.allalix.hfs.fudao.extensions.resource.drawable.newGradientDrawable
import com.allalix.hfs.fudao.extensions.resource.drawable.setCorners
import com.allalix.hfs.fudao.extensions.resource.drawable.setSolidColor
import com.allalix.hfs.fudao.extensions.resource.fragmentColor
import com.allalix.hfs.fudao.extensions.resource.fragmentDpToPx
import com.allalix.hfs.fudao.extensions.sysapi.hideKeyboardInView
import com.allalix.hfs.fudao.extensions.view.getTxtOrEmpty
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.setBg
import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.ContentSwipeRefreshLayout
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder

class SoftwareCheckResourceFragment : BaseDialogFragment(), SoftwareCheckResourceContract.View {

    companion object {
        fun newInstance(): SoftwareCheckResourceFragment {
            return SoftwareCheckResourceFragment()
        }
    }

    override lateinit var defaultViewDelegate: DefaultViewDelegate
    override lateinit var refreshDelegate: RefreshDelegate

    override fun getContentViewId(): Int = R.layout.fragment_software_check_resource

    override lateinit var presenter: SoftwareCheckResourceContract.Presenter

    private lateinit var adapter: SoftwareCheckResourceAdapter


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assigned first because the retry action, refresh listener and search handler below all
        // call the presenter.
        presenter = SoftwareCheckResourcePresenter(this)

        // ADJUST_NOTHING stops the dialog from resizing when the keyboard opens, and STATE_HIDDEN
        // keeps the keyboard closed when the dialog appears.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The same object serves as the adapter's empty view below, where it is cast to View.
        defaultViewDelegate = EmptyErrorPageBuilder(requireContext())
                .emptyHint("暂时没有数据哦~")
                .emptyImageId(R.drawable.review_img_zy)
                .retryAction {
                    presenter.refresh()
                }.build()

        val resourceList = requireView().findViewById<RecyclerView>(R.id.resourceList)
        adapter = SoftwareCheckResourceAdapter().apply {
            emptyView = defaultViewDelegate as View
            bindToRecyclerView(requireView().findViewById(R.id.resourceList))
            // The safe cast gives null for an item that is not a ResourceItem, and selectResource
            // ignores null.
            setOnItemClickListener { adapter, view, position ->
                selectResource(getItem(position) as? ResourceItem)
            }
        }
        resourceList.adapter = adapter

        val refreshLayout = requireView().findViewById<ContentSwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener {
            presenter.refresh()
        }
        // Wraps the same layout, so the presenter can end the refresh spinner through
        // refreshDelegate.
        refreshDelegate = RefreshWrapper(refreshLayout)

        var titleTv = requireView().findViewById<TextView>(R.id.titleTv)
        // The title background is built in code: a solid c30 fill, with 10dp passed as the second
        // and fourth of the five corner arguments.
        titleTv.setBg(newGradientDrawable {
            setCorners(0f, fragmentDpToPx(10),
                    0f, fragmentDpToPx(10),
                    0f)
            setSolidColor(fragmentColor(R.color.c30))
        })
        val cancelTv = requireView().findViewById<TextView>(R.id.cancelTv)
        val searchTv = requireView().findViewById<EditText>(R.id.searchTv)
        // Hides the keyboard and clears the query before closing the dialog.
        cancelTv.onClick {
            hideKeyboard(it)
            searchTv.setText("")
            this@SoftwareCheckResourceFragment.dismiss()
        }

        searchTv.onClick {
            openKeyBoard(searchTv)
        }


        // Only the IME search action is handled. Returning true consumes it, and false leaves
        // other actions to their default. Empty text calls loadMore and any other text calls
        // search, so "" runs loadMore() and "abc" runs search("abc").
        searchTv.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(v)
                if (v.getTxtOrEmpty().isEmpty()) {
                    presenter.loadMore()
                } else {
                    presenter.search(v.getTxtOrEmpty())
                }
                true
            } else {
                false
            }
        }

        // Runs last, after every view and delegate the presenter may touch has been set.
        presenter.refresh()
    }

    /**
     * setNewData replaces the whole list, so each refresh or search result overwrites what was
     * shown before.
     */
    override fun showData(list: List<ResourceItem>) {
        adapter.setNewData(list)
    }

    private fun hideKeyboard(v: View) {
        //强制隐藏键盘
        v.hideKeyboardInView()
    }

    private fun openKeyBoard(searchTv: EditText) {
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A flags value of 0 asks for the keyboard with no extra options.
        inputMethodManager.showSoftInput(searchTv, 0)
    }

    /**
     * Clears any search text that state restoration put back into the box.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (view?.findViewById<View>(R.id.searchTv) as EditText).setText("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A null item, or an unset listener, makes the tap do nothing.
     */
    private fun selectResource(item: ResourceItem?) {
        if (item == null) {
            return
        }
        onResourceSelectListener?.run {
            // Converts the item with toOldBean and passes it, the listener and 0 to the crop step
            // on the activity's fragment manager.
            cropResource4SoftwareCheck(requireActivity().supportFragmentManager, item.toOldBean(), this, 0)
        }
    }

    /**
     * Must be set by the caller for taps to reach the crop step.
     */
    var onResourceSelectListener: OnResourceSelectListener? = null
}
