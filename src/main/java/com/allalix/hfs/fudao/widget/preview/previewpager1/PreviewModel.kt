/*
 * Describes a preview source: it emits the image count and each image's URI as Flowables, and
 * gives a title and a type.
 */
package com.allalix.hfs.fudao.widget.preview.previewpager1

import android.content.Context
import android.net.Uri
import io.reactivex.Flowable
import java.io.Serializable

interface PreviewModel : Serializable {
    fun loadImageCount(context: Context): Flowable<Int>

    fun loadImageUriAt(index: Int, context: Context): Flowable<Uri>

    /**
     * Unlike the other properties this one is mutable, so it can change after the model is
     * created.
     */
    var useOriginPicture: Boolean

    val modelType: PreviewModelType

    val title: String
}
