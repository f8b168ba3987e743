package com.allalix.fudao.api.resource

/**
 * The file types of tutoring resources, by the file type (extension) the server gives, in any case.
 */
object ResourceFormat {

    private val imageTypes = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")

    fun isImage(fileType: String?): Boolean = fileType?.toLowerCase() in imageTypes

    fun isPdf(fileType: String?): Boolean = fileType.equals("pdf", ignoreCase = true)
}
