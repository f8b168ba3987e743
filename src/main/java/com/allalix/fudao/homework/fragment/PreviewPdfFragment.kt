/*
 * Shows a PDF preview under a title bar with back and share buttons. The arguments set by
 * newInstance carry the PreviewModel and a path, and onActivityCreated reads them before it sets
 * the title, wires the buttons and adds a PreviewPagerFragment for the model. Sharing first asks
 * for storage write permission, then downloads through ResourceApi. It copies the file into the
 * cache directory under the title's name and offers it through an ACTION_SEND chooser.
 * targetFileIn keeps that copy directly inside the cache directory.
 */
package com.allalix.fudao.homework.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.base.subscribeWithCallbacks
import com.allalix.fudao.api.resource.ResourceApi
import com.allalix.fudao.homework.R
import com.allalix.fudao.util.FileCacheUtil
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.tools.UriUtils
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewPagerFragment
import com.allalix.hfs.utils.GranterUtils
import io.reactivex.functions.Function
import java.io.File
import java.io.IOException
import kotlin.io.NoSuchFileException
import kotlinx.android.synthetic.main.activity_preview_pdf_with_share.*
import org.jetbrains.anko.dip

@Route(path = "/fd_homework/PreviewPdfFragment")
class PreviewPdfFragment : BaseFragment() {

    private lateinit var pdfModel: PreviewModel

    private var pdfPath: String = ""

    companion object {
        private val pdfModelKey = "previewPdfModel"
        private val pdfPathKey = "previewPdfPath"

        /**
         * The model is stored as a Serializable and the path as a String under the companion keys,
         * which onActivityCreated reads back.
         */
        fun newInstance(
            pdfModel: PreviewModel,
            filePath: String
        ): PreviewPdfFragment {
            return PreviewPdfFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putSerializable(pdfModelKey, pdfModel)
                    bundle.putString(pdfPathKey, filePath)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_preview_pdf_with_share, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val bundle = arguments
        if (null != bundle) {
            pdfModel = bundle.getSerializable(pdfModelKey) as PreviewModel
            pdfPath = bundle.getString(pdfPathKey, "")
        }

        val titleBar = afdTitleBar
        titleBar.titleView.let {
            it.text = pdfModel.title
            it.ellipsize = TextUtils.TruncateAt.END
            it.setPadding(it.dip(60), 0, it.dip(54), 0)
            it.setSingleLine()
        }

        titleBar.leftIconView.onClick {
            // popBackStack returns Unit, so the safe call gives null only when there is no parent
            // fragment or child manager; only then does the activity handle back.
            if (parentFragment?.childFragmentManager?.popBackStack() == null) {
                requireActivity().onBackPressed()
            }
        }
        titleBar.rightIconView.onClick {
            GranterUtils.create(requireActivity())
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check {
                    downloadAndShare(pdfModel)
                }
        }

        fragmentContainer
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.main_bg))
        // On restore the child manager may already hold the pager in fragmentContainer, so a new
        // one is added only when none is found, which avoids a second stacked pager.
        val previewPagerFragment = savedInstanceState?.run {
            childFragmentManager.findFragmentById(R.id.fragmentContainer) as PreviewPagerFragment?
        } ?: null
        if (previewPagerFragment == null) {
            addChildFragment(
                PreviewPagerFragment.newInstance(pdfModel),
                R.id.fragmentContainer
            )
        }
    }

    private fun downloadAndShare(previewModel: PreviewModel) {
        showProgress("正在下载")
        // This is set inside map and read by the later callback, and it stays null when the copy
        // fails.
        var shareFile: File? = null
        ARouter.getInstance().navigation(ResourceApi::class.java).downloadPDF(requireContext(), previewModel)
            .map(Function {
                val file = File(it)
                try {
                    // The copy overwrites any earlier file with the same title, using a 1024-byte
                    // buffer.
                    shareFile = file.copyTo(
                        targetFileIn(FileCacheUtil.getFileCacheDir().absolutePath, "${previewModel.title}.pdf"), true, 1024
                    )
                } catch (e: NoSuchFileException) {
                    toast("目标文件未找到")
                } catch (e: IOException) {
                    toast("分享失败")
                } catch (e: FileCacheUtil.ExternalStorageNotAbleException) {
                    toast("找不到目录")
                }
            }).subscribeWithCallbacks({
                toast("下载失败，请稍后重试")
            }, {
                // A null shareFile throws here, so it falls into the catch below rather than
                // sending an intent without a stream.
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.type = "*/*"//此处可发送多种文件
                    intent.putExtra(
                        Intent.EXTRA_STREAM,
                        UriUtils.getFileUri(requireContext(), (shareFile ?: throw NullPointerException()))
                    )
                    startActivity(Intent.createChooser(intent, previewModel.title))
                } catch (e: Exception) {
                    // A failed copy has already shown its own message.
                    if (shareFile != null) toast("您的手机暂不支持，请咨询学管师下载")
                }
            }, {
                dismissProgress()
            }, {})
    }

    /**
     * Rejects a name that would leave baseDir. For "../x.pdf" or "a/b.pdf" the canonical parent is
     * not the base, so IOException is thrown and the caller's IOException branch shows its toast.
     */
    private fun targetFileIn(baseDir: String, fileName: String): File {
        val base = File("$baseDir/").canonicalFile
        val target = File("$baseDir/$fileName")
        if (target.canonicalFile.parentFile != base) {
            throw IOException("Invalid file name: $fileName")
        }
        return target
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
