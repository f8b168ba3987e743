/*
 * Serves a fixed set of local image paths to the preview pager. The page count is the number of
 * paths, and each page's Uri is built directly from its path, with no download or cache step.
 */
package com.allalix.fudao.resource.model

import android.content.Context
import android.net.Uri
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModelType
import io.reactivex.Flowable
import java.io.File

class ImageFilesModel(override val title: String, vararg filepath: String) : PreviewModel {

    private val files = filepath

    override val modelType: PreviewModelType = PreviewModelType.IMAGE_FILE

    override var useOriginPicture: Boolean = false

    override fun loadImageCount(context: Context): Flowable<Int> {
        // Emits a single item, the path count, so zero paths gives a count of zero.
        return Flowable.fromArray(files.size)
    }

    override fun loadImageUriAt(position: Int, context: Context): Flowable<Uri> {
        // Emits the file Uri of the path at position, as a single item.
        return Flowable.just(Uri.fromFile(File(files[position])))
    }

}
