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

    // Set only by show(). It is held in a field, not in the arguments bundle.
    private var url: String? = null

    override fun getContentViewId(): Int = R.layout.fragment_single_preview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(requireContext()).load(url)
                .into(photoView)
        // A plain click and a photo tap both close the dialog.
        photoView.apply {
            onClick { dismiss() }
            setOnPhotoTapListener { _, _, _ -> dismiss() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun show(fragmentManager: FragmentManager, url: String, fullscreen: Boolean = true) {
            val dialog = SinglePreviewFragment()

            dialog.url = url
            dialog.isNeedFullScreen = fullscreen
            // Shown under the fixed tag "filePreview".
            dialog.show(fragmentManager, "filePreview")
        }
    }
}
