/*
 * Shows one image, loaded by Glide from a URL, in a dialog that closes when it is clicked or
 * tapped. show() builds the dialog, puts the URL in its arguments, sets the full-screen flag and
 * shows it with the tag "filePreview".
 */
package com.allalix.hfs.fudao.widget.preview

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import com.bumptech.glide.Glide
import com.allalix.afd.widget.R
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import kotlinx.android.synthetic.main.fragment_single_preview.*

class SinglePreviewFragment : BaseDialogFragment() {

    // Set only by show(). It is held in the arguments bundle, so a recreated dialog still has it.
    private val url: String?
        get() = arguments?.getString(URL_ARG)

    override fun getContentViewId(): Int = R.layout.fragment_single_preview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(requireContext()).load(url)
                .into(photoView)
        // Both a plain click and a photo tap on photoView call dismiss().
        photoView.apply {
            onClick { dismiss() }
            setOnPhotoTapListener { _, _, _ -> dismiss() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val URL_ARG = "single_preview_url"

        /**
         * fullscreen defaults to true, so the dialog is full-screen unless the caller passes
         * false.
         */
        fun show(fragmentManager: FragmentManager, url: String, fullscreen: Boolean = true) {
            val dialog = SinglePreviewFragment()

            dialog.arguments = Bundle().apply { putString(URL_ARG, url) }
            dialog.isNeedFullScreen = fullscreen
            dialog.show(fragmentManager, "filePreview")
        }
    }
}
