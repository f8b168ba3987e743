/*
 * Shows one homework item whose layout depends on a category read from the fragment arguments.
 * Category 1 fills a header and a stem: the header shows the position out of the total plus a
 * difficulty rating or exam statistics, and the stem is LaTeX text, one image or a stack of
 * images. Category 2 hides the question layout, inserts a PDF card into container and guards
 * opening and sharing behind a storage permission check. The lateinit detail fields are set only
 * for their own category, and shareGuidePop only on a first PDF visit. onActivityCreated hands
 * control to the subclass through setupContent after this binding.
 */
package com.allalix.fudao.homework.homework.question.photo

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.Target
import com.allalix.base.subscribeBy
import com.allalix.fudao.api.home.HomePageApi
import com.allalix.fudao.api.resource.ResourceApi
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.glide.showResource
import com.allalix.fudao.glide.showUrl
import com.allalix.fudao.glide.transform.MaxHeightTransform
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.activity.HomeworkPDFActivity
import com.allalix.fudao.homework.fragment.HomeworkPDFFragment
import com.allalix.fudao.util.FileCacheUtil
import com.allalix.fudao.web.WebViewLauncher
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkCategoryDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.toPDFFormat
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.extensions.fragment.addFragmentWithBacktask
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.onGlobalLayout
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.tools.UriUtils
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import com.allalix.hfs.utils.GranterUtils
import com.allalix.utils.GlideApp
import com.allalix.yxsp.YxSP

import java.io.File
import java.io.IOException
import java.text.DecimalFormat

import kotlinx.android.synthetic.main.fragment_homework_base_question.*
import kotlinx.android.synthetic.main.view_homework_pdf.*

import org.jetbrains.anko.dip
import org.kodein.di.direct
import org.kodein.di.generic.instance

abstract class HomeworkBaseQuestionFragment : BaseFragment() {

    /**
     * Bundle keys used by readArguments and onActivityCreated. SP_KEY_PDF_SHARE_GUIDE is a stored
     * boolean that becomes true once the share guide popup is dismissed.
     */
    companion object {
        const val ARGUMENT_KEY_TOTAL = "ARGUMENT_KEY_TOTAL"
        const val ARGUMENT_KEY_POSITION = "ARGUMENT_KEY_POSITION"
        const val ARGUMENT_KEY_HOMEWORK_ID = "ARGUMENT_KEY_HOMEWORK_ID"
        const val ARGUMENT_KEY_HOMEWORK_CATE = "ARGUMENT_KEY_HOMEWORK_CATE"
        const val ARGUMENT_KEY_QUESTION_DETAIL = "ARGUMENT_KEY_QUESTION_DETAIL"
        const val ARGUMENT_KEY_PDF_DETAIL = "ARGUMENT_KEY_PDF_DETAIL"
        const val SP_KEY_PDF_SHARE_GUIDE = "SP_KEY_PDF_SHARE_GUIDE"
    }

    /**
     * Zero-based; bindQuestionInfo shows position + 1, so position 0 with total 12 reads as "1"
     * and "/12".
     */
    var position = 0
    var total = 0
    var homeworkId: String = ""
    /**
     * Stays 1 when there are no arguments. The when branches treat 1 as a question and 2 as a PDF,
     * and any other value binds nothing.
     */
    @HomeworkCategoryDef
    var homeworkCate: Int = 1
    /**
     * Set only in the category 1 branch; reading it for a PDF throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homeworkQuestionDetail: HomeworkQuestionDetail
    /**
     * Set only in the category 2 branch, and read by changeLayout4PDF, openPdf and sharePDF.
     */
    lateinit var homeworkPdfDetail: HomeworkPdfDetail

    /**
     * Runs as the last step of onActivityCreated, after the arguments are read and the base views
     * are bound, so subclasses can rely on those fields.
     */
    protected abstract fun setupContent(savedInstanceState: Bundle?)


    /**
     * Assigned only when the guide has not been seen before, so onDestroyView checks isInitialized
     * before using it.
     */
    private lateinit var shareGuidePop: PopupWindow

    /**
     * Final because every synthetic view reference in this class resolves against this layout.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homework_base_question, container, false)
    }

    /**
     * readArguments must run first, because the when below switches on homeworkCate, which comes
     * from the arguments.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        readArguments()
        when(homeworkCate){
            1 -> {
                // If arguments is null the field stays uninitialized and the next call throws.
                arguments?.let { homeworkQuestionDetail = it.getSerializable(ARGUMENT_KEY_QUESTION_DETAIL) as HomeworkQuestionDetail }
                bindQuestionInfo()
                bindStem(homeworkQuestionDetail)
            }
            2 -> {
                arguments?.let { homeworkPdfDetail = it.getSerializable(ARGUMENT_KEY_PDF_DETAIL) as HomeworkPdfDetail }
                changeLayout4PDF()
                val sp = getLateInitKodein().direct.instance<YxSP>()
                // The flag defaults to false, so the guide appears on every PDF visit until the
                // user dismisses it once.
                if(!sp.getBoolean(SP_KEY_PDF_SHARE_GUIDE, false))
                {
                    val contentView = View.inflate(requireContext() , R.layout.pop_homework_pdf_share , null)
                    val window = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    //设置点击窗口外边窗口消失
                    window.setOutsideTouchable(true)
                    // Focusable together with outside-touchable lets a tap outside close the
                    // popup, which fires the dismiss listener that stores the flag.
                    window.isFocusable = true
                    window.setOnDismissListener { sp.putBoolean(SP_KEY_PDF_SHARE_GUIDE, true) }
                    shareGuidePop = window

                    // Waits for layout so shareTv has a measured height. At density 3 with a
                    // height of 80px, the x offset is -597px and the y offset is -(40 + 54) =
                    // -94px, which places the popup to the left of and above the button's lower
                    // edge.
                    shareTv.onGlobalLayout {
                        shareGuidePop.showAsDropDown(shareTv,-requireActivity().dip(199),-(shareTv.measuredHeight/2+requireActivity().dip(18)))
                    }
                }
            }
            else -> {

            }
        }

        // Runs for every category, so stemTv must exist in the layout even when the PDF branch has
        // hidden it.
        stemTv.setLatexClickListener { }
        setupContent(savedInstanceState)
    }

    /**
     * Type 3 (exam) swaps the rating for statistics, and the other types show a star rating. Each
     * type dereferences only its own nullable question field with !!.
     */
    private fun bindQuestionInfo() {
        question_currentTv.text = (position + 1).toString()
        question_numberTv.text = "/$total"
        if (homeworkQuestionDetail.type == 3) {
            hard_desTv.visibility = View.GONE
            ratingBar.visibility = View.GONE
            exam_desTv.visibility = View.VISIBLE
            // "#.#" keeps at most one decimal, so 90.0 shows as "90" and 85.27 as "85.3". The
            // full-score rate is truncated, so 0.456 becomes 45%.
            val numberFormat = DecimalFormat("#.#")
            exam_desTv.text = "考试题目，年级平均分：${numberFormat.format(homeworkQuestionDetail.hfsQuestion!!.gradeAverageScore)}分，满分率${(homeworkQuestionDetail.hfsQuestion!!.manfenRate * 100).toInt()}%"
        } else {
            hard_desTv.visibility = View.VISIBLE
            ratingBar.visibility = View.VISIBLE
            exam_desTv.visibility = View.GONE
            // Any type other than 1 or 3 reads its difficulty from customQuestion.
            if (homeworkQuestionDetail.type == 1) {
                ratingBar.setStar(homeworkQuestionDetail.question!!.difficulty.toFloat())
            } else {
                ratingBar.setStar(homeworkQuestionDetail.customQuestion!!.difficulty.toFloat())
            }
        }
    }

    /**
     * Each known type sets the visibility of all three stem views itself; a type outside 1 to 3
     * changes nothing.
     */
    private fun bindStem(detail: HomeworkQuestionDetail) {
        when (detail.type) {
            1 -> {
                stemTv.visibility = View.VISIBLE
                stemIv.visibility = View.GONE
                stemPicLl.visibility = View.GONE
                stemTv.setLatexs(detail.question!!.displayQuestionStems)
            }
            2 -> {
                stemIv.showUrl(detail.customQuestion!!.url)
                stemTv.visibility = View.GONE
                stemIv.visibility = View.VISIBLE
                stemPicLl.visibility = View.GONE
            }
            3 -> {
                // With several URLs each image is appended to stemPicLl. The width is capped at
                // 185/256 of the screen, so 1080px gives 780px, while the height stays original
                // until MaxHeightTransform limits it; the disk cache is skipped.
                if (detail.hfsQuestion!!.urls.size > 1) {
                    stemIv.visibility = View.GONE
                    stemPicLl.visibility = View.VISIBLE
                    for (url in detail.hfsQuestion!!.urls) {
                        val imageView = ImageView(context())
                        imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            setMargins(imageView.dip(10), 0, imageView.dip(10), 0)
                        }
                        imageView.scaleType = ImageView.ScaleType.CENTER
                        GlideApp.with(imageView)
                                .load(url)
                                .override(requireContext().screenWidth() * 185 / 256, Target.SIZE_ORIGINAL)
                                .downsample(DownsampleStrategy.CENTER_INSIDE)
                                .transform(MaxHeightTransform())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .dontAnimate()
                                .into(imageView)
                        stemPicLl.addView(imageView)
                    }
                } else if (detail.hfsQuestion!!.urls.size == 1) {
                    stemIv.showUrl(detail.hfsQuestion!!.urls[0])
                    stemIv.visibility = View.VISIBLE
                    stemPicLl.visibility = View.GONE
                } else {
                    stemIv.showResource(R.drawable.default_avatar)
                    stemIv.visibility = View.GONE
                    stemPicLl.visibility = View.GONE
                }
                stemTv.visibility = View.GONE
            }
        }
    }

    /**
     * ConstraintLayout here is the synthetic reference to a view with that id, not the class.
     * Every direct child except container is hidden, and container loses its top margin so the PDF
     * card sits at the top.
     */
    private fun changeLayout4PDF() {
        for (index in 0 until ConstraintLayout.childCount){
            val child = ConstraintLayout.getChildAt(index)
            if(child.id != R.id.container)
            {
                child.visibility = View.GONE
            }
        }
        val pdfView = View.inflate(requireContext() , R.layout.view_homework_pdf , null)
        container.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
            layoutParams = params
            addView(pdfView)
        }
        pdfTv.text = homeworkPdfDetail.fileName
        // Without a ResourceApi or a PreviewModel result, previewModel is null: tapping the card
        // then opens only non-PDF files, and share does nothing.
        val resourceApi = ARouter.getInstance().navigation(ResourceApi::class.java)
        val previewModel = (if(resourceApi != null) {
            val resourceItem  = ResourceItem(createTime = 0L)
            resourceApi.getResourceDetail(resourceItem.toPDFFormat(homeworkPdfDetail.fileName , homeworkPdfDetail.fileUrl))
        } else {null}) as? PreviewModel
        // Opening waits for WRITE_EXTERNAL_STORAGE to be granted.
        pdfBgView.onClick{
            GranterUtils.create(requireActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check {
                openPdf(previewModel)
            }
        }
        shareTv.onClick {
            BossLogCollector.logEvent("fx_zyckjx_dczy_click")
            GranterUtils.create(requireActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check {
                if(previewModel != null){
                    sharePDF(previewModel)
                }
            }
        }
        // Sharing is offered only for names that isPdfFile accepts.
        shareTv.visibility = if(isPdfFile(homeworkPdfDetail.fileName))  View.VISIBLE else View.GONE
    }

    /**
     * PDFs open in HomeworkPDFActivity in portrait and in landscape as a back-stacked
     * HomeworkPDFFragment inside the home page container. Other files open in a web view through
     * toProxyUrl.
     */
    private fun openPdf(model: PreviewModel?) {
        if(requireContext().isPortrait()) {
            if(isPdfFile(homeworkPdfDetail.fileName))
            {
                if(model != null) {
                    HomeworkPDFActivity.start(requireContext(), model)
                }
            }else
            {
                startActivity(WebViewLauncher.createIntent(requireActivity() , toProxyUrl(homeworkPdfDetail.fileUrl) , homeworkPdfDetail.fileName))
            }
        } else {
            if(isPdfFile(homeworkPdfDetail.fileName))
            {
                // If HomePageApi cannot be resolved, the tap has no effect.
                val homePageApi = ARouter.getInstance().navigation(HomePageApi::class.java)
                if(model != null) {
                    val fragment = HomeworkPDFFragment.newInstance(model)
                    homePageApi?.apply {
                        activity?.addFragmentWithBacktask(fragment , homePageApi.containerId())
                    }
                }
            }else
            {
                startActivity(WebViewLauncher.createIntent(requireActivity() , toProxyUrl(homeworkPdfDetail.fileUrl) , homeworkPdfDetail.fileName))
            }
        }
    }

    /**
     * Compares the text after the last dot, case-sensitively: "a.pdf" and "x.tar.pdf" match, while
     * "a.PDF" fails and so does "notes", which has no dot.
     */
    private fun isPdfFile(fileName:String) : Boolean{
        return fileName.split(".").last() == "pdf"
    }

    /**
     *  将文件url转化为代理url
     */
    private fun toProxyUrl(url:String) : String {
        // Only http and https URLs are rewritten; any other scheme is returned unchanged.
        return when{
            url.startsWith("http://") ->  url.replace("http://" , "https://vip.ow365.cn/?i=OW365_APP_ID&furl=http://office-proxy.example/proxy/")
            url.startsWith("https://") ->  url.replace("https://" , "https://vip.ow365.cn/?i=OW365_APP_ID&furl=http://office-proxy.example/proxy/")
            else -> url
        }
    }

    /**
     * Downloads the PDF through ResourceApi, copies it into the file cache directory named after
     * model.title, then offers it through an ACTION_SEND chooser. The progress shown here is
     * hidden in the last callback.
     */
    private fun sharePDF(model : PreviewModel){
        // shareFile is set inside the map step and read in the next callback. If the copy fails,
        // shareFile stays null and the next callback does nothing further.
        var shareFile : File? = null
        showProgress("正在下载")
        ARouter.getInstance().navigation(ResourceApi::class.java)?.downloadPDF(requireContext(),model)?.map {
          try{
              val file = File(it)
              // Overwrites any earlier copy with the same title and uses a 1024-byte buffer.
              shareFile = file.copyTo(File("${FileCacheUtil.getFileCacheDir()}/${model.title}"), true, 1024)
          } catch (exception : NoSuchFileException){
              toast("目标文件未找到")
          } catch (exception: IOException){
              toast("分享失败")
          } catch (exception: FileCacheUtil.ExternalStorageNotAbleException){
              toast("找不到目录")
          }

        }?.subscribeBy({
            toast("下载失败，请稍后重试")
        },{
                    try{
                shareFile?.let {
                    val intent = Intent();
                    intent.run {
                        action = Intent.ACTION_SEND
                        type = "application/pdf";
                        // A content Uri from UriUtils lets the receiving app read a file in this
                        // app's cache directory.
                        putExtra(Intent.EXTRA_STREAM, UriUtils.getUriForFile(requireContext(), it))
                    }
                    startActivity(Intent.createChooser(intent, model.title))
                }

            }catch(e:Exception){
                toast("您的手机暂不支持，请咨询学管师下载")
            }
        },{
            dismissProgress()
        })
    }

    /**
     * Missing keys give 0 for position and total and "" for the id; the category is passed through
     * parse2HomeworkCategoryDef with a default of 1.
     */
    private fun readArguments() {
        arguments?.apply {
            position = getInt(ARGUMENT_KEY_POSITION)
            total = getInt(ARGUMENT_KEY_TOTAL)
            homeworkId = getString(ARGUMENT_KEY_HOMEWORK_ID, "")
            homeworkCate = HomeworkCategoryDef.parse2HomeworkCategoryDef(getInt(ARGUMENT_KEY_HOMEWORK_CATE, 1))
        }
    }

    /**
     * Removing the listener first keeps teardown from marking the guide as seen, so it shows again
     * next time; dismissing stops the popup outliving its anchor view.
     */
    override fun onDestroyView() {
        if (::shareGuidePop.isInitialized && shareGuidePop.isShowing) {
            shareGuidePop.setOnDismissListener(null)
            shareGuidePop.dismiss()
        }
        super.onDestroyView()
    }


}
