/*
 * A headless, retained fragment that launches camera, gallery or video-capture activities and
 * reports the resulting File through onImagePicked, or calls onPickFailed when the result is not
 * OK. Each pick method first checks external storage, then checks that some app resolves the
 * intent, then requests permissions through withPermission before calling startActivityForResult.
 * Results come back in onActivityResult. Camera and gallery images go through a crop activity that
 * writes to a new cache file held in outputFile, while a captured video goes straight to
 * onImagePicked. The file fields carry state from the launch to the result.
 */
package com.allalix.hfs.fudao.tools

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.allalix.fudao.util.FileCacheUtil
import com.allalix.hfs.fudao.extensions.withPermission
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.fragment.addFragment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import timber.log.Timber

class ImagePickerImpl : Fragment(), ImagePicker {

    /**
     * Both callbacks default to no-ops, so a caller must assign them on the instance returned by
     * getInstance before picking.
     */
    override var onImagePicked: (File) -> Unit = {}
    override var onPickFailed: () -> Unit = {}
    private val cacheDir = FileCacheUtil.getCacheDir()
    /**
     * Set by pickFromCamera and read back when REQUEST_CAPTURE_PHOTO returns.
     */
    private var photoFile: File? = null
    private var videoFile: File? = null
    /**
     * Assigned just before cropping and read on REQUEST_CROP, so it must survive the round trip to
     * the crop activity.
     */
    private var outputFile: File? = null
    /**
     * Overwritten on every getInstance call and read only by cropImage.
     */
    private var isSquare = false

    companion object {
        private const val TAG = "ImagePickerImpl"
        private const val CROP_ACTION = "com.android.camera.action.CROP"
        private const val REQUEST_PICK_FROM_GALLERY = 21001
        private const val REQUEST_CAPTURE_PHOTO = 21002
        private const val REQUEST_CROP = 21003
        private const val REQUEST_CAPTURE_VIDEO = 21004



        /**
         * Reuses the fragment already added under TAG, so repeated calls share one instance and
         * its file fields; square=true makes later crops 1:1 at 150x150.
         */
        fun getInstance(activity: FragmentActivity, square: Boolean): ImagePicker {
            return (activity.supportFragmentManager.findFragmentByTag(TAG) as ImagePickerImpl?
                    ?: ImagePickerImpl().also {
                        activity.addFragment(it, tag = TAG)
                    })
                    .also { it.isSquare = square } as ImagePicker
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fragment, and with it photoFile, videoFile and outputFile, when the activity
        // is recreated while the external activity is open.
        retainInstance = true
        // cacheDir is taken at construction but created here, before any image file is placed in
        // it.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning no view keeps this fragment invisible; it exists only to receive activity
        // results.
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("Pick image onActivityResult: $resultCode")
        // Any other result code, including a user cancel, calls onPickFailed whatever the request
        // was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_PICK_FROM_GALLERY -> {
                    // A result without a data Uri returns without calling either callback.
                    val uri = data?.data ?: return
                    outputFile = createImageFile()
                    cropImage(uri, Uri.fromFile(outputFile))
                }
                REQUEST_CAPTURE_PHOTO -> {
                    // If photoFile cannot be turned into a content Uri, nothing is reported.
                    val uri = UriUtils.getContentUri(requireContext(), photoFile) ?: return
                    outputFile = createImageFile()
                    cropImage(uri, Uri.fromFile(outputFile))
                }
                REQUEST_CROP -> {
                    onImagePicked(outputFile ?: return)
                }
                REQUEST_CAPTURE_VIDEO -> {
                    onImagePicked(videoFile ?: return)
                }
            }
        } else {
            onPickFailed()
        }
    }

    override fun pickFromCamera() {
        if(isExternalStorageUnavailable()) return
        // A fresh timestamped file is created per call; the camera writes into it through
        // EXTRA_OUTPUT.
        photoFile = createImageFile()
        val uri = UriUtils.getUriForFile(requireContext(), photoFile)

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // Checked before asking for permissions, so the user is not prompted when no app can take
        // the picture.
        if (isNotHandled(intent)) {
            Toast.makeText(requireActivity(), "找不到拍照应用，请至少安装一个拍照应用", Toast.LENGTH_SHORT).show()
            return
        }
        withPermission(*arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), onGranted = {
            startActivityForResult(intent, REQUEST_CAPTURE_PHOTO)
        })
    }

    override fun pickFromGallery() {
        if(isExternalStorageUnavailable()) return

        // API 19 and later pick directly from external image media; older versions use a generic
        // content chooser.
        val intent = if (Build.VERSION.SDK_INT >= 19) {
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        } else {
            Intent(Intent.ACTION_GET_CONTENT)
        }
        intent.type = "image/*"
        if (isNotHandled(intent)) {
            Toast.makeText(requireActivity(), "不支持从相册选取图片的操作", Toast.LENGTH_SHORT).show()
            return
        }
        withPermission(*arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), onGranted = {
            startActivityForResult(intent, REQUEST_PICK_FROM_GALLERY)
        })
    }

    override fun pickFromVideo() {
        if(isExternalStorageUnavailable()) return

        videoFile = createVideoFile()

        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriForFile(requireContext(), videoFile))
        // A value of 1 asks the recorder for high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        if (isNotHandled(intent)) {
            Toast.makeText(requireActivity(), "找不到拍照应用，请至少安装一个拍照应用", Toast.LENGTH_SHORT).show()
            return
        }
        withPermission(*arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), onGranted = {
            startActivityForResult(intent, REQUEST_CAPTURE_VIDEO)
        })
    }

    private fun cropImage(src: Uri, dest: Uri) {
        val intent = Intent(CROP_ACTION)
        intent.setDataAndType(src, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, dest)
        intent.putExtra("crop", "true")
        if (isSquare) {
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            intent.putExtra("outputX", 150)
            intent.putExtra("outputY", 150)
        }
        intent.putExtra("scale", true)
        // With return-data false, the cropped image is written to dest instead of being returned
        // inside the result intent.
        intent.putExtra("return-data", false)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)
        Timber.d("Pick image resize file: $src")
        // Without a crop activity, the uncropped source is resolved to a path and reported
        // directly; a blank path is only logged and no callback runs.
        if (isNotHandled(intent)) {
            // 无法裁剪直接返回
            val path =  UriUtils.getFilePath(requireContext(),src)
            if (path.isNullOrBlank()) {
                // 获取不到路径
                Timber.e("can not get file path from $src")
            } else {
                onImagePicked(File(path))
            }
        } else {
            startActivityForResult(intent, REQUEST_CROP)
        }
    }

    /**
     * A null state and a state other than MEDIA_MOUNTED show different toasts; both make the
     * caller return early.
     */
    private fun isExternalStorageUnavailable(): Boolean {
        val storageState =  Environment.getExternalStorageState()
        when{
            storageState == null ->{
                Toast.makeText(requireActivity(), "未检测到SD卡", Toast.LENGTH_SHORT).show()
                return true
            }
            storageState != Environment.MEDIA_MOUNTED ->{
                Toast.makeText(requireActivity(), "请检查SD卡", Toast.LENGTH_SHORT).show()
                return true
            }
            else ->{
                return false
            }
        }
    }

    private fun isNotHandled(intent: Intent): Boolean {
        return intent.resolveActivity(requireContext().packageManager) == null
    }

    private fun createImageFile(): File {
        // The name has one-second resolution, so two calls within the same second give the same
        // file.
        val now = Date().toFormat("yyyy-MM-dd_HH:mm:ss")
        return File(cacheDir, "$now.jpg")
    }

    private fun createVideoFile(): File {
        // Unlike images, videos are written to the public Pictures directory rather than cacheDir.
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val path = "${storageDir.path}${File.separator}VIDEO_${timeStamp}.mp4"
        return File(path)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
