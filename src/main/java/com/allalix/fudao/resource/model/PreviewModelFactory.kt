/*
 * Maps lesson and resource entities to preview models. Image resources become ImageUrlsModel, PDF
 * resources become PdfUrlModel, and local paths become ImageFilesModel. Entities with an empty URL
 * or a format the preview cannot show give null.
 */
package com.allalix.fudao.resource.model

import com.allalix.fudao.api.resource.ResourceFormat
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CurrentLesson
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.MultipleResourceItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceBean
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel

/**
 * 生成多种类型的预览模型
 */
object PreviewModelFactory {

    /**
     * An empty url returns null before the file type is checked. Image is tested before PDF, so a
     * type that both checks accept yields an image model.
     */
    fun fromResourceItem(resourceBean: ResourceItem): PreviewModel? {
        return if (resourceBean.url.isNotEmpty()) when {
            ResourceFormat.isImage(resourceBean.fileType) ->
                ImageUrlsModel(
                        resourceBean.title,
                        listOf(resourceBean.url))
            ResourceFormat.isPdf(resourceBean.fileType) ->
                PdfUrlModel(
                        resourceBean.title,
                        resourceBean.url)
            else -> null
        }
        else null

    }

    /**
     * Follows the same rules as fromResourceItem, applied to a ResourceBean.
     */
    fun fromResourceBean(resourceBean: ResourceBean): PreviewModel? {
        return if (resourceBean.url.isNotEmpty()) when {
            ResourceFormat.isImage(resourceBean.fileType) ->
                ImageUrlsModel(
                        resourceBean.title,
                        listOf(resourceBean.url))
            ResourceFormat.isPdf(resourceBean.fileType) ->
                PdfUrlModel(
                        resourceBean.title,
                        resourceBean.url)
            else -> null
        }
        else
            null

    }

    fun fromMultipleItem(resourceBean: MultipleResourceItem): PreviewModel? {
        return when (resourceBean.type) {
            // Only type 2 yields a model, wrapping all its URLs as one multi-page image preview,
            // and every other type gives null.
            2 -> ImageUrlsModel(resourceBean.title, resourceBean.urls)
            else -> null
        }
    }

    fun fromFiles(title: String, vararg path: String): ImageFilesModel = ImageFilesModel(title, *path)

    /**
     * Never returns null, and an empty urls list gives a model with zero pages.
     */
    fun fromCurrentLesson(currentLesson: CurrentLesson): PreviewModel {
        return ImageUrlsModel(currentLesson.name, currentLesson.urls)
    }

}
