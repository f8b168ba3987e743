/*
 * Shows a full-screen dialog that pages through a list of image URLs under a title, both read from
 * the arguments bundle that newInstance writes. It wraps the list in a PreviewModel: the image
 * count is the list size, and each page's URI points to a local file that Glide downloads. That
 * model goes to a PreviewPagerFragment, which is placed in the preview container.
 */
package com.allalix.hfs.fudao.widget.preview

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.bumptech.glide.Glide
import com.allalix.afd.widget.R
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModelType
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewPagerFragment
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class MultiplePreviewFragment : BaseDialogFragment() {
    override fun getContentViewId(): Int = R.layout.fragment_multiple_preview

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isNeedFullScreen = true

        // If there are no arguments, the title is empty and the list is empty, so loadImageCount
        // emits 0.
        val titleName = arguments?.getString(TITLE_ARG) ?: ""
        val imageUrls = arguments?.getStringArrayList(URLS_ARG) ?: emptyList()

        val previewEntity = object : PreviewModel {
            override fun loadImageCount(context: Context): Flowable<Int> {
                // Emits one value, the list size; for example, three URLs emit 3.
                return Flowable.fromArray(imageUrls.size)
            }

            override var useOriginPicture: Boolean = false
            override val modelType: PreviewModelType
                get() = PreviewModelType.IMAGE_URL
            override val title: String
                get() = titleName

            // index must lie in 0 until imageUrls.size, or the list lookup throws. The Glide
            // request starts when this method is called, not when the Flowable is subscribed.
            override fun loadImageUriAt(index: Int, context: Context): Flowable<Uri> {

                val futureTarget = Glide.with(context)
                        .asFile()
                        .load(imageUrls[index])
                        .submit()


                // get() blocks until the file is downloaded, so the callable runs on the io
                // scheduler. It emits a file URI for the downloaded copy.
                return Flowable.fromCallable { Uri.fromFile(futureTarget.get()) }
                        .subscribeOn(Schedulers.io())
            }

        }


        val containerViewId = R.id.previewContainer

        // After recreation the fragment manager restores the pager itself, so a new pager is added
        // only when the container holds no fragment.
        if (savedInstanceState == null || childFragmentManager.findFragmentById(containerViewId) == null) {
            addChildFragment(PreviewPagerFragment.newInstance(previewEntity, 0, true), containerViewId)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TITLE_ARG = "mutiple_preview_title"
        private const val URLS_ARG = "mutiple_preview_urls"

        /**
         * The bundle keys are private, so this is the only way the arguments get set.
         */
        fun newInstance(title: String, urls: ArrayList<String>): MultiplePreviewFragment {
            val bundle = Bundle()
            bundle.putString(TITLE_ARG, title)
            bundle.putStringArrayList(URLS_ARG, urls)
            val fragment = MultiplePreviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
