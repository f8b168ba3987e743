/*
 * Wraps one image as single-page courseware, reading its id, title, sender type and URL from a
 * ResourcePkg. Uploading picks a path by where the image lives. Remote images are uploaded by URL
 * and then loaded as a bitmap. Local images are loaded first and the bitmap is uploaded. Both
 * paths run on the io scheduler and emit the upload result paired with the bitmap.
 */
package com.allalix.fudao.resource.classroom.data

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.FragmentManager
import com.allalix.fudao.resource.classroom.base.BaseCourseware
import com.allalix.fudao.resource.classroom.helper.UploadUsedResourceHelper
import com.allalix.hfs.fudao.datasource.channel.api.entities.CoursewareType
import com.allalix.hfs.fudao.datasource.channel.api.entities.ResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api.entities.SimpleResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api.entities.UploadResult
import com.allalix.hfs.fudao.tools.BitmapHelper
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import kotlin.Pair

class ImageCourseware(private val pkg: ResourcePkg, private val entity: String)
    : BaseCourseware<String> {

    fun getEntity(): String {
        return entity
    }

    override fun getContent(): String {
        return getEntity()
    }

    /**
     * These values are copied once at construction, so later changes to pkg do not reach them.
     */
    private val resourceId: String = pkg.id
    private val title: String = pkg.title
    private val fromType: Int = pkg.fromType
    private val imageUrl: String = pkg.sPkg.imageUrl

    override fun getResourceId(): String {
        return resourceId
    }

    override fun getResourceName(): String {
        return title
    }

    override fun getFromType2(): Int {
        return fromType
    }

    override fun getResourceUrl(): String {
        return imageUrl
    }

    /**
     * The courseware has a single page, so the index is ignored and the same package always comes
     * back.
     */
    override fun getPkgAt(index: Int): ResourcePkg {
        return pkg
    }

    override fun getPkg(): ResourcePkg {
        return pkg
    }

    /**
     * There is nothing to pick for a single image, so the listener is never called.
     */
    override fun pickCourseware(fm: FragmentManager, listener: (BaseCourseware<*>) -> Unit) {
    }

    override fun upload(context: Context, helper: UploadUsedResourceHelper): Flowable<Pair<UploadResult, Bitmap>> {
        val path = pkg.sPkg.imageUrl
        // Any path containing "http" is treated as remote; every other path is read as local.
        return if (path.contains("http")) {
            helper.uploadUrl(path).subscribeOn(Schedulers.io()).map {
                // The bitmap is still loaded from the same path after the URL upload, so the Pair
                // can hold both values.
                Pair(it, BitmapHelper.loadBitmap(context, path, helper.type, pkg.sPkg.rotateDegree, true))
            }
        } else {
            Flowable.fromCallable {
                BitmapHelper.loadBitmap(context, path, helper.type, pkg.sPkg.rotateDegree, true)
            }.subscribeOn(Schedulers.io()).flatMap {
                // The bitmap that was loaded is both uploaded and returned with the result.
                helper.uploadBitmap(it).map { result ->
                    Pair(result, it)
                }
            }
        }
    }

    companion object {
        fun noOp() {

        }

        fun create(imagePath: String, index: Int):ImageCourseware {
            // The image path is both the page's image URL and the content from getContent.
            return ImageCourseware(buildPkg(imagePath, index), imagePath)
        }

        private fun buildPkg(path: String, index: Int): ResourcePkg {
            // Builds an IMAGE package with an empty id and title; the SimpleResourcePkg holds 0,
            // the path and the given page index.
            return ResourcePkg("", 1, "", 1, CoursewareType.IMAGE, SimpleResourcePkg(0, path, index))
        }
    }
}
