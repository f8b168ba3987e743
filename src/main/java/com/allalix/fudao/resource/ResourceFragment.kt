/*
 * Shows a tabbed pager of resource list pages, either embedded or shown as a dialog, with the
 * ResourceMode from the arguments choosing how many tabs there are and which tab types they hold.
 * onActivityCreated wires everything in one pass: the presenter, an image picker whose picked
 * files go to the presenter for upload, the widgets shown in dialog or embedded form, the pager,
 * and the search controls. The adapter caches each ResourceListFragment by position when it is
 * instantiated. Search, filtering and refreshAllResources all reach pages only through that cache,
 * so a page that has not been instantiated receives none of them. Search has two states, switched
 * by enterSearchMode and exitSearchMode, and the tab strip is restyled after layout through
 * reflection.
 */
package com.allalix.fudao.resource

import android.content.Context
import android.os.Bundle
import android.support.constraint.Group
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.api.fudao.FudaoApi
import com.allalix.fudao.api.resource.ResourceMode
import com.allalix.fudao.api.resource.base.OnResourceSelectListener
import com.allalix.fudao.resource.list.ResourceListFragment
import com.allalix.fudao.resource.list.ResourceTabType
import com.allalix.hfs.fudao.extensions.resource.getDimenSize
import com.allalix.hfs.fudao.extensions.sysapi.hideKeyboardInView
import com.allalix.hfs.fudao.extensions.view.getTxtOrEmpty
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import com.allalix.hfs.fudao.tools.ImagePicker
import com.allalix.hfs.fudao.widget.HackyViewPager
import com.allalix.yxdnaui.YxTitleBar1b
import com.allalix.yxdnaui.bindListPopupWindow

import org.jetbrains.anko.collections.forEach
import org.jetbrains.anko.dip
import org.jetbrains.anko.support.v4.onPageChangeListener

import timber.log.Timber

class ResourceFragment : BaseDialogFragment(), ResourceContract.View {

    companion object {
        private const val ARG_RESOURCE_MODE = "resourceFragment_resourceMode"
        /**
         * The mode is stored as a Serializable. onActivityCreated reads it back and falls back to
         * TAB_MODE when the argument is missing or is not a ResourceMode.
         */
        fun newInstance(resourceMode: ResourceMode): ResourceFragment {
            val fragment = ResourceFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_RESOURCE_MODE, resourceMode)
            fragment.arguments = bundle
            return fragment
        }


    }

    override fun getContentViewId(): Int
        = R.layout.fragment_resource

    private lateinit var resourceMode: ResourceMode

    /**
     * True only in FUDAO_MODE. getPageTitle uses it to give position 2 a title of its own.
     */
    private var inFudao = false

    /**
     * Copied into each list page only when this fragment shows as a dialog, and only at the moment
     * the page is instantiated. It must be set before the pages are created, because a later
     * change does not reach pages that already exist.
     */
    var onResourceSelectListener: OnResourceSelectListener? = null

    private lateinit var imagePicker: ImagePicker

    override lateinit var presenter: ResourceContract.Presenter

    /**
     * Stays null when ARouter returns no provider. getPageTitle then uses its fixed fallback
     * title.
     */
    private var fudaoApi: FudaoApi? = null;

    private lateinit var pagerAdapter: ResourcePagerAdapter

    /**
     * resourceMode must be assigned before pagerAdapter is attached, because getCount and getItem
     * read it. The presenter is created before the picker callback that uses it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fudaoApi = ARouter.getInstance().navigation(FudaoApi::class.java)
        presenter = ResourcePresenter(this)
        // ADJUST_NOTHING stops the window from resizing when the keyboard opens, and STATE_HIDDEN
        // keeps the keyboard closed when the window appears. This only takes effect when a dialog
        // exists.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        resourceMode = arguments?.getSerializable(ARG_RESOURCE_MODE) as? ResourceMode
                ?: ResourceMode.TAB_MODE
        inFudao = resourceMode == ResourceMode.FUDAO_MODE

        imagePicker = ImagePicker.create(requireActivity(), false)
        // Each picked file is handed straight to the presenter for upload. The fragment keeps no
        // copy of it.
        imagePicker.onImagePicked = { file ->
            Timber.d("Pick image: ${file.absolutePath}")
            presenter.uploadResource(file)
        }

        if (resourceMode == ResourceMode.TAB_MODE) {
            requireView().findViewById<YxTitleBar1b>(R.id.afdTitleBar).getLeftIconView().visibility = View.GONE
        }

        // As a dialog, the title bar and add button are hidden and the dialog group with its own
        // dismiss icon is shown. Embedded, the reverse applies.
        if (showsDialog) {
            requireView().findViewById<YxTitleBar1b>(R.id.afdTitleBar).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.addResourceTv).visibility = View.GONE
            requireView().findViewById<Group>(R.id.dialogWidgetGroup).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.dismissIv).onClick {
                dismiss()
            }
        } else {
            requireView().findViewById<YxTitleBar1b>(R.id.afdTitleBar).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.addResourceTv).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.dialogWidgetGroup).visibility = View.GONE

            // Popup item index 0 opens the camera and index 1 opens the gallery. Any other index
            // does nothing.
            requireView().findViewById<TextView>(R.id.addResourceTv).bindListPopupWindow(arrayOf("拍照上传", "选择照片")) {
                setOnItemClickListener { parent, view, index, id ->
                    when (index) {
                        0 -> imagePicker.pickFromCamera()
                        1 -> imagePicker.pickFromGallery()
                        else -> {

                        }
                    }
                }
            }
        }

        // Uses childFragmentManager so the pages are nested inside this fragment and are restored
        // along with it.
        pagerAdapter = ResourcePagerAdapter(childFragmentManager)
        requireView().findViewById<HackyViewPager>(R.id.viewPager).adapter = pagerAdapter
        // A limit of 3 keeps every page alive in the 3- and 4-tab modes. In FUDAO_MODE, when the
        // pager sits at position 0, page 4 is not created until the user moves toward it.
        requireView().findViewById<HackyViewPager>(R.id.viewPager).offscreenPageLimit = 3

        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<HackyViewPager>(R.id.viewPager))
        // INVISIBLE rather than GONE keeps the tabs laid out, so they have sizes by the time the
        // posted restyle runs and becomes visible.
        requireView().findViewById<TabLayout>(R.id.tabLayout).visibility = View.INVISIBLE


        val searchView = requireView().findViewById<EditText>(R.id.searchView)
        // On each page change, the placeholder search text is cleared and the new page's
        // searchFilter is set from that cleared text. This makes every page open unfiltered.
        requireView().findViewById<HackyViewPager>(R.id.viewPager).onPageChangeListener {
            onPageSelected {
                searchView.setText("")
                val currentFragment = pagerAdapter.getCurrentFragment()
                currentFragment?.searchFilter = searchView.getTxtOrEmpty()
            }
        }


        // Clears the current page's filter the same way a page change does, then restores the
        // normal layout.
        requireView().findViewById<TextView>(R.id.cancelTv).onClick {
            searchView.setText("")
            val currentFragment = pagerAdapter.getCurrentFragment()
            currentFragment?.searchFilter = searchView.getTxtOrEmpty()
            exitSearchMode()
        }


        // Tapping the placeholder field only switches into search mode. The query itself is typed
        // into realSearchView.
        searchView.onClick {
            enterSearchMode()
        }

        // Runs the current page's search with the realSearchView text. It does nothing if the
        // current page is not cached yet.
        requireView().findViewById<ImageView>(R.id.realSearchIv).onClick {
            val currentFragment = pagerAdapter.getCurrentFragment()
            currentFragment?.let {
                requireView().findViewById<EditText>(R.id.realSearchView)?.let {
                    currentFragment.search(it.getTxtOrEmpty())
                }

            }
        }

        // The keyboard's Search action does the same as the search icon, after hiding the
        // keyboard. Returning true consumes that action, and any other action returns false and
        // keeps its default handling.
        requireView().findViewById<EditText>(R.id.realSearchView).setOnEditorActionListener { v, actionId, event ->


            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(v)
                val currentFragment = pagerAdapter.getCurrentFragment()
                currentFragment?.let {
                    requireView().findViewById<EditText>(R.id.realSearchView)?.let {
                        currentFragment.search(it.getTxtOrEmpty())
                    }
                }
                true
            } else {
                false
            }
        }

        // Posted so it runs after a layout pass. The view?. guard covers the case where the
        // fragment's view is gone by the time the runnable runs.
        requireView().findViewById<TabLayout>(R.id.tabLayout).post {

            view?.findViewById<TabLayout>(R.id.tabLayout)?.let { tabs ->

                tabs.visibility = View.VISIBLE
                try {
                    // Reads the private tab strip that holds the tab views. If the field or access
                    // is missing, the exception is caught and the tabs stay visible with default
                    // styling, because visibility was set before the try.
                    val field = tabs.javaClass.getDeclaredField("mTabStrip")
                    field.isAccessible = true
                    val linearLayout = field.get(tabs)


                    val mTabStrip = linearLayout as LinearLayout

                    // Converts 10 dp to pixels. At density 3 this gives 30 px for each side
                    // margin.
                    val p = requireActivity().dip(10)

                    for (i in 0 until mTabStrip.childCount) {
                        val tabView = mTabStrip.getChildAt(i)

                        //拿到tabView的mTextView属性
                        val mTextViewField = tabView.javaClass.getDeclaredField("mTextView")
                        mTextViewField.isAccessible = true

                        val mTextView = mTextViewField.get(tabView) as TextView

                        // Padding is removed so the tab's width comes only from its text.
                        tabView.setPadding(0, 0, 0, 0)

                        //测量mTextView的宽度，作为tab的宽度
                        var width = mTextView.width
                        // Before layout the text view reports a width of 0. measure(0, 0) passes
                        // UNSPECIFIED specs, which gives its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0)
                            width = mTextView.measuredWidth
                        }

                        //设置tab左右间距,间距为10dp
                        mTextView.ellipsize = TextUtils.TruncateAt.END
                        mTextView.isSingleLine = true
                        mTextView.textSize = getDimenSize(R.dimen.T06)
                        val params = tabView.layoutParams as LinearLayout.LayoutParams
                        // The tab gets exactly the measured width plus margin p on each side. For
                        // example, 120 px of text at density 3 takes up 180 px.
                        params.width = width
                        params.leftMargin = p
                        params.rightMargin = p
                        tabView.layoutParams = params

                        tabView.invalidate()
                    }

                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

            }
        }
    }

    private fun hideKeyboard(view: View) {
        hideKeyboardInView(view)
    }

    /**
     * The EditText must already hold focus for showSoftInput to open the keyboard, which is why
     * enterSearchMode requests focus first.
     */
    private fun showKeyboard(editText: EditText) {
        val inMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inMethodManager.showSoftInput(editText, 0)
    }

    /**
     * Hides the tabs, the add button and the placeholder search row, then shows cancel and the
     * real search row. The real field is emptied, made focusable and focused before the keyboard
     * is opened.
     */
    private fun enterSearchMode() {
        requireView().findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
        requireView().findViewById<View>(R.id.tabLayoutWrap).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.addResourceTv).visibility = View.GONE
        requireView().findViewById<View>(R.id.searchLayout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.cancelTv).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.realSearchLl).visibility = View.VISIBLE

        requireView().findViewById<EditText>(R.id.realSearchView).setText("")

        requireView().findViewById<EditText>(R.id.realSearchView).isFocusableInTouchMode = true
        requireView().findViewById<EditText>(R.id.realSearchView).requestFocus()
        showKeyboard(requireView().findViewById<EditText>(R.id.realSearchView))
    }

    /**
     * Brings addResourceTv back only when embedded, following the same rule onActivityCreated
     * applies.
     */
    private fun exitSearchMode() {
        requireView().findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
        if (showsDialog) {
            requireView().findViewById<TextView>(R.id.addResourceTv).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.addResourceTv).visibility = View.VISIBLE
        }

        requireView().findViewById<View>(R.id.tabLayoutWrap).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.searchLayout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.cancelTv).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.realSearchLl).visibility = View.GONE

        hideKeyboard(requireView().findViewById<TabLayout>(R.id.tabLayout))
    }

    /**
     * Clears any text the framework restored into the placeholder field, so it starts empty after
     * a restore.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        requireView().findViewById<EditText>(R.id.searchView).setText("")
    }

    /**
     * Refreshes only the pages in the adapter's cache. A page that was never instantiated is not
     * touched.
     */
    override fun refreshAllResources() {
        pagerAdapter.getFragments().forEach { key, value ->
            value.refresh()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An inner class, so it can read resourceMode, inFudao, showsDialog and the host's listener.
     */
    inner class ResourcePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Keyed by position. Entries are added in instantiateItem and never removed, so once a
         * page has been created it keeps its entry.
         */
        private val fragments = SparseArray<ResourceListFragment>()

        fun getFragments(): SparseArray<ResourceListFragment> {
            return fragments
        }


        /**
         * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
         * this position. A restored page comes back through here without getItem, so it is cached
         * here and not in getItem. Listeners are therefore also set here, so restored pages get
         * them too.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as ResourceListFragment
            fragments.put(position, fragment)
            // The select listener is passed on only in dialog form, but the close listener is
            // always set.
            if (this@ResourceFragment.showsDialog) {
                fragment.onResourceSelectListener = this@ResourceFragment.onResourceSelectListener
            }
            fragment.onCloseResourceDialogListener = {
                this@ResourceFragment.dismiss()
            }
            return fragment
        }

        override fun getItem(position: Int): Fragment {
            // Creates a fresh page for this position's tab type and mode. The listeners are also
            // set again in instantiateItem, so the pages restored there get them too.
            return ResourceListFragment.newInstance(getTabType(position), resourceMode).apply {
                if (this@ResourceFragment.showsDialog) {
                    onResourceSelectListener = this@ResourceFragment.onResourceSelectListener
                }
                onCloseResourceDialogListener = {
                    this@ResourceFragment.dismiss()
                }
            }
        }

        override fun getCount(): Int {
            // These counts match the position ranges in getTabType: 4 for TAB_MODE, 5 for
            // FUDAO_MODE and 3 for CHAT_MODE.
            return when (resourceMode) {
                ResourceMode.TAB_MODE -> 4
                ResourceMode.FUDAO_MODE -> 5
                ResourceMode.CHAT_MODE -> 3
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            // In FUDAO_MODE, position 2 is the PERSONALCOURSEWARE tab. Its title uses the service
            // name if there is one, otherwise the device ID, otherwise a fixed string. Every other
            // tab uses its tab type's hint.
            if (inFudao && position == 2) {
                val fudaoApi = fudaoApi
                if (fudaoApi != null) {
                    return fudaoApi.getServiceName()?.let { "${it}的讲义" } ?: (fudaoApi.getDeviceId()?.let {
                        "${it}的讲义"
                    } ?: "学生的讲义")
                } else {
                    return "学生的讲义"
                }
            }
            return getTabType(position).hint
        }

        /**
         * Maps a position to a tab type for each mode. For example, CHAT_MODE position 1 gives
         * IMAGE, while FUDAO_MODE position 1 gives COURSEWARE. A position outside the mode's range
         * throws IllegalArgumentException.
         */
        private fun getTabType(position: Int): ResourceTabType {
            return when (resourceMode) {
                ResourceMode.TAB_MODE -> {
                    return when (position) {
                        0 -> ResourceTabType.DOCUMENT
                        1 -> ResourceTabType.COURSEWARE
                        2 -> ResourceTabType.IMAGE
                        3 -> ResourceTabType.FAVORITE
                        else -> throw IllegalArgumentException("Resource tab position is $position")
                    }
                }
                ResourceMode.FUDAO_MODE -> {
                    return when (position) {
                        0 -> ResourceTabType.DOCUMENT
                        1 -> ResourceTabType.COURSEWARE
                        2 -> ResourceTabType.PERSONALCOURSEWARE
                        3 -> ResourceTabType.IMAGE
                        4 -> ResourceTabType.FAVORITE
                        else -> throw IllegalArgumentException("Resource tab position is $position")
                    }
                }
                ResourceMode.CHAT_MODE -> {
                    return when (position) {
                        0 -> ResourceTabType.DOCUMENT
                        1 -> ResourceTabType.IMAGE
                        2 -> ResourceTabType.FAVORITE
                        else -> throw IllegalArgumentException("Resource tab position is $position")
                    }
                }
            }
        }


        fun getCurrentFragment(): ResourceListFragment? {
            // Looks up the pager's current item in the cache. The result is null when that page
            // has not been instantiated yet.
            val index = requireView().findViewById<HackyViewPager>(R.id.viewPager).currentItem
            return fragments.get(index)
        }
    }
}
