/*
 * The stream and Sync upload paths take the same steps. Each fetches a post policy for the folder
 * and builds the object key. It posts the file and the policy fields as a multipart form, then
 * describes the stored object as a KSFileInfo. The Flowable methods chain these steps with map and
 * flatMap. The Sync methods block the calling thread with execute() and report failures as
 * IOException.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.ConfigService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KSConfigData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KSFileInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.KSKeysParam
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.KSCloudDataSource
import io.reactivex.Flowable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.io.File
import java.io.IOException

/**
 * Uploads files to the cloud store (KS3) through the post policy the server hands out
 * (ConfigService "ks3/authorization/post-policy"), and gets download URLs for the kept keys
 * ("ks3/authorization/urls"). The object key is the policy's key prefix, the folder, the key and
 * the suffix.
 */
class KSCloudRepository(
        private val configService: ConfigService = getLateInitKodein().direct.instance()
) : KSCloudDataSource {

    /**
     * A missing policy throws its message as an IOException, which ends the Flowable with an
     * error.
     */
    override fun uploadFile(file: File, key: String, folder: String?, suffix: String): Flowable<KSFileInfo> =
            configService.getKSPostConfig(folder).map { result ->
                val config = result.data ?: throw IOException(result.msg)
                // The policy travels with the key so the flatMap can post to its url and sign with
                // its fields.
                config to objectKey(config, folder, key, suffix)
            }.flatMap { (config, objectKey) ->
                configService.uploadFile(config.url, text(objectKey), text(config.accessKeyId), text(config.signature),
                        text(config.policy), filePart(file)).map { fileInfo(config, objectKey, file, suffix) }
            }

    @Throws(IOException::class)
    override fun uploadFileBySync(file: File, key: String, folder: String?, suffix: String): KSFileInfo {
        // Retrofit's body() is null on a non-2xx answer, which ends in the "no upload policy"
        // error.
        val result = configService.getKSPostConfigWithSync(folder).execute().body()
        val config = result?.data ?: throw IOException(result?.msg ?: "no upload policy")
        val objectKey = objectKey(config, folder, key, suffix)
        val response = configService.uploadFileSync(config.url, text(objectKey), text(config.accessKeyId), text(config.signature),
                text(config.policy), filePart(file)).execute()
        // Only the HTTP status decides success; the upload's response body is not read.
        if (!response.isSuccessful) {
            throw IOException("upload failed: " + response.code())
        }
        return fileInfo(config, objectKey, file, suffix)
    }

    /**
     * The URL built by fileInfo is the fallback when the server returns none for this key.
     */
    override fun uploadFileAndGetUrl(file: File, key: String, folder: String?, suffix: String): Flowable<String> =
            uploadFile(file, key, folder, suffix).flatMap { info ->
                configService.getKSUrls(KSKeysParam(listOf(info.key))).map { it.data?.urls?.get(info.key) ?: info.url }
            }

    @Throws(IOException::class, InterruptedException::class)
    override fun uploadFileAndGetUrlWithSync(file: File, key: String, folder: String?, suffix: String): Pair<Int, String> {
        val info = uploadFileBySync(file, key, folder, suffix)
        // The pair is the server's code, or -1 when no body came back, with the URL, or "" when
        // none came back; callers must check the code.
        val result = configService.getKSUrlsSync(KSKeysParam(listOf(info.key))).execute().body()
        return (result?.code ?: -1) to (result?.data?.urls?.get(info.key) ?: "")
    }

    /**
     * Empty parts are dropped. A key prefix of "up/", folder "/img/", key "abc" and suffix ".png"
     * give "up/img/abc.png". A null folder gives "up/abc.png".
     */
    private fun objectKey(config: KSConfigData, folder: String?, key: String, suffix: String): String =
            listOf(config.keyPrefix.trimEnd('/'), folder?.trim('/'), key + suffix)
                    .filter { !it.isNullOrEmpty() }
                    .joinToString("/")

    /**
     * Trimming the url's trailing slash keeps a single "/" before the key; a suffix of ".png" is
     * stored as "png".
     */
    private fun fileInfo(config: KSConfigData, objectKey: String, file: File, suffix: String) =
            KSFileInfo(objectKey, config.url.trimEnd('/') + "/" + objectKey, file.name, file.length(), suffix.removePrefix("."))

    /**
     * Each policy field is sent as a plain-text form part.
     */
    private fun text(value: String): RequestBody = RequestBody.create(MediaType.parse("text/plain"), value)

    /**
     * The file streams under the form field "file", with its own name as the file name.
     */
    private fun filePart(file: File): MultipartBody.Part =
            MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
}
