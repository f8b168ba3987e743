/*
 * Supplies preview pages from a list of remote image URLs. The count is the list size, and each
 * page is fetched through Glide as a cached local file, then passed on as a file Uri.
 */
package com.allalix.fudao.resource.model

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModelType
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ImageUrlsModel(override val title: String, private val imageUrls: List<String>) : PreviewModel {

    override val modelType: PreviewModelType = PreviewModelType.IMAGE_URL

    override var useOriginPicture: Boolean = false

    override fun loadImageCount(context: Context): Flowable<Int> {
        return Flowable.fromArray(imageUrls.size)
    }

    override fun loadImageUriAt(position: Int, context: Context): Flowable<Uri> {
        // The Glide request is built and submitted when the method is called, not on subscription,
        // so an out-of-range position throws here rather than on the Flowable.
        val target = Glide.with(context)
                .asFile()
                .load(imageUrls[position])
                .submit()
        return Flowable.fromCallable {
            // Blocks on the io scheduler until Glide delivers the file, and a load failure reaches
            // the subscriber as an error.
            val file = target.get()
            Timber.d("Cache image to file: ${file.absolutePath}")
            Uri.fromFile(file)
        }.subscribeOn(Schedulers.io())
    }


}
