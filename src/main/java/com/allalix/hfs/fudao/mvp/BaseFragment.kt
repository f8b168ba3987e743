/*
 * Base fragment adding requireView, which throws instead of returning null, and an animated GIF
 * loading image that Glide caches on disk as the decoded resource.
 */
package com.allalix.hfs.fudao.mvp

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.allalix.afd.widget.R
import com.allalix.base.YxBaseFragment
import com.bumptech.glide.Glide

open class BaseFragment : YxBaseFragment() {

    /**
     * The fragment's view; only between onCreateView and onDestroyView.
     */
    fun requireView(): View = view
            ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    override fun loadingImage(img: ImageView) {
        // Uses requireContext, so calling this while the fragment is detached throws an
        // IllegalStateException.
        Glide.with(requireContext()).asGif()
                .load(R.drawable.loading_yx)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(img);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
