/*
 * Shows a swipeable gallery of image URLs with a dot indicator, opening at a chosen position.
 * newInstance packs the URL list and the start index into the fragment arguments.
 * onActivityCreated reads them back before it wires up the pager and the indicator, so the adapter
 * cannot be used any earlier. Tapping a page closes the gallery. Inside a parent fragment this
 * pops the parent's child back stack; otherwise it triggers the activity's back handling.
 */
package com.allalix.hfs.fudao.widget.preview.previewpager2

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.chrisbanes.photoview.PhotoView
import com.allalix.afd.widget.R
import com.allalix.fudao.glide.showWithPlaceholder
import com.allalix.hfs.fudao.extensions.view.inflate2
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.HackyViewPager
import me.relex.circleindicator.CircleIndicator

class ImagesPreviewFragment : BaseFragment() {
    private var currentIndex: Int = 0
    /**
     * Set only in onActivityCreated; getCount and instantiateItem read it, so the adapter depends
     * on that call having run first.
     */
    private lateinit var urls :List<String>
    companion object {
        private const val URLS_KEY = "images_preview_urls"
        private const val INDEX_KEY = "images_preview_index"
        fun newInstance(urls:List<String>,index: Int): ImagesPreviewFragment {
            val fragment = ImagesPreviewFragment()
            val bundle = Bundle()
            // Copied into an ArrayList because Bundle stores string lists only in that form.
            bundle.putStringArrayList(URLS_KEY, ArrayList(urls))
            bundle.putInt(INDEX_KEY,index)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_images_previews, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments fall back to an empty list, which gives a pager with zero pages rather
        // than a crash.
        urls = arguments?.getStringArrayList(URLS_KEY)?: emptyList()
        currentIndex = arguments?.getInt(INDEX_KEY,0)?: 0

        view!!.findViewById<HackyViewPager>(R.id.viewPager).apply {
            adapter = PreViewAdapter()
            // Set after the adapter so the pager has pages to move to; ViewPager clamps an index
            // outside 0 until urls.size into that range.
            currentItem = currentIndex
        }

        // The indicator is attached after the adapter is set because it takes its dot count from
        // the pager's adapter.
        view!!.findViewById<CircleIndicator>(R.id.circleIndicator).setViewPager(view!!.findViewById<HackyViewPager>(R.id.viewPager) )

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    inner class PreViewAdapter  : PagerAdapter(){
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = container.inflate2(R.layout.item_images_preview, false)
            itemView.findViewById<PhotoView>(R.id.imageView).showWithPlaceholder(urls[position], R.color.c01)
            // The page view and its PhotoView get the same close handler. The isAdded check
            // ignores a tap that arrives after the fragment is detached, because requireActivity
            // would throw at that point.
            itemView.onClick {
                if (isAdded) {
                    val parentFragment = parentFragment
                    if (parentFragment != null) {
                        parentFragment.childFragmentManager.popBackStack()
                    } else {
                        requireActivity().onBackPressed()
                    }
                }
            }
            itemView.findViewById<PhotoView>(R.id.imageView).setOnClickListener (object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (isAdded) {
                        val parentFragment = parentFragment
                        if (parentFragment != null) {
                            parentFragment.childFragmentManager.popBackStack()
                        } else {
                            requireActivity().onBackPressed()
                        }
                    }
                }
            })

            container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Each page object is the inflated view itself, so destroyItem removes it directly and
            // isViewFromObject matches by identity.
            container.removeView(`object` as View)
        }
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return urls.size
        }

    }
}
