/*
 * Wraps one image, given as a local path or a URL with a fixed rotation, as a single-page
 * courseware. create builds a package with an empty id and title, a total of 1, and the path and
 * rotation stored in sPkg. Whatever the index, getPkgAt returns that same package, and
 * pickCourseware does nothing. upload picks its route from the path: a URL is uploaded directly
 * and then loaded locally to get the bitmap, while a local file is first loaded into a bitmap and
 * then uploaded.
 */
package com.allalix.fudao.resource.classroom.software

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

class SoftwareCheckImageCourseware(private val pkg: ResourcePkg, val entity: String) : BaseCourseware<Any> {
    override fun getPkg(): ResourcePkg = pkg
    override fun getContent(): Any
        = entity

    override fun getResourceId(): String
        = id

    override fun getResourceName(): String
        = title

    override fun getFromType2(): Int
        = fromType

    override fun getResourceUrl(): String
        = url

    private val id = pkg.id
    private val title = pkg.title
    private val fromType = pkg.fromType
    /**
     * This is the same path passed to create, so getResourceUrl can return a local file path as
     * well as a web address.
     */
    private val url = pkg.sPkg.imageUrl


    override fun getPkgAt(index: Int) = pkg

    override fun upload(context: Context, helper: UploadUsedResourceHelper): Flowable<Pair<UploadResult, Bitmap>> {
        val imagePath = pkg.sPkg.imageUrl
        // This is a substring check, so any path containing "http" anywhere takes the URL branch.
        return if (imagePath.contains("http")) {
            // observeOn moves the map onto the io scheduler, so the bitmap is loaded only after
            // the URL upload emits its result.
            helper.uploadUrl(imagePath).observeOn(Schedulers.io()).map { r ->
                val loadBitmap = BitmapHelper.loadBitmap(context, imagePath, helper.type, pkg.sPkg.rotateDegree, true)
                r to loadBitmap
            }
        } else {
            // Here the bitmap is loaded first on the io scheduler, and the upload starts only once
            // loading succeeds.
            Flowable.fromCallable { BitmapHelper.loadBitmap(context, imagePath, helper.type, pkg.sPkg.rotateDegree, true) }
                    .subscribeOn(Schedulers.io())
                    .flatMap { bitmap ->
                        helper.uploadBitmap(bitmap, true).map { it to bitmap }
                    }
        }
    }

    override fun pickCourseware(fm: FragmentManager, listener: (BaseCourseware<*>) -> Unit) {
    }

    companion object {
        fun noOp() {

        }

        fun create(imagePath: String, rotateDegree: Int): SoftwareCheckImageCourseware {
            return SoftwareCheckImageCourseware(buildPkg(imagePath, rotateDegree), imagePath)
        }

        private fun buildPkg(imagePath: String, rotateDegree: Int): ResourcePkg {
            // With an empty id and title, getResourceId and getResourceName return empty strings,
            // and the page index is fixed at 0.
            return ResourcePkg("", 1, "", 1, CoursewareType.IMAGE, SimpleResourcePkg(0, imagePath, rotateDegree))
        }
    }
}
