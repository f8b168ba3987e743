package com.allalix.hfs.fudao.mvp

import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.allalix.afd.widget.R
import com.allalix.base.YxBaseFragment
import com.allalix.utils.GlideApp

open class BaseFragment : YxBaseFragment() {

    /**
     * requireContext throws when detached, so call only while the fragment is attached.
     */
    override fun loadingImage(img: ImageView) {
        GlideApp.c(requireContext()).q()
                .c(R.drawable.loading_yx)
                .a(DiskCacheStrategy.d)
                .a(img);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
