/*
 * Shows a swipeable image preview driven by a presenter. The fragment reads a serialized model, a
 * start index and a background flag from its arguments, builds the presenter, wires the pager and
 * arrow buttons, then asks the presenter to load images. setImageCount sets the page count the
 * adapter reports, and every page the pager creates asks the presenter for its image. Pages are
 * found again through a per-index view tag, so loading, drawing, rotation and rect queries only
 * reach pages the pager currently holds. Arrow and index-label visibility is recomputed on every
 * page change, count change and paging toggle.
 */
package com.allalix.hfs.fudao.widget.preview.previewpager1

import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.allalix.afd.widget.R
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.extensions.view.inflate2
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.AfdPhotoView
import com.allalix.utils.GlideApp
import kotlinx.android.synthetic.main.fragment_preview_pager.*
import kotlinx.android.synthetic.main.item_preview.view.*
import org.jetbrains.anko.support.v4.onPageChangeListener

class PreviewPagerFragment : BaseFragment(), PreviewContract.View {
    override lateinit var presenter: PreviewContract.Presenter

    /**
     * Page count the adapter reports; it stays 0 until setImageCount runs, so the pager shows no
     * pages before then.
     */
    private var pageCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_preview_pager, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The model argument is required: a missing value, or one that is not a PreviewModel,
        // makes the !! below throw.
        val previewModel = arguments?.get(modelArgKey) as? PreviewModel
        val targetIndex = arguments?.getInt(targetIndexArgKey) ?: 0
        val isForNormal = arguments?.getBoolean(isForNormalArgKey)?:false
        presenter = PreviewPresenter(this, previewModel!!, targetIndex)

        if (isForNormal) {
            rootLayout.setBackgroundResource(R.color.c13)
        }

        // The adapter and listener are attached before presenter.loadImages, so setImageCount, if
        // it is called during loading, updates a pager already wired to this adapter.
        hackyViewPager.adapter = adapter
        hackyViewPager.onPageChangeListener {
            onPageSelected {
                updateControls()
            }
        }
        previousIv.onClick {
            // updateControls hides this arrow on the first page and the next arrow on the last
            // page.
            hackyViewPager.currentItem -= 1
        }
        nextIv.onClick {
            hackyViewPager.currentItem += 1
        }
        presenter.loadImages()
    }


    /**
     * Each call turns the current page's photo a further -90 degrees; nothing happens if that page
     * view is not found.
     */
    fun rotate(){
        val targetPageView = findPageView(hackyViewPager.currentItem)
        if (targetPageView != null) {
            val photoView = targetPageView.findViewById<AfdPhotoView>(R.id.photoView)
            photoView?.setRotationBy(-90F)
        }
    }

    /**
     * Gives the current photo's rotation truncated to Int, or 0 when the page or photo view is
     * absent.
     */
    fun getRotateDegree():Int{
        val targetPageView = findPageView(hackyViewPager.currentItem)
        if (targetPageView != null) {
            val photoView = targetPageView.findViewById<AfdPhotoView>(R.id.photoView)
            photoView?.let {
                return it.rotateDegree.toInt()
            }
        }
        return 0
    }

    /**
     * Example: count 5 and index 2 make the adapter report 5 pages, jump without animation to the
     * third page and show "3 / 5".
     */
    override fun setImageCount(count: Int, index: Int) {
        pageCount = count
        adapter.notifyDataSetChanged()
        hackyViewPager.setCurrentItem(index, false)
        updateControls()
    }

    override fun showMainLoading(isShowLoading: Boolean) {
        if (isShowLoading) {
            mainProgressBar.show()
        } else {
            mainProgressBar.hide()
        }
    }

    /**
     * Only reaches a page the pager currently holds; any other index is ignored.
     */
    override fun showLoadingAt(index: Int, isShowLoading: Boolean) {
        if (isShowLoading) {
            findPageView(index)?.itemProgressBar?.show()
        } else {
            findPageView(index)?.itemProgressBar?.hide()

        }
    }

    /**
     * GlideApp loads at the original size or capped at the screen size, and plain Glide uses its
     * default sizing; nothing loads if the page is not held.
     */
    override fun showImageAt(index: Int, imageUri: Uri, useGlideApp: Boolean, fullSize: Boolean) {
        if (useGlideApp) {
            if (fullSize){
                findPageView(index)?.photoView ?.let { photoView ->
                    GlideApp.with(photoView.context)
                            .load(imageUri)
                            .override( Target.SIZE_ORIGINAL,
                                    Target.SIZE_ORIGINAL)
                            .into(photoView)
                }
            }else {
                findPageView(index)?.photoView?.let { photoView ->
                    GlideApp.with(photoView.context)
                            .load(imageUri)
                            .override(photoView.context.screenWidth(), photoView.context.screenHeight())
                            .into(photoView)
                }
            }
        } else {
            findPageView(index)?.photoView?.let { photoView ->
                Glide.with(photoView.context)
                        .load(imageUri)
                        .into(photoView)
            }
        }
    }

    /**
     * Uses the current index, which is -1 once the pager view is gone.
     */
    fun getCurrentDisplayUri(): Uri? {
        return presenter.getImageUriAt(getCurrentIndex())
    }

    /**
     * Gives the current photo's display rect, or null if the page is not found.
     */
    fun getCurrentDisplayRect():RectF?{
        val targetPageView = findPageView(getCurrentIndex())
        if (targetPageView != null) {
            val photoView = targetPageView.findViewById<AfdPhotoView>(R.id.photoView)
            return  photoView?.displayRect
        }
        return null
    }

    /**
     * Falls back to -1 when the synthetic pager reference is null, as after the view is destroyed.
     */
    fun getCurrentIndex() = hackyViewPager?.currentItem ?: -1

    /**
     * Disabling paging also hides both arrows and the index label through updateControls.
     */
    fun setPagingEnable(enable: Boolean) {
        hackyViewPager?.setPagingEnabled(enable)
        updateControls()
    }

    /**
     * Property initializers run at construction, so the adapter exists before onActivityCreated
     * uses it.
     */
    private val adapter = PreviewAdapter()

    /**
     * Example: with 4 pages on index 0, the previous arrow is hidden, the next arrow is shown and
     * the label reads "1 / 4". With one page, or with paging off, all three controls are hidden.
     */
    fun updateControls() {
        if (pageCount > 1 && hackyViewPager.isPagingEnabled) {
            val currentIndex = hackyViewPager.currentItem
            setPreviousVisible(currentIndex != 0)
            setNextVisible(currentIndex != pageCount - 1)
            setPageIndexVisible(true)
            pageIndexTv.text = "${getCurrentIndex() + 1} / $pageCount"
        } else {
            setPreviousVisible(false)
            setNextVisible(false)
            setPageIndexVisible(false)
        }
    }


    /**
     * Each page is tagged with its position so findPageView can locate it later, and creating a
     * page triggers that page's image request.
     */
    private inner class PreviewAdapter : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val rootView = container.inflate2(R.layout.item_preview, false)
            rootView.tag = getPageTag(position)
            container.addView(rootView)
            presenter.loadImageAt(position)
            return rootView
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        override fun getCount(): Int = pageCount

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every held page, so each refresh
         * re-inflates the pages and requests their images again.
         */
        override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    }

    private fun setPageIndexVisible(shown: Boolean) {
        pageIndexTv?.visibility = if (shown) View.VISIBLE else View.GONE
    }

    private fun setPreviousVisible(shown: Boolean) {
        previousIv?.visibility = if (shown) View.VISIBLE else View.GONE
    }

    private fun setNextVisible(shown: Boolean) {
        nextIv?.visibility = if (shown) View.VISIBLE else View.GONE
    }

    /**
     * Searches the pager's views by tag, so pages that are not yet created or are already
     * destroyed give null.
     */
    private fun findPageView(index: Int): View? = hackyViewPager?.findViewWithTag<View>(getPageTag(index))

    /**
     * instantiateItem and findPageView must build the same tag for an index, or no page will ever
     * be found.
     */
    private fun getPageTag(index: Int): String = "PreviewPager_item_tag_$index"


    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * These keys are shared by newInstance and onActivityCreated, so both must use the same
         * strings.
         */
        private const val modelArgKey = "preview_modle"
        private const val targetIndexArgKey = "target_index"
        private const val isForNormalArgKey = "is_for_normal"
        /**
         *    根据图片列表类型来展示
         *    @param previewMolel : PreviewModel
         *    @param index : 默认是0  展示图片所在的下标
         */
        fun newInstance(previewMolel: PreviewModel, index: Int = 0,isForNormal:Boolean = false): PreviewPagerFragment {
            // The model goes in through putSerializable, so PreviewModel must be Serializable;
            // index defaults to 0 and isForNormal to false.
            val fragment = PreviewPagerFragment()
            val argument = Bundle()
            argument.putSerializable(modelArgKey, previewMolel)
            argument.putInt(targetIndexArgKey, index)
            argument.putBoolean(isForNormalArgKey,isForNormal)
            fragment.arguments = argument
            return fragment
        }
    }
}
