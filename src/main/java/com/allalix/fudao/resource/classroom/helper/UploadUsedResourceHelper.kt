/*
 * Turns classroom resources (board bitmaps, courseware, questions and plain URLs) into
 * UploadResult values that pair an id with an image URL. A bitmap is first written to a cache file
 * on the io scheduler. It is then uploaded through fudaoDataSource.uploadFile, and the file is
 * deleted afterwards. The uploaded URL, or a URL already held by courseware or a question, is then
 * reported to the lesson through uploadPicture, and getId pulls the id out of the response. When
 * skipUpload is set, every public method except justUploadBitmap skips the report and pairs the
 * URL with the fixed id "110"; uploadBitmap still uploads the file.
 */
package com.allalix.fudao.resource.classroom.helper

import android.graphics.Bitmap
import com.allalix.fudao.bitmapcompress.ImageCompressor
import com.allalix.fudao.cache.CacheUtils
import com.allalix.fudao.util.ImageUtils
import com.allalix.hfs.fudao.datasource.channel.api.entities.UploadResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareDetailEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PostPictureResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.QuestionDetailV2
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PictureInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.FudaoDataSource
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Every report goes to the lesson named by lessonKey; the data source defaults to the
 * Kodein-injected instance but can be passed in explicitly.
 */
class UploadUsedResourceHelper(
        private val skipUpload: Boolean,
        private val lessonKey: String,
        val type: Int,
        private val fudaoDataSource: FudaoDataSource = lateInitKodein().direct.instance()
) {
    /** The width pictures are drawn at for the white board: the type the lesson gives (ResourceApi.uploadResource's mode). */
    val whiteBoardWidth: Int
        get() = type

    fun uploadBitmap(bitmap: Bitmap, skipReport: Boolean = false): Flowable<UploadResult> {
        val upload = Flowable.fromCallable {
            val file: File
            // A bitmap with alpha is saved as PNG, which keeps its transparency; one without alpha
            // is compressed to JPEG by ImageCompressor. The file name is built from the current
            // time in milliseconds.
            if (bitmap.hasAlpha()) {
                file = File(CacheUtils.getCacheFilePath("pic${System.currentTimeMillis()}.png"))
                ImageUtils.saveBitmap(file, bitmap)
            } else {
                file = File(CacheUtils.getCacheFilePath("pic${System.currentTimeMillis()}.jpg"))
                ImageCompressor.saveBitmapCompressed(bitmap, file)
            }
            file
        }.subscribeOn(Schedulers.io())
                .flatMap { file ->
                    fudaoDataSource.uploadFile(file).doFinally {
                        // doFinally removes the cache file once the upload completes, fails or is
                        // cancelled, so the temporary file does not outlive the request.
                        file.delete()
                    }
                }
        // Either flag still uploads the file but skips uploadPicture and returns the uploaded URL
        // with id "110"; otherwise the URL is reported with pictureFrom 4 and the server's id is
        // used.
        return if (skipUpload || skipReport) {
            upload.map { it.let { url -> UploadResult("110", url) } }
        } else {
            upload.flatMap { url ->
                fudaoDataSource.uploadPicture(lessonKey, PictureInfo(pictureFrom = 4, url = url)).getId().map { id ->
                    UploadResult(id, url)
                }
            }
        }
    }

    fun uploadUseCourseware(linkTitle: String, detail: CoursewareDetailEntity): Flowable<UploadResult> {
        // Picks the image to report: no images give an empty URL, one image gives that image, and
        // two or more use compositePic, e.g. three pages report detail.compositePic.
        val bitmapUrl = when (detail.images.size) {
            0 -> {
                ""
            }
            1 -> {
                detail.images[0]
            }
            else -> {
                detail.compositePic
            }
        }
        return if (skipUpload) {
            Flowable.just(UploadResult("110", bitmapUrl))
        } else {
            // The link title chooses the pictureFrom code and the extra fields. The two
            // target/summary branches need id, name and content all non-empty; otherwise they fall
            // back to the plain pictureFrom 4 report, as any unlisted title does.
            when (linkTitle) {
                "知识讲解" -> {
                    fudaoDataSource.uploadPicture(lessonKey, PictureInfo(pictureFrom = 7, url = bitmapUrl,
                            categoryName = detail.questionDetail?.category ?: "",
                            categoryKnowledgeName = detail.name
                    ))
                }
                "课堂目标" -> {
                    if (detail.id.isNotEmpty() && detail.name.isNotEmpty() && detail.content.isNotEmpty()) {
                        fudaoDataSource.uploadPicture(lessonKey, PictureInfo(pictureFrom = 8, targetId = detail.id, targetName = detail.name, targetContent = detail.content, targetImage = bitmapUrl))
                    } else {
                        fudaoDataSource.uploadPicture(lessonKey, PictureInfo(pictureFrom = 4, url = bitmapUrl))
                    }
                }
                "课堂大总结" -> {
                    if (detail.id.isNotEmpty() && detail.content.isNotEmpty() && detail.name.isNotEmpty()) {
                        fudaoDataSource.uploadPicture(lessonKey, PictureInfo(pictureFrom = 9, summaryId = detail.id, summaryName = detail.name, summaryContent = detail.content, summaryImage = bitmapUrl))
                    } else {
                        fudaoDataSource.uploadPicture(lessonKey, PictureInfo(pictureFrom = 4, url = bitmapUrl))
                    }
                }
                else -> {
                    fudaoDataSource.uploadPicture(lessonKey, PictureInfo(pictureFrom = 4, url = bitmapUrl))
                }
            }.getId().map { UploadResult(it, bitmapUrl) }
        }
    }


    fun uploadUseQuestion(detail: QuestionDetailV2): Flowable<UploadResult> {
        return if (skipUpload) {
            Flowable.just(UploadResult("110", detail.stemUrl))
        } else {
            // Maps the question type to pictureFrom: 3 becomes 6, 2 stays 2, and anything else,
            // e.g. 5, becomes 1.
            val type = when (detail.type) {
                3 -> {
                    6 //试卷试题
                }
                2 -> {
                    2 //错题
                }
                else -> 1
            }
            when (type) {
                // Only the type-6 case sends paperId and examId, and it uses empty strings when
                // hfsQuestion is null.
                6 -> {
                    fudaoDataSource.uploadPicture(lessonKey, PictureInfo(pictureFrom = type, questionId = detail.id, paperId = detail.hfsQuestion?.paperId
                            ?: "", examId = detail.hfsQuestion?.examId ?: ""))
                }
                else -> {
                    fudaoDataSource.uploadPicture(lessonKey, PictureInfo(pictureFrom = type, questionId = detail.id))
                }
            }
                    .getId()
                    .map {
                        // The returned URL is always the stem image, whichever branch made the
                        // report.
                        UploadResult(it, detail.stemUrl)
                    }
        }
    }

    /**
     * Reports a URL that is already known, without uploading any file.
     */
    fun uploadUrl(url: String): Flowable<UploadResult> {
        return if (skipUpload) {
            Flowable.just(UploadResult("110", url))
        } else {
            (fudaoDataSource.uploadPicture(lessonKey, PictureInfo(pictureFrom = 4, url = url))
                    .getId()
                    .map {
                        UploadResult(it, url)
                    })
        }
    }

    /**
     * Runs the same save, upload and delete steps as uploadBitmap, but it ignores skipUpload and
     * never calls uploadPicture, so it emits only the uploaded file's URL.
     */
    fun justUploadBitmap(bitmap: Bitmap): Flowable<String> {
        return Flowable.fromCallable {
            val file: File
            if (bitmap.hasAlpha()) {
                file = File(CacheUtils.getCacheFilePath("pic${System.currentTimeMillis()}.png"))
                ImageUtils.saveBitmap(file, bitmap)
            } else {
                file = File(CacheUtils.getCacheFilePath("pic${System.currentTimeMillis()}.jpg"))
                ImageCompressor.saveBitmapCompressed(bitmap, file)
            }
            file
        }.subscribeOn(Schedulers.io())
                .flatMap { file ->
                    fudaoDataSource.uploadFile(file).doFinally {
                        file.delete()
                    }
                }
    }

    /**
     * Unwraps the id from each response; data must be non-null, otherwise the !! throws and the
     * Flowable ends in error.
     */
    private fun Flowable<HfsResult<PostPictureResult>>.getId(): Flowable<String> {
        return this.map {
            it.data!!.id
        }
    }
}
