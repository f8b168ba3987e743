/*
 * Defines the picking contract for gallery, camera and video sources; results arrive through
 * onImagePicked and failures through onPickFailed. create passes the activity and baseWidth to
 * ImagePickerImpl.getInstance.
 */
package com.allalix.hfs.fudao.tools

import android.support.v4.app.FragmentActivity

import java.io.File

interface ImagePicker {
    var onImagePicked: ((file: File) -> Unit)
    var onPickFailed: () -> Unit

    fun pickFromGallery()
    fun pickFromCamera()
    fun pickFromVideo()

    companion object {
        fun create(activity: FragmentActivity, baseWidth: Boolean = true): ImagePicker = ImagePickerImpl.getInstance(activity, baseWidth)
    }
}
