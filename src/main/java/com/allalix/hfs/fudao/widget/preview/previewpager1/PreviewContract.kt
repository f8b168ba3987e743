/*
 * Pairs a presenter that loads the image count and each image by index with a view that gets the
 * count, loading states and images back, keyed by index.
 */
package com.allalix.hfs.fudao.widget.preview.previewpager1

import android.net.Uri
import com.allalix.base.BasePresenter
import com.allalix.base.BaseView

interface PreviewContract {
    interface Presenter : BasePresenter<View> {
        fun loadImages()

        fun loadImageAt(index: Int)

        fun getImageUriAt(index: Int): Uri?
    }

    interface View : BaseView<Presenter> {
        /**
         * total is the number of images; index is the position to show.
         */
        fun setImageCount(total: Int, index: Int)
        fun showMainLoading(showLoading: Boolean)
        fun showLoadingAt(index: Int, isLoading: Boolean)
        fun showImageAt(index: Int, uri: Uri, isUseOriginPicture: Boolean, isLoading: Boolean)
    }
}
