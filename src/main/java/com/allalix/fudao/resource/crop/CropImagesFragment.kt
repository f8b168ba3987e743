/*
 * A dialog shows a paged preview of a resource in a child PreviewPagerFragment and lets the user
 * either send the current page as it is or cut out a region and send that as a file. newInstance
 * stores the preview model and start index in the arguments, and onActivityCreated reads them,
 * attaches or restores the child pager and wires the buttons. Crop mode has no field of its own:
 * it is the visibility of cropOverlayView, and paging is turned off while the overlay is shown.
 * Results leave only through onSelectListener, so selections are dropped if no listener is set.
 */
package com.allalix.fudao.resource.crop

import android.animation.LayoutTransition
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import com.allalix.fudao.resource.R
import com.allalix.fudao.resource.model.PdfUrlModel
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import com.allalix.hfs.fudao.widget.cropper.CropUtils
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewPagerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.fragment_crop_images.*
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.io.File

class CropImagesFragment : BaseDialogFragment() {
  companion object {
    private const val previewEntityArgKey = "ARGUMENT_PREVIEW_ENTITY"
    private const val indexArgKey = "ARGUMENT_INDEX"
    /**
     * The model must be Serializable to go into the Bundle; the index defaults to the first page.
     */
    fun newInstance(previewEntity: PreviewModel, index: Int = 0): CropImagesFragment {
      return CropImagesFragment().apply {
        arguments = Bundle().apply {
          putSerializable(previewEntityArgKey, previewEntity)
          putInt(indexArgKey, index)
        }
      }
    }
  }

  private lateinit var previewFragment: PreviewPagerFragment

  var onSelectListener: OnSelectListener? = null

  interface OnSelectListener {
    fun onSelect(index: Int = 0)

    fun onSelect(file: File)
  }

  private val userInfoCache: UserInfoCache by lazy { lateInitKodein.direct.instance<UserInfoCache>() }

  /**
   * Evaluated once when the fragment object is constructed, which is also when the lazy
   * userInfoCache lookup first runs; guests and online users get the first label.
   */
  var sendBtnText = if (userInfoCache.isGuest() || userInfoCache.isOnline()) {
    "\u53d1\u9001\u7ed9\u5b66\u751f"
  } else {
    "\u53d1\u9001\u7ed9\u8001\u5e08"
  }

  override fun getContentViewId(): Int {
    return R.layout.fragment_crop_images
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The double-bang throws if the fragment was created without newInstance, because then there
    // are no arguments.
    val index = arguments!!.getInt(indexArgKey, 0)
    val previewEntity = arguments!!.getSerializable(previewEntityArgKey) as PreviewModel
    // Rotation is hidden for PdfUrlModel previews only.
    if (previewEntity is PdfUrlModel) {
      rotateBtn.visibility = View.GONE
    }
    // On restore the FragmentManager has already recreated the child pager, so it is looked up
    // instead of adding a second one; if the lookup finds nothing, a new pager is created.
    previewFragment = savedInstanceState?.run {
      childFragmentManager.findFragmentById(R.id.previewContainer) as PreviewPagerFragment?
    } ?: PreviewPagerFragment.newInstance(previewEntity, index).apply {
      this@CropImagesFragment.addChildFragment(this, R.id.previewContainer)
    }
    constraintLayout.layoutTransition = LayoutTransition()
    returnBtn.onClick { dismiss() }
    resourceTitleTv.text = previewEntity.title
    rotateBtn.onClick { previewFragment.rotate() }
    cropImageBtn.onClick { toggleCropMode() }
    sendBtn.text = sendBtnText
    sendBtn.onClick {
      if (isCropping()) {
        tryCropImage()
      } else {
        onSelectListener?.onSelect(previewFragment.getRotateDegree())
      }
    }
    // Starts with the overlay hidden and paging enabled.
    setCropMode(false)
    // Places the initial crop window in the middle of the preview once it has been laid out
    val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        try {
          val maxWidth = previewContainer.width.toFloat()
          val maxHeight = previewContainer.height.toFloat()
          val rect = RectF(0f, 0f, maxWidth, maxHeight).apply {
            // Shrinks by a quarter on each side, so an 800x600 container gives (200, 150, 600,
            // 450), a centred window of half the size.
            inset(maxWidth / 4f, maxHeight / 4f)
          }
          cropOverlayView.setCropWindowRect(rect)
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Removed after the first run so later layouts don't reset a window the user has
            // moved.
            cropOverlayView.viewTreeObserver.removeOnGlobalLayoutListener(this)
          } else {
            @Suppress("DEPRECATION")
            cropOverlayView.viewTreeObserver.removeGlobalOnLayoutListener(this)
          }
        } catch (e: Exception) {
        }
      }
    }
    cropOverlayView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    // Back presses and outside touches no longer close the dialog; returnBtn is the way out.
    isCancelable = false
  }

  fun getCurrentIndex(): Int = previewFragment.getCurrentIndex()

  fun getCurrentDisplayUri(): Uri? {
    return previewFragment.getCurrentDisplayUri()
  }

  private fun tryCropImage() {
    val displayUri = previewFragment.getCurrentDisplayUri()
    val displayRect = previewFragment.getCurrentDisplayRect()
    // Both the loaded image's URI and its on-screen bounds are needed to map the crop window back
    // onto the bitmap.
    if (displayUri != null && displayRect != null) {
      val rect = cropOverlayView.cropWindowRect
      // The window must overlap the displayed image, so a window that lies entirely in the
      // letterbox area is rejected with a toast.
      if (!displayRect.isEmpty && !rect.isEmpty && RectF.intersects(displayRect, rect)) {
        showProgress("\u622a\u56fe\u4e2d\uff0c\u8bf7\u7a0d\u540e...")
        // Cropping runs off the main thread and the result is observed on the main thread; the
        // progress dialog is dismissed after either success or error.
        CropUtils.cropBitmap(requireContext(), displayUri, displayRect, rect, previewFragment.getRotateDegree())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { dismissProgress() }
            .subscribeBy(onError = {
              toast("\u622a\u56fe\u5931\u8d25")
            }) {
              onSelectListener?.onSelect(it.absoluteFile)
            }
      } else {
        toast("\u65e0\u6cd5\u5bf9\u8be5\u533a\u57df\u8fdb\u884c\u622a\u56fe\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9")
      }
    } else {
      toast("\u56fe\u7247\u672a\u52a0\u8f7d\u6210\u529f")
    }
  }

  /**
   * Paging is locked while cropping so the page under the crop window cannot change.
   */
  private fun setCropMode(mode: Boolean) {
    if (mode) {
      cropImageBtn.text = "\u53d6\u6d88\u622a\u56fe"
      cropOverlayView.visibility = View.VISIBLE
      previewFragment.setPagingEnable(false)
    } else {
      cropImageBtn.text = "\u622a\u56fe"
      cropOverlayView.visibility = View.GONE
      previewFragment.setPagingEnable(true)
    }
  }

  private fun toggleCropMode() {
    setCropMode(!isCropping())
  }

  /**
   * The overlay's visibility is the only record of crop mode, so toggleCropMode and the send
   * button both read it here.
   */
  private fun isCropping(): Boolean {
    return cropOverlayView.visibility == View.VISIBLE
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
