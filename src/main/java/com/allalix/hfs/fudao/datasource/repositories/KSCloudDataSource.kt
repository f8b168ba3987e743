/*
 * Declares uploads that store a local file under a key and return its KSFileInfo, its URL, or a
 * status-and-URL pair. Each has a Flowable form and a blocking form, and the blocking ones declare
 * their exceptions for Java callers. Default arguments are evaluated on each call, so every upload
 * made without a key gets a fresh random UUID.
 */
package com.allalix.hfs.fudao.datasource.repositories

import android.text.TextUtils
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KSFileInfo
import io.reactivex.Flowable
import java.io.File
import java.io.IOException
import java.util.UUID

interface KSCloudDataSource {
    /**
     * The default suffix is read from the file parameter: photo.png gives ".png", archive.tar.gz
     * gives only ".gz", and a file with no extension gives an empty suffix.
     */
    fun uploadFile(file: File, key: String = UUID.randomUUID().toString(), folder: String? = null, suffix: String = if (TextUtils.isEmpty(file.extension)) "" else ".${file.extension}"): Flowable<KSFileInfo>
    @Throws(IOException::class)
    fun uploadFileBySync(file: File, key: String = UUID.randomUUID().toString(), folder: String? = null, suffix: String = if (TextUtils.isEmpty(file.extension)) "" else ".${file.extension}"): KSFileInfo
    fun uploadFileAndGetUrl(file: File, key: String = UUID.randomUUID().toString(), folder:String? = null,suffix:String = if (TextUtils.isEmpty(file.extension)) "" else ".${file.extension}"): Flowable<String>
    /**
     * 上传文件并获取返回的状态和url
     *
     * return 状态(first) url(second)
     */
    @Throws(IOException::class, InterruptedException::class)
    fun uploadFileAndGetUrlWithSync(file: File, key: String = UUID.randomUUID().toString(), folder: String? = null, suffix: String = if (TextUtils.isEmpty(file.extension)) "" else ".${file.extension}"): Pair<Int,String>
}
