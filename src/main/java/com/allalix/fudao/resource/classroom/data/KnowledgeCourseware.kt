/*
 * Wraps one courseware container as a selectable classroom resource, tracking the chosen page
 * through the package's sPkg index. findEntryDetail resolves that index to the section name and
 * knowledge entry; getPkgAt and pickCourseware move the index. upload then resolves the current
 * entry, uploads it through the helper and pairs the result with a bitmap for the whiteboard.
 * getPkgAt (or create) must have set sPkg before upload or pickCourseware read its index.
 */
package com.allalix.fudao.resource.classroom.data

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.FragmentManager
import android.widget.Toast
import com.allalix.fudao.resource.classroom.base.BaseCourseware
import com.allalix.fudao.resource.classroom.helper.UploadUsedResourceHelper
import com.allalix.fudao.resource.courseware.CoursewareDialogFragment
import com.allalix.hfs.fudao.datasource.channel.api.entities.CoursewareType
import com.allalix.hfs.fudao.datasource.channel.api.entities.ResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api.entities.SimpleResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api.entities.UploadResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareContainer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareDetailEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.QuestionDetailV2
import com.allalix.hfs.fudao.tools.BitmapHelper
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class KnowledgeCourseware(
    private val resourcePkg: ResourcePkg,
    private val container: CoursewareContainer
) : BaseCourseware<Any> {
    private val coursewareId: String = resourcePkg.id
    private val title: String = resourcePkg.title
    private val fromType: Int = resourcePkg.fromType
    private val subtitle: String = ""

    override fun getPkg(): ResourcePkg {
        return resourcePkg
    }

    override fun getContent(): Any = container

    fun getContainer(): CoursewareContainer = container

    override fun getResourceId(): String {
        return coursewareId
    }

    override fun getResourceName(): String {
        return title
    }

    override fun getResourceUrl(): String {
        return subtitle
    }

    override fun getFromType2(): Int {
        return fromType
    }

    /**
     * Stores a fresh SimpleResourcePkg on the shared package and returns that same package. The
     * stored index falls back to 0 outside 0 until total (total 5, i 7 gives 0), while the entry
     * lookup uses i as passed.
     */
    override fun getPkgAt(i: Int): ResourcePkg {
        val pkg = getPkg()
        val total = pkg.total
        val index = if (i in 0 until total) i else 0
        val sPkg = SimpleResourcePkg(index, "")
        val (_, knowledge) = findEntryDetail(i, container)
        knowledge?.questionDetail?.let {
            sPkg.extInfo = it
        }
        resourcePkg.sPkg = sPkg
        return pkg
    }

    /**
     * 1. 上传课件的结果 url
     * 2. 上传课件的图片
     */
    override fun upload(context: Context, helper: UploadUsedResourceHelper): Flowable<Pair<UploadResult, Bitmap>> {
        return defineKnowledgeType(context, helper)
            .subscribeOn(Schedulers.io())
    }

    private fun defineKnowledgeType(
        context: Context,
        helper: UploadUsedResourceHelper
    ): Flowable<Pair<UploadResult, Bitmap>> {
        // The three named sections always upload as courseware, even when their entry has a
        // question detail. Other sections with a question detail return early, pairing the
        // question upload with the bitmap from mergeOrGetBitmap, so the final url-based bitmap
        // load below is skipped.
        val (type, knowledge) = findEntryDetail(resourcePkg.sPkg.index, container)
        val flowable = if (knowledge != null) {
            if (type == "课堂大总结" || type == "知识讲解" || type == "课堂目标") {
                helper.uploadUseCourseware(type, knowledge)
            } else knowledge.questionDetail?.let {
                return mergeOrGetBitmap(context, knowledge, it, helper).flatMap { bmp ->
                    helper.uploadUseQuestion(it)
                        .map {
                            it to bmp
                        }
                }
            } ?: helper.uploadUseCourseware(type, knowledge)
        } else {
            // A missing entry still emits one result, with an empty UploadResult, so downstream
            // subscribers receive a value rather than an error.
            Toast.makeText(context, "啊哦，出错了，请重新选择课件", Toast.LENGTH_SHORT).show()
            Flowable.just(UploadResult("", ""))
        }
        return flowable.map {
            it to BitmapHelper.loadBitmap(context, it.url, helper.whiteBoardWidth)
        }
    }

    /**
     * 拼接或加载 bitmap
     */
    private fun mergeOrGetBitmap(
        context: Context,
        entity: CoursewareDetailEntity,
        v: QuestionDetailV2,
        helper: UploadUsedResourceHelper
    ): Flowable<Bitmap> {
        // Type 3 stitches every pptJson item of type "stem", in list order, into one image. It
        // uploads the image and writes the returned url onto both the entity and the question
        // before emitting. Because of that order, the question later passed to uploadUseQuestion
        // already carries the uploaded url. Other types just load stemUrl scaled to the whiteboard
        // width.
        return if (v.type == 3) {
            Flowable
                .fromCallable {
                    BitmapHelper.stitchBitmaps(
                        context,
                        ArrayList<String>()
                            .apply {
                                val list = v.pptJson
                                list.forEach {
                                    if (it.type == "stem") {
                                        add(it.image)
                                    }
                                }
                            },
                        helper.whiteBoardWidth
                    )
                }
                .flatMap { bmp ->
                    helper.justUploadBitmap(bmp)
                        .map {
                            entity.compositePic = it
                            v.setHfsUrl(it)
                            bmp
                        }
                }
        } else {
            Flowable.fromCallable {
                BitmapHelper.loadBitmap(context, v.stemUrl, helper.whiteBoardWidth)
            }
        }
    }

    /**
     * The dialog opens on the current index; on send, getPkgAt updates sPkg before the listener
     * gets this same instance, so the listener reads the new selection.
     */
    override fun pickCourseware(fm: FragmentManager, listener: (BaseCourseware<*>) -> Unit) {
        CoursewareDialogFragment.newInstance(container, resourcePkg.sPkg.index).apply {
            setOnSendCoursewareInfo { index, _ ->
                getPkgAt(index)
                listener(this@KnowledgeCourseware)
            }
            show(fm)
        }
    }

    companion object {
        @JvmStatic @JvmName("staticNoOp") // the static copy would clash with BaseCourseware.noOp()
        fun noOp() {}

        /**
         * Builds the package for page i and keeps the same container for later lookups.
         */
        fun create(i: Int, coursewareInfo: CoursewareContainer): KnowledgeCourseware {
            return KnowledgeCourseware(buildResourcePkg(i, coursewareInfo), coursewareInfo)
        }

        private fun buildResourcePkg(
            i: Int,
            coursewareInfo: CoursewareContainer
        ): ResourcePkg {
            val sPkg = SimpleResourcePkg(i, "")
            findEntryDetail(i, coursewareInfo)
                .second
                ?.questionDetail
                ?.let { sPkg.extInfo = it }
            // total is one past the container's last range value: a range of 0..9 gives 10.
            return ResourcePkg(
                id = coursewareInfo.id,
                total = coursewareInfo.range.last + 1,
                title = coursewareInfo.name,
                fromType = 2,
                type = CoursewareType.KNOWLEDGE,
                sPkg = sPkg
            )
        }

        /**
         * Searches links whose range holds i, then their courseware sections, then knowledge
         * entries whose index equals i, and stops all loops at the first match. The type comes
         * from the last section whose range held i, so a name can come back with a null entry.
         * When no link holds i, the result is an empty name and null.
         */
        private fun findEntryDetail(
            i: Int,
            courseware: CoursewareContainer
        ): Pair<String, CoursewareDetailEntity?> {
            var type = ""
            var result: CoursewareDetailEntity? = null
            loop@ for (it in courseware.link) {
                if (it.range.contains(i)) {
                    for (coursewareEntity in it.courseware) {
                        if (coursewareEntity.range.contains(i)) {
                            type = coursewareEntity.name
                            for (knowledgeEntry in coursewareEntity.knowledge) {
                                if (i == knowledgeEntry.index) {
                                    result = knowledgeEntry
                                    break@loop
                                }
                            }
                        }
                    }
                }
            }
            return type to result
        }
    }


}
