/*
 * Wraps a file in an OkHttp request body that can report upload progress to an optional listener.
 * It can also pack that body as a multipart form part under the given key, using the file's name
 * as the filename.
 */
package com.allalix.hfs.fudao.extensions.common

import com.allalix.okhttp.UploadFileRequestBody
import com.allalix.okhttp.listener.OnProgressListener
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

fun File.toRequestBody(contentType: String = "application/octet-stream", listener: OnProgressListener? = null): UploadFileRequestBody {
    val body = RequestBody.create(MediaType.parse(contentType), this)
    return UploadFileRequestBody(body, listener)
}

fun File.toMultipartBodyPart(key: String = "file", contentType: String = "application/octet-stream", listener: OnProgressListener? = null): MultipartBody.Part =
        MultipartBody.Part.createFormData(key, name, toRequestBody(contentType, listener))
