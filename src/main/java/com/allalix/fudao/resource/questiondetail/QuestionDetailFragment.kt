/*
 * Shows one question's stem, answer or analysis, knowledge points and teaching tip, either as a
 * dialog or as a back-stack page, and lets the user send the question, its analysis or a cropped
 * screenshot onward. newInstance packs the question and two flags into the arguments.
 * onViewCreated reads them, restyles the layout in resource mode, wires the buttons and crop
 * overlay, then calls showQuestionDetail to fill the views by question type. Sending posts an
 * ImageEvent on RxBus, then dismisses and calls the host's callbacks. answerIndex links the
 * answer-switch link to the send button, and dialogShown, set in show, decides how dismiss closes
 * the fragment.
 */
package com.allalix.fudao.resource.questiondetail

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.allalix.fudao.api.resource.ImageEvent
import com.allalix.fudao.glide.transform.MaxHeightTransform
import com.allalix.fudao.resource.R
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.QuestionDetailV2
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.extensions.view.inflate2
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.onGlobalLayout2
import com.allalix.hfs.fudao.extensions.view.setBg
import com.allalix.hfs.fudao.mvp.BaseDialogFragment
import com.allalix.hfs.fudao.widget.cropper.CropOverlayView
import com.allalix.utils.GlideApp
import com.allalix.yxdnaui.YxTitleBar1b
import com.allalix.yxdnaui.afdDialog
import org.jetbrains.anko.dip
import java.text.DecimalFormat

/**
 * Views are never cached in fields; every access goes through requireView().findViewById, so the
 * view-touching code only works while the view exists.
 */
class QuestionDetailFragment : BaseDialogFragment() {

    companion object {
        /**
         * These keys are written by newInstance and read back in onViewCreated, so both sides must
         * use the same constants.
         */
        private const val ARG_QUESTION_DETAIL = "questionDetail"
        private const val ARG_IS_SHOW_SEND_BUTTON = "isShowSendButton"
        private const val ARG_IS_USED_FOR_RESOURCE = "isUsedForResource"

        /**
         * Create the fragment through this factory: onViewCreated reads the arguments with !!, so
         * an instance built without them throws there. isUsedForResource defaults to false, which
         * keeps the normal title bar and backgrounds.
         */
        fun newInstance(
                questionDetail: QuestionDetailV2,
                showSendButton: Boolean, isUsedForResource: Boolean = false): QuestionDetailFragment {
            return QuestionDetailFragment().apply {
                val bundle = Bundle()
                // putSerializable requires QuestionDetailV2 to be Serializable; the object comes
                // back through the Bundle rather than being held by reference.
                bundle.putSerializable(ARG_QUESTION_DETAIL, questionDetail)
                bundle.putBoolean(ARG_IS_SHOW_SEND_BUTTON, showSendButton)
                bundle.putBoolean(ARG_IS_USED_FOR_RESOURCE, isUsedForResource)
                arguments = bundle
            }
        }
    }

    /**
     * Assigned only in onViewCreated, so any use before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var questionDetail: QuestionDetailV2

    /**
     * Receives questionDetail.index when the stem send button is tapped.
     */
    var onSendQuestion: ((index: Int) -> Unit)? = null
    /**
     * Called after dismiss on both send paths: the confirmed answer send and a successful crop.
     */
    var onSendCropBitmap: (() -> Unit)? = null
    /**
     * true comes from the close icon; false comes from the minimize icon and from the stem send
     * button, which clicks that icon.
     */
    var onQuestionDetailClose: ((dismiss: Boolean) -> Unit)? = null

    /**
     * Set only by the show override; dismiss uses it together with showsDialog to choose between
     * closing the dialog and popping the back stack.
     */
    private var dialogShown = false


    override fun getContentViewId(): Int = R.layout.fragment_question_detail

    /**
     * The default is replaced from the arguments in onViewCreated before showQuestionDetail reads
     * it.
     */
    private var showSendButton = true

    private var usedForResource = false

    /**
     * Counts taps on the answer-switch link. Readers take it modulo xbAnswers.size, so the counter
     * itself grows without wrapping.
     */
    private var answerIndex = 0

    /**
     * Target width for every Glide load; it must be set before showQuestionDetail runs.
     */
    private var imageWidth = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Roughly 72% of the screen width, using integer division: a 1080 px screen gives
        // 185*1080/256 = 199800/256 = 780.
        imageWidth = 185 * requireActivity().screenWidth() / 256
        super.onViewCreated(view, savedInstanceState)
        questionDetail = (arguments!!.getSerializable(ARG_QUESTION_DETAIL) as QuestionDetailV2)
        showSendButton = arguments!!.getBoolean(ARG_IS_SHOW_SEND_BUTTON)
        usedForResource = arguments!!.getBoolean(ARG_IS_USED_FOR_RESOURCE)
        // Resource mode swaps to the afdTitleBar, makes the stem and answer blocks transparent,
        // hides their divider views, and gives four text views a 15dp left margin with zero on the
        // other sides.
        if (usedForResource) {
            requireView().findViewById<View>(R.id.title_bar).visibility = View.GONE
            requireView().findViewById<YxTitleBar1b>(R.id.afdTitleBar).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.stemRl).setBg(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.transparent)))
            requireView().findViewById<RelativeLayout>(R.id.answerRl).setBg(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.transparent)))
            requireView().findViewById<View>(R.id.stemView).visibility = View.GONE
            requireView().findViewById<View>(R.id.answerView).visibility = View.GONE
            (requireView().findViewById<TextView>(R.id.stemTv).layoutParams as RelativeLayout.LayoutParams)
                    .apply {
                        // Only the left margin is non-zero; dip converts 15 to pixels for the
                        // view's display density.
                        setMargins(this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.stemTv).context.dip(15),
                                this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.stemTv).context.dip(0),
                                this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.stemTv).context.dip(0),
                                this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.stemTv).context.dip(0))
                    }.let {
                        this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.stemTv).layoutParams = it
                    }
            (requireView().findViewById<TextView>(R.id.test_pointView).layoutParams as LinearLayout.LayoutParams)
                    .apply {
                        setMargins(this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.test_pointView).context.dip(15),
                                this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.test_pointView).context.dip(0),
                                this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.test_pointView).context.dip(0),
                                this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.test_pointView).context.dip(0))
                    }.let {
                        this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.test_pointView).layoutParams = it
                    }
            (requireView().findViewById<TextView>(R.id.wording_contentView).layoutParams as LinearLayout.LayoutParams)
                    .apply {
                        setMargins(this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.wording_contentView).context.dip(15),
                                this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.wording_contentView).context.dip(0),
                                this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.wording_contentView).context.dip(0),
                                this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.wording_contentView).context.dip(0))
                    }.let {
                        this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.wording_contentView).layoutParams = it
                    }
            (requireView().findViewById<TextView>(R.id.answerTv).layoutParams as RelativeLayout.LayoutParams)
                    .apply {
                        setMargins(this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.answerTv).context.dip(15),
                                this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.answerTv).context.dip(0),
                                this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.answerTv).context.dip(0),
                                this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.answerTv).context.dip(0))
                    }.let {
                        this@QuestionDetailFragment.requireView().findViewById<TextView>(R.id.answerTv).layoutParams = it
                    }
        }

        // Reset whenever the view is built, so the shown answer and the one sent both start from
        // index 0.
        answerIndex = 0
        // Closes without calling onQuestionDetailClose, unlike the close and minimize icons.
        requireView().findViewById<TextView>(R.id.returnBtn).onClick { dismiss() }
        requireView().findViewById<ImageView>(R.id.closeIv).onClick {
            onQuestionDetailClose?.invoke(true)
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.minimizingIv).onClick {
            onQuestionDetailClose?.invoke(false)
            dismiss()
        }
        // The control bar is inflated without being attached (false) and is handed to the overlay
        // through setFollowerView; its OK button runs cropImage and its cancel button only hides
        // the overlay.
        val cropControlView =
            requireView().findViewById<CropOverlayView>(R.id.cropOverlayView).inflate2(R.layout.layout_courseware_crop_image_control, false)
        cropControlView.findViewById<View>(R.id.okBtn).onClick { cropImage() }
        cropControlView.findViewById<View>(R.id.cancelBtn).onClick {
            requireView().findViewById<CropOverlayView>(R.id.cropOverlayView).visibility = View.INVISIBLE
        }
        requireView().findViewById<CropOverlayView>(R.id.cropOverlayView).setFollowerView(cropControlView)
        requireView().findViewById<ImageView>(R.id.cropIv).onClick {
            requireView().findViewById<CropOverlayView>(R.id.cropOverlayView).visibility = View.VISIBLE
        }
        // Sets the default crop window to the middle half of the content area. For an 800x600
        // frame, the centre is (400, 300), the inset is 200 by 150, and the result is the
        // rectangle 200,150 to 600,450.
        requireView().findViewById<CropOverlayView>(R.id.cropOverlayView).onGlobalLayout2 {
            RectF(0f, 0f,
                    requireView().findViewById<FrameLayout>(R.id.contentFrameLayout).width.toFloat(),
                    requireView().findViewById<FrameLayout>(R.id.contentFrameLayout).height.toFloat()).run {
                inset(this.centerX() / 2, this.centerY() / 2)
                requireView().findViewById<CropOverlayView>(R.id.cropOverlayView).cropWindowRect = this
            }
        }
        // Asks for confirmation first. The title and message change when type is 3, and the dialog
        // cannot be cancelled outside its buttons.
        requireView().findViewById<TextView>(R.id.answer_sendBtn).onClick {
            afdDialog(this@QuestionDetailFragment.requireContext()) {
                setCancelable(false)
                setDialogTitle(if (questionDetail.type == 3) "发送解答" else "提示")
                setContent(if (questionDetail.type == 3) "请确认是否将优秀解答发送到课堂" else "请确定是否将题目解析发送给同学")
                setPositiveButton("确定") {
                    // Types 1 and other values send the analysis image URL. Type 3 sends an empty
                    // URL plus the selected excellent answer with exam and paper ids.
                    RxBus.post(when (questionDetail.type) {
                        1 -> ImageEvent(questionDetail.analysisUrl, null, true)
                        // Uses the same answerIndex modulo size as the switch link. With three
                        // answers and four taps, index 4 % 3 = 1 picks xbAnswers[1].
                        3 -> ImageEvent("", null, true,
                                questionDetail.hfsQuestion!!.xbAnswers[answerIndex % questionDetail.hfsQuestion!!.xbAnswers.size],
                                false,
                                questionDetail.hfsQuestion!!.examId,
                                questionDetail.hfsQuestion!!.paperId)
                        else -> ImageEvent(questionDetail.analysisUrl, null, true)
                    })
                    // The fragment is dismissed before the host hears about the send.
                    this@QuestionDetailFragment.dismiss()
                    onSendCropBitmap?.invoke()
                }
                setNegativeButton("取消") {}
            }.show()
        }
        // Passes the question's own index to the host instead of posting an event.
        requireView().findViewById<TextView>(R.id.stem_sendBtn).onClick {
            onSendQuestion?.invoke(questionDetail.index)
            // Reuses the minimize icon's handler, so this path reports
            // onQuestionDetailClose(false) and dismisses. That icon is GONE whenever this button
            // is visible, so here it is only triggered from code.
            requireView().findViewById<ImageView>(R.id.minimizingIv).performClick()
        }
        showQuestionDetail(questionDetail)
    }

    /**
     * Renders the whole content frame into a bitmap, cuts out the overlay's crop window, posts it,
     * and closes. Each failed check returns early and leaves the overlay as it is.
     */
    private fun cropImage() {
        // A frame that has not been laid out yet returns without any message.
        if (requireView().findViewById<FrameLayout>(R.id.contentFrameLayout).width == 0 ||
                requireView().findViewById<FrameLayout>(R.id.contentFrameLayout).height == 0) {
            return
        }

        val cropWindowRect = requireView().findViewById<com.allalix.hfs.fudao.widget.cropper.CropOverlayView>(R.id.cropOverlayView).cropWindowRect
        // An empty crop window, for example one with zero width, gives the user a retry toast
        // instead of creating an empty bitmap.
        if (cropWindowRect.isEmpty) {
            toast("截图失败，请重试")
            return
        }

        val width = requireView().findViewById<FrameLayout>(R.id.contentFrameLayout).width
        val height = requireView().findViewById<FrameLayout>(R.id.contentFrameLayout).height
        if (width <= 0 || height <= 0) {
            toast("截图失败，请重试")
            return
        }

        // An ARGB_8888 copy at the frame's full pixel size; draw paints the frame's current view
        // tree into it.
        val bitmap = Bitmap.createBitmap(requireView().findViewById<FrameLayout>(R.id.contentFrameLayout).width,
                requireView().findViewById<FrameLayout>(R.id.contentFrameLayout).height, Bitmap.Config.ARGB_8888)
        requireView().findViewById<FrameLayout>(R.id.contentFrameLayout).draw(Canvas(bitmap))
        val x = cropWindowRect.left.toInt()
        val y = cropWindowRect.top.toInt()
        // The crop origin must fall inside the rendered bitmap, otherwise createBitmap would
        // reject it.
        if (x < 0 || x >= width || y < 0 || y >= height) {
            toast("截图失败，请重试")
            return
        }
        // Width and height are clamped to what remains past the origin. In an 800 px wide frame
        // with x = 700 and a 200 px window, the width is min(200, 100) = 100.
        val cropBitmap = Bitmap.createBitmap(bitmap,
                x,
                y,
                Math.min(cropWindowRect.width().toInt(), width - x),
                Math.min(cropWindowRect.height().toInt(), height - y))
        requireView().findViewById<CropOverlayView>(R.id.cropOverlayView).visibility = View.INVISIBLE
        // A crop is sent as a bitmap with an empty URL and false as the third flag, unlike the
        // answer send, which passes true.
        RxBus.post(ImageEvent("", cropBitmap, false))
        dismiss()
        onSendCropBitmap?.invoke()
    }

    /**
     * Fills the views once per view creation. The switch in question type chooses between image
     * loads and views built in code, and the knowledge and teaching-tip texts are set for every
     * type.
     */
    @SuppressLint("SetTextI18n")
    private fun showQuestionDetail(questionDetail: QuestionDetailV2) {
        // The send buttons and the minimize icon are exclusive: one set is shown and the other set
        // is gone.
        if (showSendButton) {
            requireView().findViewById<TextView>(R.id.answer_sendBtn).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.stem_sendBtn).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.minimizingIv).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.answer_sendBtn).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.stem_sendBtn).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.minimizingIv).visibility = View.VISIBLE
        }
        // Types without a branch load no stem or answer content and only get the texts at the end.
        when (questionDetail.type) {
            1 -> {
                // Int.MIN_VALUE is Glide's original-size value, so the width is capped at
                // imageWidth while the height follows the image, scaled with CENTER_INSIDE.
                GlideApp.with(this).load(questionDetail.stemUrl).override(imageWidth, Int.MIN_VALUE).downsample(DownsampleStrategy.CENTER_INSIDE)
                        .transform(MaxHeightTransform()).dontAnimate()
                        .into(requireView().findViewById<ImageView>(R.id.stem_contentIv))
                GlideApp.with(this).load(questionDetail.analysisUrl).override(imageWidth, Int.MIN_VALUE)
                        .downsample(DownsampleStrategy.CENTER_INSIDE).transform(MaxHeightTransform()).dontAnimate()
                        .into(requireView().findViewById<ImageView>(R.id.answerIv))
            }
            2 -> {
                GlideApp.with(this).load(questionDetail.stemUrl).override(imageWidth, Int.MIN_VALUE).downsample(DownsampleStrategy.CENTER_INSIDE)
                        .transform(MaxHeightTransform()).dontAnimate()
                        .into(requireView().findViewById<ImageView>(R.id.stem_contentIv))
                // With no analysis image, the answer becomes a text line, and answer sending is
                // hidden because nothing can be sent.
                if (TextUtils.isEmpty(questionDetail.analysisUrl)) {
                    requireView().findViewById<ImageView>(R.id.answerIv).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.answerLl).visibility = View.VISIBLE
                    val answerTextView = TextView(activity).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                            setMargins(dip(14), dip(0), dip(14), dip(0))
                        }
                        // The padding is in raw pixels, while the margins above use dip.
                        setPadding(10, 5, 10, 5)
                    }
                    answerTextView.textSize = 13f
                    // Lists the custom question's answers separated by commas, or shows a
                    // placeholder when the list is empty.
                    answerTextView.text = if (questionDetail.customQuestion!!.answers.isNotEmpty()) {
                        "正确答案：" + questionDetail.customQuestion!!.answers.joinToString(",")
                    } else {
                        "暂无正确答案"
                    }
                    requireView().findViewById<LinearLayout>(R.id.answerLl).addView(answerTextView)
                    requireView().findViewById<TextView>(R.id.answer_sendBtn).visibility = View.GONE
                } else {
                    GlideApp.with(this).load(questionDetail.analysisUrl).override(imageWidth, Int.MIN_VALUE)
                            .downsample(DownsampleStrategy.CENTER_INSIDE).transform(MaxHeightTransform()).dontAnimate()
                            .into(requireView().findViewById<ImageView>(R.id.answerIv))
                }
            }
            // Type 3 builds the stem from pptJson images and the answer either as text or as
            // switchable image lists, and shows a score line.
            3 -> {
                requireView().findViewById<TextView>(R.id.answerTv).text = "【优秀答案】"
                requireView().findViewById<TextView>(R.id.scoreTv).visibility = View.VISIBLE
                val format = DecimalFormat("0.00")
                // A missing hfsQuestion counts as 0, which shows as 0.00.
                val fullMarkRate = questionDetail.hfsQuestion?.fullMarkRate ?: 0f
                val gradeAverageScore = questionDetail.hfsQuestion?.gradeAverageScore ?: 0f
                // The rate is shown as a percentage: 0.4567 gives 45.67. Zero or negative values
                // skip formatting and show 0.00.
                val fullMarkRateText = if (fullMarkRate == 0f || fullMarkRate < 0) "0.00" else format.format(fullMarkRate * 100)
                // The score is formatted without scaling: 87.5 gives 87.50.
                val gradeAverageScoreText = if (gradeAverageScore == 0f || gradeAverageScore < 0) "0.00" else format.format(gradeAverageScore)
                requireView().findViewById<TextView>(R.id.scoreTv).text =
                        "年级平均分：${gradeAverageScoreText}分，满分率：$fullMarkRateText%"
                requireView().findViewById<ImageView>(R.id.stem_contentIv).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.stem_contentLl).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.answerIv).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.answerLl).visibility = View.VISIBLE
                // Only entries whose type is "stem" become images; others are skipped.
                for (json in questionDetail.pptJson) {
                    if (json.type == "stem") {
                        val stemImageView = ImageView(activity).apply {
                            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                setMargins(dip(14), 0, dip(14), 0)
                            }
                            scaleType = ImageView.ScaleType.CENTER
                        }
                        // These images bypass Glide's disk cache, so each one is downloaded again
                        // when the view is built.
                        GlideApp.with(stemImageView).load(json.image).override(imageWidth, Int.MIN_VALUE).downsample(DownsampleStrategy.CENTER_INSIDE)
                                .transform(MaxHeightTransform()).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(stemImageView)
                        requireView().findViewById<LinearLayout>(R.id.stem_contentLl).addView(stemImageView)
                    }
                }
                // For any style other than 3, the answer is a text line and the answer send button
                // is hidden; style 3 shows switchable answer images.
                if (questionDetail.style != 3) {
                    val answerTextView = TextView(activity).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                            setMargins(dip(14), dip(0), dip(14), dip(0))
                        }
                        setPadding(10, 5, 10, 5)
                    }
                    answerTextView.textSize = 13f
                    // A missing hfsQuestion or answer list shows the placeholder after the label.
                    answerTextView.text = "正确答案：" + (questionDetail.hfsQuestion?.answer?.joinToString(",") ?: "无")
                    requireView().findViewById<LinearLayout>(R.id.answerLl).addView(answerTextView)
                    requireView().findViewById<TextView>(R.id.answer_sendBtn).visibility = View.GONE
                } else {
                    // The switch link appears only when there is more than one excellent answer to
                    // rotate through.
                    requireView().findViewById<TextView>(R.id.answer_changeTv).visibility =
                            if (questionDetail.hfsQuestion!!.xbAnswers.size > 1) View.VISIBLE else View.GONE
                    // Each tap advances the counter, clears the answer area and refills it. With
                    // three entries, the taps show indexes 1, 2, 0, 1 and so on.
                    requireView().findViewById<TextView>(R.id.answer_changeTv).onClick {
                        answerIndex++
                        requireView().findViewById<LinearLayout>(R.id.answerLl).removeAllViews()
                        val index = answerIndex % questionDetail.hfsQuestion!!.xbAnswers.size
                        // index 0 shows the analysis images, the others the matching excellent answer
                        val answerUrls = if (index == 0) {
                            questionDetail.analysisUrls
                        } else {
                            questionDetail.hfsQuestion!!.xbAnswers[index]
                        }
                        for (url in answerUrls) {
                            val answerImageView = ImageView(activity).apply {
                                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                    setMargins(dip(14), 0, dip(14), 0)
                                }
                                scaleType = ImageView.ScaleType.CENTER
                            }
                            GlideApp.with(answerImageView).load(url).override(imageWidth, Int.MIN_VALUE)
                                    .downsample(DownsampleStrategy.CENTER_INSIDE).transform(MaxHeightTransform())
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(answerImageView)
                            requireView().findViewById<LinearLayout>(R.id.answerLl).addView(answerImageView)
                        }
                    }
                    // The first fill uses analysisUrls, matching index 0 before any tap.
                    for (url in questionDetail.analysisUrls) {
                        val answerImageView = ImageView(activity).apply {
                            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                setMargins(dip(14), 0, dip(14), 0)
                            }
                            scaleType = ImageView.ScaleType.CENTER
                        }
                        GlideApp.with(answerImageView).load(url).override(imageWidth, Int.MIN_VALUE).downsample(DownsampleStrategy.CENTER_INSIDE)
                                .diskCacheStrategy(DiskCacheStrategy.NONE).transform(MaxHeightTransform()).dontAnimate().into(answerImageView)
                        requireView().findViewById<LinearLayout>(R.id.answerLl).addView(answerImageView)
                    }
                }
            }
        }
        // An empty knowledge list joins to an empty string and shows the placeholder text;
        // otherwise the names are joined with commas.
        requireView().findViewById<TextView>(R.id.test_pointTv).text =
                if (TextUtils.isEmpty(questionDetail.knowledgeNames.joinToString(","))) "暂无考点" else questionDetail.knowledgeNames.joinToString(",")
        // TextUtils.isEmpty treats both null and an empty tip as missing.
        requireView().findViewById<TextView>(R.id.wording_contentTv).text =
                if (TextUtils.isEmpty(questionDetail.teachingTip)) "暂无讲法信息" else questionDetail.teachingTip

    }

    /**
     * Records that the fragment was opened as a dialog so dismiss closes it that way.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        dialogShown = true
        super.show(manager, tag)
    }

    /**
     * Always uses the same fragment tag.
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "QuestionDetailFragment")
    }

    /**
     * If the fragment was neither shown through show nor set to show as a dialog, closing pops the
     * fragment manager's back stack instead.
     */
    override fun dismiss() {
        if (dialogShown || showsDialog) {
            super.dismiss()
        } else {
            requireFragmentManager().popBackStack()
        }
    }

    /**
     * Only delegates; no view references are held in fields, so nothing extra needs releasing
     * here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
