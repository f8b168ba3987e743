/*
 * Defines a courseware resource with typed content, page packages, a picker and an upload that
 * yields the upload result with a bitmap. The default methods work out a page index from the
 * package's sPkg.index and total. getCurrentPkg feeds that index to getPkgAt.
 */
package com.allalix.fudao.resource.classroom.base

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.api.resource.ResourceApi
import com.allalix.fudao.api.resource.base.BaseResource
import com.allalix.fudao.resource.classroom.helper.UploadUsedResourceHelper
import com.allalix.hfs.fudao.datasource.channel.api.entities.ResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api.entities.UploadResult
import io.reactivex.Flowable
import kotlin.Pair

interface BaseCourseware<T> : BaseResource {

    fun getPkg(): ResourcePkg

    fun getPkgAt(index: Int): ResourcePkg

    fun pickCourseware(fm: FragmentManager, listener: (BaseCourseware<*>) -> Unit)

    fun upload(context: Context, helper: UploadUsedResourceHelper): Flowable<Pair<UploadResult, Bitmap>>

    fun getContent(): T

    fun getFromType2(): Int

    /**
     * 获取下一页的index
     */
    fun getIndex2(): Int {
        // Example: index 2 and total 5 give 3; index 4 and total 5 give 5, which is out of range,
        // so 4 is returned. A total of 0 gives -1.
        val index = getPkg().sPkg.index + 1
        return if (index < getPkg().total) {
            index
        } else {
            getPkg().total - 1
        }
    }

    fun getResourceApi(): ResourceApi {
        // Resolved through ARouter each time it is called; nothing is cached.
        return ARouter.getInstance().navigation(ResourceApi::class.java)
    }

    fun getCurrentPkg(): ResourcePkg {
        // Uses the next-page index from getIndex2, not sPkg.index itself.
        return getPkgAt(getIndex2())
    }

    fun noOp() {
    }

}
