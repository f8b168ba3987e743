/*
 * Wraps a locally stored PDF as a courseware whose current page is kept in the shared pkg.sPkg.
 * create builds the package: the page count comes from PDFStore, and the start page's image URL
 * comes from PDFRequest. getPkgAt changes that page in place. upload renders whichever page is
 * current and sends it. pickCourseware opens a crop preview that either returns a cropped image as
 * new courseware or moves to the chosen page and returns this same instance.
 */
package com.allalix.fudao.resource.classroom.data

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.FragmentManager
import com.allalix.fudao.glide.pdf.PDFRequest
import com.allalix.fudao.glide.pdf.PDFStore
import com.allalix.fudao.resource.classroom.base.BaseCourseware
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
import io.reactivex.schedulers.Schedulers
import java.io.File

class PDFCourseware(private val pkg: ResourcePkg, val entity: ResourceBean, private val localUrl: String) : BaseCourseware<Any> {
    override fun getPkg(): ResourcePkg = pkg
    override fun getContent(): Any
        = entity
    override fun getResourceId(): String
        = id

    /**
     * These are copied from pkg and entity once, at construction; the getters return the copies
     * instead of reading pkg again.
     */
    private val id = pkg.id
    private val title = pkg.title
    private val fromType = pkg.fromType
    private val url = entity.url

    override fun getResourceName(): String
        = title

    override fun getFromType2(): Int
        = fromType

    override fun getResourceUrl(): String
        = url

    // Switches to the given page; an index outside the document keeps the current page.
    override fun getPkgAt(index: Int): ResourcePkg {
        val pdfStore = pkg
        // Both bounds are checked against total, so with total 10 an index of 9 is accepted, while
        // 10 or -1 leaves sPkg unchanged.
        if (index >= 0 && pdfStore.total > index) {
            val pdfRequest = PDFRequest(localUrl, index)
            // sPkg is replaced on the same pkg object, so later calls to upload and pickCourseware
            // read the new page index.
            pdfStore.sPkg = SimpleResourcePkg(index, pdfRequest.toImageUrl())
        }
        return pdfStore
    }

    override fun getResourceType(): String
        = localUrl

    override fun upload(context: Context, helper: UploadUsedResourceHelper): Flowable<Pair<UploadResult, Bitmap>> {
        // The page index is read when upload is called, not when the Flowable is subscribed.
        val pdfRequest = PDFRequest(localUrl, this@PDFCourseware.pkg.sPkg.index)
        // Rendering and the upload subscription run on the io scheduler, and each emitted pair
        // joins the upload result with the bitmap that was sent.
        return Flowable.fromCallable { BitmapHelper.loadPdfBitmap(context, pdfRequest, helper.type, 0) }
                .flatMap { bitmap ->
                    helper.uploadBitmap(bitmap).map { it to bitmap }
                }.subscribeOn(Schedulers.io())
    }

    override fun pickCourseware(fm: FragmentManager, listener: (BaseCourseware<*>) -> Unit) {
        val all = PreviewModelFactory.fromResourceBean(entity)
        // A null model means no fragment is shown and the listener is never called.
        if (all != null) {
            val pkg = pkg
            // The preview opens at the page that is current now.
            val fragment = CropImagesFragment.newInstance(all, pkg.sPkg.index)
            fragment.sendBtnText = "发送当前页"
            fragment.onSelectListener = object : CropImagesFragment.OnSelectListener {
                override fun onSelect(file: File) {
                    fragment.dismiss()
                    // A cropped file becomes a new image courseware with rotation 0, handed to the
                    // listener in place of this PDF.
                    listener.invoke(ImageCourseware.create(file.absolutePath, 0))
                }

                override fun onSelect(currentIndex: Int) {
                    fragment.dismiss()
                    // The fragment's current index is used rather than the callback argument; an
                    // out-of-range value leaves the page as it was.
                    getPkgAt(fragment.getCurrentIndex())
                    listener.invoke(this@PDFCourseware)
                }

            }
            fragment.show(fm, "CropImagesFragment")
        }
    }


    companion object {
        fun noOp() {

        }
        fun create(resourceBean: ResourceBean, index: Int, localUrl: String): PDFCourseware {
            return PDFCourseware(buildPkg(resourceBean, index, localUrl), resourceBean, localUrl)
        }

        private fun buildPkg(resourceBean: ResourceBean, index: Int, localUrl: String): ResourcePkg {
            val pdfRequest = PDFRequest(localUrl, index)
            // The PDFStore count becomes total, which is the upper bound getPkgAt checks against.
            return ResourcePkg(resourceBean.id, PDFStore.get(localUrl).getCount(), resourceBean.title, 1, CoursewareType.PDF, SimpleResourcePkg(index, pdfRequest.toImageUrl()), resourceBean.url)

        }
    }
}
