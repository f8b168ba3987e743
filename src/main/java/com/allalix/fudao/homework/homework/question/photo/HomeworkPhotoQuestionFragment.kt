/*
 * Shows a homework question answered with images, in which the student adds photos, album picks or
 * rough-book drawings and the list is saved through the presenter. Each picked image goes to the
 * presenter for compressing, comes back through showCompressResult, is uploaded, and returns as a
 * URL in returnKsUrl. That URL is added to the loaded answer and saved. A URL that arrives before
 * the answer has loaded is held in pendingPath until showUserAnswer runs. For category 2 the
 * answer is loaded by getUserPdfAnswer, and every save posts the image count on RxBus so the
 * take-photo button label follows it.
 */
package com.allalix.fudao.homework.homework.question.photo

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.base.subscribeEvent
import com.allalix.button.YxButton
import com.allalix.fudao.glide.showFromPath
import com.allalix.fudao.glide.showUrl
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.homework.roughbook.RoughBookFragment
import com.allalix.fudao.util.ImageChooser
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TempAnswer
import com.allalix.hfs.fudao.datasource.event.HomeworkPDFAnswerCount
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.tools.bind
import com.allalix.hfs.fudao.widget.preview.SinglePreviewFragment
import com.allalix.hfs.utils.GranterUtils
import org.jetbrains.anko.dip

/**
 * 作业题目
 * 1、照片上传
 * 2、拍照上传
 * <p>
 * 草稿纸作答
 */
class HomeworkPhotoQuestionFragment : HomeworkBaseQuestionFragment(),
        HomeworkPhotoQuestionContract.View {

    /**
     * Set in onCreate, so it exists before setupContent and any callback from the views it builds.
     */
    override lateinit var presenter: HomeworkPhotoQuestionContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = HomeworkPhotoQuestionPresenter(this)
    }

    /**
     * Upload limit, set in setupContent: 15 images for category 2 and 5 for any other value.
     */
    private var maxImageCount = 0

    /**
     * Set only by showUserAnswer, so any code that reads it before the answer loads must check
     * ::homeworkAnswer.isInitialized or the lateinit access throws.
     */
    private lateinit var homeworkAnswer: HomeworkAnswer

    private lateinit var photoRecycleView: RecyclerView
    private var photographedView: View? = null

    private lateinit var adapter: HomeworkPhotoAdapter

    private var imageChooser: ImageChooser? = null


    private var uploadAnswerDialog: Dialog? = null

    private var uploadAnswerPop: PopupWindow? = null

    override fun setupContent(savedInstanceState: Bundle?) {
        // The chooser needs this fragment so the result comes back to onActivityResult here.
        imageChooser = ImageChooser(this)

        maxImageCount = if (homeworkCate == 2) {
            15
        } else {
            5
        }

        // Both keys are written together in onSaveInstanceState, so a recreated fragment gets the
        // chooser path and type back before a pending camera result arrives.
        if (savedInstanceState != null && savedInstanceState.containsKey("path_key")
                && savedInstanceState.containsKey("type_key")) {
            imageChooser?.apply {
                path = savedInstanceState.getString("path_key")
                type = savedInstanceState.getInt("type_key")
            }
        }

        photographedView = View.inflate(activity, R.layout.view_photo_question, null)
        photographedView?.findViewById<YxButton>(R.id.rough_bookTv)?.onClick {
            // Before the answer loads this tap does nothing, whereas the sheet buttons below still
            // open the camera or chooser in that state.
            if (::homeworkAnswer.isInitialized) {
                // With the limit of 5, a fifth image already present blocks the rough book, since
                // 5 >= 5.
                if (homeworkAnswer.tempAnswer.size >= maxImageCount) {
                    toast("上传答案不能超过${maxImageCount}张")
                } else {
                    showRoughBook()
                }
            }
        }

        photographedView?.findViewById<YxButton>(R.id.takephotoTv)?.onClick {
            clickAnswerSheet()
        }
        view!!.findViewById<LinearLayout>(R.id.container).addView(photographedView)

        // The RecyclerView is built in code with 14dp side margins and a 10dp top margin,
        // converted through the activity's density.
        photoRecycleView = RecyclerView(requireActivity()).apply {
            layoutManager = LinearLayoutManager(activity)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT).apply {
                setMargins(requireActivity().dip(14), requireActivity().dip(10),
                        requireActivity().dip(14), 0)
            }
        }
        adapter = HomeworkPhotoAdapter()
        photoRecycleView.adapter = adapter

        val viewGroup = RelativeLayout(activity)
        viewGroup.apply {
            // Blocks focus from reaching the list items, so tapping a thumbnail does not move
            // focus into the list.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setPadding(requireActivity().dip(14), 0, requireActivity().dip(14), 0)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Nested scrolling is off so the wrap-content list does not take part in nested scrolling
        // through its parent.
        photoRecycleView.isNestedScrollingEnabled = false
        viewGroup.addView(photoRecycleView)

        view!!.findViewById<LinearLayout>(R.id.container).addView(viewGroup)

        // Any category other than 1 or 2 loads no answer, so homeworkAnswer stays uninitialized
        // and the limit checks that need it are skipped.
        when (homeworkCate) {
            1 -> {
                presenter.getUserAnswer(homeworkId, position, homeworkQuestionDetail)
            }
            2 -> {
                // The PDF case has no rough-book path, so that button is hidden and the label is
                // changed.
                photographedView?.findViewById<TextView>(R.id.answerWayTv)?.text = "作答方式：线下书写作答拍照上传"
                photographedView?.findViewById<YxButton>(R.id.rough_bookTv)?.visibility = View
                        .GONE
                presenter.getUserPdfAnswer(homeworkId, homeworkPdfDetail)
            }
        }
    }

    private fun openCamera() {
        GranterUtils.create(requireActivity())
                .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .check {
                    imageChooser?.openCamera(100)
                }
    }

    private fun openAlbum() {
        GranterUtils.create(requireActivity())
                .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .check {
                    imageChooser?.openCamera(101)
                }
    }

    private fun showRoughBook() {
        GranterUtils.create(requireActivity())
                .withPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .check {
                    // The callback gets a file path from the rough book, and an empty result means
                    // nothing to upload. A non-empty path goes straight to upload without
                    // compressing, unlike camera or album images.
                    RoughBookFragment.show(childFragmentManager, true, position) {
                        if (!TextUtils.isEmpty(it)) {
                            presenter.uploadFileToKsCloud(it)
                        }
                    }
                }
    }

    // Uploaded url that arrived before the user's answer was loaded
    private var pendingPath: String = ""

    /**
     * The subscription is made when the object is built, before any view exists. It is bound to
     * this fragment, so events that arrive before setupContent find photographedView null and
     * change nothing.
     */
    init {
        RxBus.add(HomeworkPDFAnswerCount::class.java).subscribeEvent {
            photographedView?.findViewById<YxButton>(R.id.takephotoTv)?.apply {
                // A count of 3 shows the continue wording, and a count of 0 restores the first
                // wording.
                text = if (it.answerCount > 0) "继续拍照上传答案" else "拍照上传答案"
            }
        }.bind(this)
    }

    /**
     * Posting the count here sets the take-photo label from the stored answer as soon as it loads.
     */
    override fun showUserAnswer(homeworkAnswer: HomeworkAnswer) {
        this.homeworkAnswer = homeworkAnswer
        if (homeworkCate == 2) {
            RxBus.post(HomeworkPDFAnswerCount(homeworkAnswer.tempAnswer.size))
        }
        // Merges an upload that finished before the answer existed, then saves it and clears the
        // pending value so it is not added twice.
        if (!TextUtils.isEmpty(pendingPath)) {
            (this.homeworkAnswer.tempAnswer as ArrayList<TempAnswer>).add(
                    TempAnswer(pendingPath, true))
            submitAnswer()
            pendingPath = ""
        }
        // With no images the list is hidden, and otherwise the adapter is given the answer's
        // tempAnswer list.
        if (this.homeworkAnswer.tempAnswer.isEmpty()) {
            //隐藏列表
            photoRecycleView.visibility = View.GONE
        } else {
            //显示列表
            photoRecycleView.visibility = View.VISIBLE
            adapter.setNewData(this.homeworkAnswer.tempAnswer)
        }
    }

    /**
     * Needs the answer to have loaded, since homeworkAnswer is lateinit.
     */
    override fun next() {

        // Clears checkResult before saving so the stored answer goes without a previous check
        // result.
        homeworkAnswer.checkResult = null
        submitAnswer()
        // The safe cast means a parent that is not a NextQuestionNavigator just leaves the user on
        // this question after saving.
        val nextQuestionNavigator = ((parentFragment as? NextQuestionNavigator))
        nextQuestionNavigator?.next()
    }

    /**
     * Every change to the image list ends here: upload, rough book, delete and next. For category
     * 2 the same count also goes out on RxBus.
     */
    private fun submitAnswer() {
        if (homeworkCate == 2) {
            RxBus.post(HomeworkPDFAnswerCount(homeworkAnswer.tempAnswer.size))
        }
        presenter.updateUserAnswer(homeworkId, position, homeworkAnswer.questionId, homeworkAnswer)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        imageChooser?.apply {
            outState.putInt("type_key", type)
            outState.putString("path_key", path)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only image requests known to ImageChooser that returned RESULT_OK are handled, so a
        // cancelled camera or picker is silently ignored.
        if (ImageChooser.isImageRequest(requestCode) && resultCode == Activity.RESULT_OK) {
            val imagePath = imageChooser?.getImagePath(requestCode, data)
            if (!TextUtils.isEmpty(imagePath)) {
                presenter.compressImage(imagePath!!)
            } else {
                toast("无法获取选中图片")
            }
        }
    }

    /**
     * An empty path means compressing failed, so the user is asked to pick again instead of
     * uploading.
     */
    override fun showCompressResult(path: String) {
        if (TextUtils.isEmpty(path)) {
            toast("选择图片有问题，请重新选择")
        } else {
            presenter.uploadFileToKsCloud(path)
        }
    }

    /**
     * New images are added as uploaded (true), so the adapter loads them by URL, not from a local
     * path.
     */
    override fun returnKsUrl(url: String) {
        if (::homeworkAnswer.isInitialized) {
            (homeworkAnswer.tempAnswer as ArrayList<TempAnswer>).add(
                    TempAnswer(url, true))
            submitAnswer()
        } else {
            // Only one early URL is held here, and it is merged when showUserAnswer runs.
            pendingPath = url
        }
    }

    /**
     * Portrait uses a bottom sheet and other orientations use a popup above the take-photo button.
     * Each is built once, on first tap, and reused after that.
     */
    private fun clickAnswerSheet() {
        val isPortrait = requireContext().isPortrait()
        if (isPortrait) {
            if (null == uploadAnswerDialog) {
                uploadAnswerDialog = BottomSheetDialog(requireContext())
                uploadAnswerDialog?.window?.run {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }
                val contentView = View.inflate(context, R.layout.pop_homework_upload_photo, null)
                uploadAnswerDialog?.setContentView(contentView)
                contentView.findViewById<TextView>(R.id.cancelTv)
                        .setOnClickListener { uploadAnswerDialog?.dismiss() }
                val photoTakeView = contentView.findViewById<View>(R.id.photo_takeTv)
                photoTakeView.onClick {
                    // Unlike the rough-book button, this check lets the camera open when the
                    // answer has not loaded yet.
                    if (::homeworkAnswer.isInitialized && homeworkAnswer.tempAnswer.size >= maxImageCount) {
                        toast("上传答案不能超过${maxImageCount}张")
                    } else {
                        openCamera()
                    }
                    uploadAnswerDialog?.dismiss()
                }
                val photoChooseView = contentView.findViewById<View>(R.id.photo_chooseTv)
                photoChooseView.onClick {
                    if (::homeworkAnswer.isInitialized && homeworkAnswer.tempAnswer.size >= maxImageCount) {
                        toast("上传答案不能超过${maxImageCount}张")
                    } else {
                        openAlbum()
                    }
                    uploadAnswerDialog?.dismiss()
                }
            }
            uploadAnswerDialog?.show()
        } else {
            if (null == uploadAnswerPop) {
                val contentView = View.inflate(activity, R.layout.pop_homework_upload_photo,
                        null)
                contentView.findViewById<View>(R.id.photo_takeTv).onClick {
                    if (::homeworkAnswer.isInitialized && homeworkAnswer.tempAnswer.size >= maxImageCount) {
                        toast("上传答案不能超过${maxImageCount}张")
                    } else {
                        openCamera()
                    }
                    uploadAnswerPop?.dismiss()
                }


                contentView.findViewById<View>(R.id.photo_chooseTv).onClick {
                    if (::homeworkAnswer.isInitialized && homeworkAnswer.tempAnswer.size >= maxImageCount) {
                        toast("上传答案不能超过${maxImageCount}张")
                    } else {
                        openAlbum()
                    }
                    uploadAnswerPop?.dismiss()
                }
                // The popup width follows the take-photo button, or is 256 px when the view or
                // button is missing.
                uploadAnswerPop = PopupWindow(
                        if (null == photographedView) (256) else photographedView?.findViewById<YxButton>
                        (R.id.takephotoTv)?.width
                        ?: 256, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    isOutsideTouchable = true
                    isFocusable = true
                    setContentView(contentView)
                }
            }

            photographedView?.let { photographedView ->
                uploadAnswerPop?.let { popWindow ->
//                测得pop上下高度
                    popWindow.apply {
                        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its
                        // natural height, which becomes the popup height.
                        contentView.measure(0, 0)
                        height = contentView.measuredHeight
                    }
                    // showAsDropDown puts the popup below its anchor, so shifting up by popup
                    // height plus button height places it just above the button. A 300 px popup
                    // and a 120 px button give yOff -420.
                    val offY = popWindow.height + photographedView.findViewById<YxButton>(R.id
                            .takephotoTv)
                            .measuredHeight
                    val xOff = 0
                    val yOff = -offY
                    popWindow.showAsDropDown(photographedView.findViewById<YxButton>(R.id
                            .takephotoTv), xOff, yOff)
                }
            }
        }

    }

    /**
     * Dismisses any popup or sheet still showing so its window does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        uploadAnswerPop?.dismiss()
        uploadAnswerDialog?.dismiss()
    }

    companion object {

        fun newInstance(homeworkId: String, position: Int, total: Int, homeworkQuestionDetail:
        HomeworkQuestionDetail):
                HomeworkPhotoQuestionFragment {
            // The argument keys written here are the ones the base class is expected to read for
            // position, total, question detail and homework id.
            return HomeworkPhotoQuestionFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARGUMENT_KEY_POSITION", position)
                    putInt("ARGUMENT_KEY_TOTAL", total)
                    putSerializable("ARGUMENT_KEY_QUESTION_DETAIL", homeworkQuestionDetail)
                    putString("ARGUMENT_KEY_HOMEWORK_ID", homeworkId)
                }
            }
        }

        /**
         * Fixes position 0, total 1 and category 2, which in setupContent selects the 15-image
         * limit, the hidden rough book and getUserPdfAnswer.
         */
        fun newPdfInstance(homeworkId: String, homeworkPdfDetail: HomeworkPdfDetail):
                HomeworkPhotoQuestionFragment {
            return HomeworkPhotoQuestionFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARGUMENT_KEY_POSITION", 0)
                    putInt("ARGUMENT_KEY_TOTAL", 1)
                    putString("ARGUMENT_KEY_HOMEWORK_ID", homeworkId)
                    putInt("ARGUMENT_KEY_HOMEWORK_CATE", 2)
                    putSerializable("ARGUMENT_KEY_PDF_DETAIL", homeworkPdfDetail)
                }
            }
        }
    }


    /**
     * Inner class, so item clicks can reach homeworkAnswer, submitAnswer and childFragmentManager
     * of the enclosing fragment.
     */
    inner class HomeworkPhotoAdapter : BaseQuickAdapter<TempAnswer, BaseViewHolder>(R.layout
            .item_homework_photo) {

        override fun convert(helper: BaseViewHolder, item: TempAnswer) {
            bindItem(helper, item)
        }

        protected open fun bindItem(helper: BaseViewHolder, item: TempAnswer) {
            // Uploaded items load from their URL, and items that are not uploaded load from a
            // local file path.
            if (item.isUpload) {
                helper.getView<ImageView>(R.id.homework_photoIv).showUrl(item.answer)
            } else {
                helper.getView<ImageView>(R.id.homework_photoIv).showFromPath(item.answer)
            }
            // Deleting an item removes it from the answer's list by equality, then redraws the
            // list and saves the shorter list at once. The cast means tempAnswer must be an
            // ArrayList at runtime.
            helper.getView<View>(R.id.delete_photoIV).onClick {
                (homeworkAnswer.tempAnswer as ArrayList<TempAnswer>).remove(item)
                notifyDataSetChanged()
                submitAnswer()
            }
            helper.getView<View>(R.id.homework_photoIv).onClick {
                // The isAdded check keeps a late tap from using childFragmentManager after the
                // fragment is detached.
                if (isAdded) {
                    SinglePreviewFragment.show(childFragmentManager, item.answer)
                }
            }
        }

    }
}
