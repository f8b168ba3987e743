/*
 * Drives a paged image preview: loadImages asks the model for a page count and passes it to the
 * view with the starting index, and the view then requests each page through loadImageAt. Loaded
 * URIs are cached by page index, so returning to a page redraws it from the cache. A repeat
 * request for a page that is still loading only shows its spinner.
 */
package com.allalix.hfs.fudao.widget.preview.previewpager1

import android.net.Uri
import android.util.SparseArray
import com.allalix.hfs.fudao.extensions.messageForUser

class PreviewPresenter(override val view: PreviewContract.View,
                       private val model: PreviewModel,
                       private val initialIndex: Int = 0) : PreviewContract.Presenter {

    /**
     * Cache of loaded URIs keyed by page index; SparseArray returns null for an index never
     * stored, which loadImageAt uses as its not-yet-loaded test.
     */
    private val imageUris = SparseArray<Uri>()
    // indexes whose image is currently being loaded
    private val loadingIndexes = ArrayList<Int>()

    override fun loadImages() {
        view.showMainLoading(true)
        model.loadImageCount(view.context()).normalUiSubscribeBy(
                onFinally = { view.showMainLoading(false) },
                onError = { view.toast(it.messageForUser()) },
                onNext = { view.setImageCount(it, initialIndex) }
        )
    }

    override fun loadImageAt(index: Int) {
        if (imageUris[index] != null) {
            view.showLoadingAt(index, false)
            view.showImageAt(index, imageUris[index], model.modelType == PreviewModelType.PDF, model.useOriginPicture)
        } else {
            view.showLoadingAt(index, true)
            // Prevents a second load for the same page, e.g. when the view asks for page 3 again
            // before its first load ends.
            if (!loadingIndexes.contains(index)) {
                loadImageFromEntity(index)
            }
        }
    }

    override fun getImageUriAt(index: Int): Uri? {
        return imageUris[index]
    }

    private fun loadImageFromEntity(index: Int) {
        // Marked before subscribing, so requests arriving meanwhile see the page as in progress.
        loadingIndexes.add(index)
        // An error caches nothing, so once the index leaves loadingIndexes, a later loadImageAt
        // retries that page.
        model.loadImageUriAt(index, view.context()).normalUiSubscribeBy(
                onFinally = {
                    loadingIndexes.remove(index)
                    view.showLoadingAt(index, false)
                },
                onError = { },
                onNext = {
                    imageUris.put(index, it)
                    view.showImageAt(index, it, model.modelType == PreviewModelType.PDF, model.useOriginPicture)
                }
        )
    }
}
