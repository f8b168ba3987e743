/*
 * Shows a dialog that hosts a CoursewareFragment for a courseware passed in its arguments. It also
 * lets the user crop a region of that content and post it on RxBus as an ImageEvent. Use
 * newInstance so onActivityCreated can read the courseware and starting index; if they are
 * missing, it falls back to an empty CoursewareContainer and index 0. While the view lives, it
 * forwards RxBus send events to the send listener, closes on close events and stacks detail
 * fragments. Close events and successful crops both dismiss the dialog and then call the close
 * listener.
 */
package com.allalix.fudao.resource.courseware

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import com.allalix.base.subscribeNext
import com.allalix.fudao.api.resource.ImageEvent
import com.allalix.fudao.resource.R
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareContainer
import com.allalix.hfs.fudao.datasource.event.CoursewareDetailEvent
import com.allalix.hfs.fudao.datasource.event.CoursewareDialogCloseEvent
import com.allalix.hfs.fudao.datasource.event.CoursewareSendEvent
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.extensions.fragment.addChildFragmentWithBacktask
import com.allalix.hfs.fudao.extensions.view.inflate2
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.onGlobalLayout2
import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import com.allalix.hfs.fudao.tools.lifeCycleBind
import com.allalix.hfs.fudao.widget.cropper.CropOverlayView
import kotlinx.android.synthetic.main.fragment_courseware_dialog.*
import kotlinx.android.synthetic.main.layout_courseware_crop_image_control.view.*

/**
 * 课件窗口类
 */
class CoursewareDialogFragment : BaseDialogFragment() {


    // Invoked after dismiss, from notifyClosed or after a successful crop; the return and close
    // buttons only dismiss and do not call it.
    private var onCloseListener: (() -> Unit)? = null
    // Receives the index from each CoursewareSendEvent along with this dialog's courseware; while
    // it is null, send events are dropped.
    private var onSendCoursewareInfoListener:((index:Int,courseware:CoursewareContainer)->Unit)?=null
    fun show(fragmentManager: FragmentManager) = show(fragmentManager, "CoursewareDialogFragment")
    fun getOnCloseListener(): (() -> Unit)? = onCloseListener
    fun setOnCloseListener(listener: (() -> Unit)?) {
        this.onCloseListener = listener
    }

    companion object {
        private const val KEY_COURSEWARE_INFO = "key_courseware_info"
        private const val KEY_CURRENT_QUESTION_INDEX = "key_current_question_index"

        /**
         * The courseware travels as a Serializable, so CoursewareContainer must stay serializable
         * for the argument to survive.
         */
        fun newInstance(courseware: CoursewareContainer, currentQuestionIndex: Int = 0): CoursewareDialogFragment {
            val fragment = CoursewareDialogFragment()
            val arg = Bundle()
            arg.putSerializable(KEY_COURSEWARE_INFO, courseware)
            arg.putInt(KEY_CURRENT_QUESTION_INDEX, currentQuestionIndex)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_courseware_dialog
    }

    // Integer math, so a 1920 px wide screen gives 1920 * 185 / 256 = 1387 px; the same width is
    // handed to CoursewareFragment.
    override fun getDialogWidth(): Int = requireContext().screenWidth() * 185 / 256
    // For example, a 1080 px tall screen gives 972 px.
    override fun getDialogHeight(): Int = requireContext().screenHeight() * 9 / 10
    fun getOnSendCoursewareInfo(): ((index:Int,courseware:CoursewareContainer)->Unit)? = onSendCoursewareInfoListener
    fun setOnSendCoursewareInfo(listener:((index:Int,courseware:CoursewareContainer)->Unit)?){
        onSendCoursewareInfoListener = listener
    }
    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val courseware = arguments?.getSerializable(KEY_COURSEWARE_INFO) as? CoursewareContainer ?: CoursewareContainer()
        val coursewareIndex = arguments?.getInt(KEY_CURRENT_QUESTION_INDEX, 0) ?: 0
        returnBtn.onClick {
            dismiss()
        }

        closeIv.onClick {
            dismiss()
        }

        // The OK/cancel bar is inflated without attaching and given to the overlay as its follower
        // view. Cancel only hides the overlay, so the crop window keeps its last position.
        val cropImageControlView = cropOverlayView.inflate2(R.layout.layout_courseware_crop_image_control, false).apply {
            this.okBtn.onClick {
                cropAndSend()
            }
            this.cancelBtn.onClick {
                cropOverlayView.visibility = View.INVISIBLE
            }

        }

        cropOverlayView.setFollowerView(cropImageControlView)
        cropIv.onClick {
            cropOverlayView.visibility = View.VISIBLE
        }
        // After layout, the crop window starts as the middle half of the container, inset by a
        // quarter on each side: 800x600 gives RectF(200, 150, 600, 450).
        cropOverlayView.onGlobalLayout2 {
            val w = coursewareContainer.width
            val h = coursewareContainer.height
            cropOverlayView.setCropWindowRect(RectF(0f, 0f, w.toFloat(), h.toFloat()).apply {
                this.inset(w.toFloat() / 4, h.toFloat() / 4)
            })
        }

        titleTv.text = courseware.name
        // Every RxBus subscription here is bound to this fragment's lifecycle through
        // lifeCycleBind.
        RxBus.add(CoursewareSendEvent::class.java).subscribeNext {
            if (null != onSendCoursewareInfoListener){

                onSendCoursewareInfoListener?.invoke(it.index,courseware )
            }
        }.lifeCycleBind(this)
        RxBus.add(CoursewareDialogCloseEvent::class.java).subscribeNext {
            notifyClosed()

        }.lifeCycleBind(this)


        // Only events with asDialog set are handled; the fragment is added to R.id.container on
        // the back stack, so back returns to the courseware.
        RxBus.add(CoursewareDetailEvent::class.java).subscribeNext {
            if (it.asDialog) {
                addChildFragmentWithBacktask(it.fragment, R.id.container, it.tag)
            }
        }.lifeCycleBind(this)

        // Content goes into coursewareContainer, which is the view cropAndSend later draws into a
        // bitmap.
        addChildFragment(CoursewareFragment.newInstance(courseware, getDialogWidth(), true,coursewareIndex), R.id.coursewareContainer, "NewCoursewareFragment")


    }

    private fun notifyClosed() {
        dismiss()
        onCloseListener?.invoke()
    }

    /**
     * 截图并发送
     */
    private fun cropAndSend() {
        // Bitmap.createBitmap rejects zero sizes, so before layout this returns silently without a
        // toast.
        if (coursewareContainer.width == 0 || coursewareContainer.height == 0) {
            return
        }
        val rect = cropOverlayView.getCropWindowRect()
        if (rect.isEmpty) {
            toast("截图失败，请重试")
            return
        }
        val containerWidth = coursewareContainer.width
        val containerHeight = coursewareContainer.height

        if (containerWidth <= 0 || containerHeight <= 0) {
            toast("截图失败，请重试")
            return
        }
        // Renders the whole container at its pixel size; crop window coordinates are used directly
        // as offsets into this bitmap.
        val content = Bitmap.createBitmap(coursewareContainer.width,
                coursewareContainer.height, Bitmap.Config.ARGB_8888)
        coursewareContainer.draw(Canvas(content))


        // Float coordinates are truncated toward zero, and the origin must fall inside the
        // container.
        val left = rect.left.toInt()
        val top = rect.top.toInt()
        if (left < 0 || left >= containerWidth || top < 0 || top >= containerHeight) {
            toast("截图失败，请重试")
            return
        }

        // Width and height are clamped to the right and bottom edges: left 700 with width 200 in
        // an 800-wide container yields width 100.
        val cropedImage = Bitmap.createBitmap(content, left, top,
                Math.min(rect.width().toInt(), containerWidth - left), Math.min(rect.height().toInt(), containerHeight - top))

        cropOverlayView.visibility = View.INVISIBLE
        // The overlay is hidden before posting, and the close listener runs only after dismiss.
        RxBus.post(ImageEvent("", cropedImage, false))
        dismiss()
        onCloseListener?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
