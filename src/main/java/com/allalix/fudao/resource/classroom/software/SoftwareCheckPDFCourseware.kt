/*
 * Wraps a locally stored PDF as classroom courseware, and the shared ResourcePkg's sPkg tracks
 * which page is current. The companion create builds that package using the PDF's page count.
 * getPkgAt and the picker fragment move the current page. upload renders whichever page is current
 * to a bitmap and uploads it. Each page is addressed by a PDFRequest built from the local path
 * plus a page index.
 */
package com.allalix.fudao.resource.classroom.software

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.FragmentManager
import com.allalix.fudao.glide.pdf.PDFRequest
import com.allalix.fudao.glide.pdf.PDFStore
import com.allalix.fudao.resource.classroom.base.BaseCourseware
import com.allalix.fudao.resource.classroom.data.ImageCourseware
import com.allalix.fudao.resource.classroom.helper.UploadUsedResourceHelper
import com.allalix.fudao.resource.crop.CropImagesFragment
import com.allalix.fudao.resource.model.PreviewModelFactory
import com.allalix.hfs.fudao.datasource.channel.api.entities.CoursewareType
import com.allalix.hfs.fudao.datasource.channel.api.entities.ResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api.entities.SimpleResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api.entities.UploadResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceBean
import com.allalix.hfs.fudao.tools.BitmapHelper
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable

class SoftwareCheckPDFCourseware(private val pkg: ResourcePkg, val entity: ResourceBean, private val localUrl: String) : BaseCourseware<Any> {


    override fun getContent(): Any {
        return entity
    }

    /**
     * Read once at construction, so getResourceId does not see later changes to pkg.id; the same
     * holds for the name, fromType and URL fields below.
     */
    private val resourceId: String = pkg.id

    override fun getResourceId(): String {
        return resourceId
    }

    private val resourceName: String = pkg.title

    override fun getResourceName(): String {
        return resourceName
    }

    private val fromType: Int = pkg.fromType

    override fun getFromType2(): Int {
        return fromType
    }

    private val resourceUrl: String = entity.url

    override fun getResourceUrl(): String {
        return resourceUrl
    }

    override fun getPkg(): ResourcePkg {
        return pkg
    }

    // Points the package at the given page when that page exists
    override fun getPkgAt(index: Int): ResourcePkg {
        val pkg = this.pkg
        // Valid indices run from 0 to total - 1. With total 10, index 3 points sPkg at page 3,
        // while index 10 or -1 leaves the current page unchanged. The same package instance that
        // getPkg returns comes back either way.
        if (index in 0 until pkg.total) {
            val request = PDFRequest(localUrl, index)
            pkg.sPkg = SimpleResourcePkg(index, request.toImageUrl())
        }
        return pkg
    }


    override fun upload(context: Context, helper: UploadUsedResourceHelper): Flowable<Pair<UploadResult, Bitmap>> {
        // The page index is read when upload is called, not at subscription, so a later page
        // change does not affect an already built Flowable.
        val pdfRequest = PDFRequest(localUrl, pkg.sPkg.index)
        // fromCallable defers rendering until subscription, and subscribeOn moves the rendering
        // and the start of the upload onto the io scheduler.
        return Flowable.fromCallable(Callable {
            BitmapHelper.loadPdfBitmap(context, pdfRequest, helper.type, 0)

        }).flatMap(Function<Bitmap, Flowable<out Pair<UploadResult, Bitmap>>> { bitmap ->
            helper.uploadBitmap(bitmap, skipReport = true).map(Function<UploadResult, Pair<UploadResult, Bitmap>> {
                // Pairs each upload result with the bitmap that was sent, so subscribers get both.
                it to bitmap
            })
        }).subscribeOn(Schedulers.io())
    }

    fun getCachePath(): String {
        return localUrl
    }

    override fun pickCourseware(fm: FragmentManager, listener: (BaseCourseware<*>) -> Unit) {
        // Without a preview model no picker is shown and listener is never called.
        val model = PreviewModelFactory.fromResourceBean(entity) ?: return
        val fragment = CropImagesFragment.newInstance(model, pkg.sPkg.index)
        fragment.sendBtnText = "发送当前页"
        fragment.onSelectListener = object : CropImagesFragment.OnSelectListener {
            override fun onSelect(index: Int) {
                fragment.dismiss()
                // Moves the package to the page the fragment is showing, then hands back this same
                // courseware.
                getPkgAt(fragment.getCurrentIndex())
                listener(this@SoftwareCheckPDFCourseware)
            }

            override fun onSelect(file: File) {
                fragment.dismiss()
                // A cropped image takes the place of the PDF page: a new image courseware built
                // from the file is passed on instead of this object.
                val courseWare = ImageCourseware.create(file.absolutePath, 0)
                listener(courseWare)
            }

        }
        fragment.show(fm, "CropImagesFragment")
    }

    companion object {
        fun create(resourceBean: ResourceBean, pageIndex: Int, localUrl: String): SoftwareCheckPDFCourseware {
            val pkg = buildPkg(resourceBean, pageIndex, localUrl)
            return SoftwareCheckPDFCourseware(pkg, resourceBean, localUrl)
        }

        private fun buildPkg(resourceBean: ResourceBean, pageIndex: Int, localUrl: String): ResourcePkg {
            val glide = PDFStore.get(localUrl)
            val request = PDFRequest(localUrl, pageIndex)

            val simplePkg = SimpleResourcePkg(pageIndex, request.toImageUrl())
            // fromType is fixed at 1, and the total comes from the PDF's page count, which bounds
            // getPkgAt.
            return ResourcePkg(resourceBean.id, glide.getCount(), resourceBean.title, 1, CoursewareType.PDF, simplePkg, resourceBean.url)
        }
    }

}
