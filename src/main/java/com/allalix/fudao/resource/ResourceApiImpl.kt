/*
 * Turns resource picks in dialogs into courseware uploads. Selection dialogs and crop fragments
 * report a chosen BaseCourseware through FudaoResourceSelectListener, which stores PDF and
 * knowledge coursewares in courseWareList and passes each pick to a dispatch method. Each dispatch
 * method hands a package and the courseware's upload stream to uploadListener, and records that
 * courseware as the current one. Dispatching needs the helper and listener that uploadResource
 * sets, so a lesson must call uploadResource before any selection. uploadResource and
 * destroyClassMode both reset the shared state, and destroyClassMode also clears the callbacks.
 */
package com.allalix.fudao.resource

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.base.subscribeWithHandlers
import com.allalix.fudao.api.resource.ResourceApi
import com.allalix.fudao.api.resource.ResourceMode
import com.allalix.fudao.api.resource.base.BaseResource
import com.allalix.fudao.api.resource.base.OnResourceSelectListener
import com.allalix.fudao.resource.chat.base.ChatResource
import com.allalix.fudao.resource.classroom.base.BaseCourseware
import com.allalix.fudao.resource.classroom.data.KnowledgeCourseware
import com.allalix.fudao.resource.classroom.helper.UploadUsedResourceHelper
import com.allalix.fudao.resource.crop.CropImagesFragment
import com.allalix.fudao.resource.crop.cropCourseware
import com.allalix.fudao.resource.crop.cropResource
import com.allalix.fudao.resource.crop.cropResource4SoftwareCheck
import com.allalix.fudao.resource.model.PdfUrlModel
import com.allalix.fudao.resource.model.PreviewModelFactory
import com.allalix.fudao.resource.questiondetail.QuestionDetailFragment
import com.allalix.fudao.resource.software.SoftwareCheckResourceFragment
import com.allalix.hfs.fudao.datasource.channel.api.entities.ChatResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api.entities.CoursewareType
import com.allalix.hfs.fudao.datasource.channel.api.entities.ResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api.entities.SimpleResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api.entities.UploadResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareContainer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.QuestionDetailV2
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceBean
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.ResourceDataSource
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import io.reactivex.Flowable
import java.io.File
import org.kodein.di.direct
import org.kodein.di.generic.instance

@Route(path = "/fd_resource/default")
class ResourceApiImpl : ResourceApi {
    /**
     * Invoked by cropLocalImage with either the cropped file's path or the original path plus the
     * chosen index.
     */
    private var uploadCallback: ((pkg: String, index: Int) -> Unit)? = null
    /**
     * Set by uploadResource and cleared by destroyClassMode; while it is null, dispatches still
     * update the current courseware but hand nothing on.
     */
    private var uploadListener: ((pkg: ResourcePkg, rt: Flowable<Pair<UploadResult, Bitmap>>) -> Unit)? = null
    private var courseNameListener: ((t: String) -> Unit)? = null
    /**
     * Non-null only between uploadResource and destroyClassMode; every dispatch method returns
     * early without touching state while it is null.
     */
    private var uploadHelper: UploadUsedResourceHelper? = null
    private var courseware: BaseCourseware<*>? = null
    /**
     * Set only by showPrepareCourseware and read through getCurrentCourseware.
     */
    private var knowledgeCourseware: KnowledgeCourseware? = null
    /**
     * Starts as the Kodein-provided Context, is replaced by the one given to uploadResource and is
     * restored by destroyClassMode; dispatch passes it to upload.
     */
    private var context: Context = lateInitKodein.direct.instance()

    override fun setUploadCallback(callback: ((pkg: String, index: Int) -> Unit)?) {
        uploadCallback = callback
    }

    override fun setResourceSelectCallback(listener: (t: String) -> Unit) {
        courseNameListener = listener
    }

    // Falls back to the prepared knowledge courseware while nothing has been dispatched yet
    private fun getCurrentCourseware(): BaseCourseware<*>? {
        // Copied into a val so the null check smart-casts; the mutable property itself cannot be
        // smart-cast.
        val k = knowledgeCourseware
        return if (courseware == null && k != null) {
            k
        } else {
            courseware
        }
    }

    /**
     * Shows the selection dialog, then, if a current courseware exists, opens its crop view on top
     * at the package's current index. A pick in either dismisses that same dialog. With no current
     * courseware, only the dialog appears.
     */
    override fun showResourceDialog(fm: FragmentManager) {
        val dialog = showResourceDialog2(fm)
        val courseware = getCurrentCourseware() ?: return
        val content = courseware.getContent()
        // Content of any other type gets no crop view.
        when (content) {
            is ResourceBean -> {
                cropResource(fm, ResourceMode.FUDAO_MODE, content, FudaoResourceSelectListener(dialog), courseware.getPkg().sPkg.index)
            }
            is CoursewareContainer -> {
                cropCourseware(fm, content, FudaoResourceSelectListener(dialog), courseware.getPkg().sPkg.index) {
                    dialog.dismiss()
                }
            }
        }
    }

    private fun showResourceDialog2(manager: FragmentManager): ResourceFragment {
        val dialog = ResourceFragment.newInstance(ResourceMode.FUDAO_MODE)
        dialog.onResourceSelectListener = FudaoResourceSelectListener(dialog)
        dialog.show(manager, "ResourceFragment")
        return dialog
    }

    /**
     * Opens the software-check selection dialog, then, for ResourceBean content of the current
     * courseware, its crop view at the current index.
     */
    override fun dismissResourceDialog(fm: FragmentManager) {
        val dialog = SoftwareCheckResourceFragment.newInstance()
        dialog.onResourceSelectListener = FudaoResourceSelectListener(dialog)
        dialog.show(fm, "ResourceFragment")
        val courseware = getCurrentCourseware() ?: return
        val content = courseware.getContent()
        when (content) {
            is ResourceBean -> {
                cropResource4SoftwareCheck(fm, content, FudaoResourceSelectListener(dialog), courseware.getPkg().sPkg.index)
            }
        }
    }

    /**
     * Only ChatResource picks are converted and forwarded; other resources, or a null function,
     * are dropped.
     */
    override fun newResourceFragment(mode: ResourceMode, function: ((ChatResourcePkg) -> Unit)?): DialogFragment {
        val dialog = ResourceFragment.newInstance(mode)
        dialog.onResourceSelectListener = object : OnResourceSelectListener {
            override fun onResourceSelected(resource: BaseResource) {
                if (resource is ChatResource) {
                    function?.invoke(resource.toChatResourcePkg())
                }
            }

        }
        return dialog
    }

    /**
     * Opens a crop view over one local file whose picks go to uploadCallback, with nothing stored
     * or dispatched here.
     */
    fun cropLocalImage(filePath: String, fm: FragmentManager) {
        val model = PreviewModelFactory.fromFiles("本地图片", filePath)
        val resourceSelectDialog = CropImagesFragment.newInstance(model)
        resourceSelectDialog.onSelectListener = object : CropImagesFragment.OnSelectListener {
            // A cropped region arrives as a new file and is always reported with index 0.
            override fun onSelect(file: File) {
                resourceSelectDialog.dismiss()
                uploadCallback?.invoke(file.absolutePath, 0)
            }

            // A whole-page pick reports the original path with the page index that was chosen.
            override fun onSelect(index: Int) {
                resourceSelectDialog.dismiss()
                uploadCallback?.invoke(filePath, index)
            }
        }
        resourceSelectDialog.show(fm, "CropImagesFragment")
    }

    /**
     * An id not found in courseWareList does nothing; whatever the courseware's picker returns is
     * dispatched with its own package.
     */
    fun previewCourseware(pkg: ResourcePkg, fm: FragmentManager) {
        val courseware = courseWareList.find {
            it.getPkg().id == pkg.id
        } ?: return
        courseware.pickCourseware(fm) {
            dispatchCourseware(it)
        }
    }

    override fun showQuestionDetail(questionDetail: QuestionDetailV2, fm: FragmentManager, onClose: (reload: Boolean) -> Unit) {
        val dialog = QuestionDetailFragment.newInstance(questionDetail, false)
        dialog.onQuestionDetailClose = onClose
        dialog.show(fm)
    }

    override fun getResourceDetail(resourceBean: ResourceItem): Any? {
        return PreviewModelFactory.fromResourceItem(resourceBean)
    }

    /**
     * pdfModel must be a PdfUrlModel, or the cast throws ClassCastException. The stream emits the
     * local file path once the page count has loaded, discarding the count itself.
     */
    override fun downloadPDF(context: Context, pdfModel: PreviewModel): Flowable<String> {
        val model = pdfModel as PdfUrlModel
        return model.loadImageCount(context).map { model.filePath }
    }

    fun clearCache() {
        lateInitKodein.direct.instance<ResourceDataSource>().clearResourceCache()
    }

    /**
     * A failed response or null data leaves state unchanged. On success, the container becomes a
     * knowledge courseware at index 0, and its name goes to courseNameListener.
     */
    fun showPrepareCourseware(id: String) {
        lateInitKodein.direct.instance<ResourceDataSource>().getCoursewareContainer(id).subscribeWithHandlers {
            if (it.success) {
                val data = it.data
                if (data != null) {
                    knowledgeCourseware = KnowledgeCourseware.create(0, data)
                    courseNameListener?.invoke(data.name)
                }
            }
        }

    }

    /**
     * let returns Unit, so the error toast appears only when no stored courseware has this id; a
     * match is sent at its current package.
     */
    override fun openResource(context: Context, id: String) {
        courseWareList.find { it.getPkg().id == id }?.let {
            dispatchCoursewareDefault(it)
        } ?: Toast.makeText(context, "出错了，请重新发送课件", Toast.LENGTH_SHORT).show()
    }

    /**
     * With a stored match, its package at i is returned. Otherwise the given pkg is changed in
     * place and returned: with total 5, i = 3 sets sPkg to index 3, while i = 5 or -1 leaves it
     * unchanged.
     */
    override fun selectResourcePkg(i: Int, pkg: ResourcePkg): ResourcePkg {
        return courseWareList.find { it.getPkg().id == pkg.id }?.getPkgAt(i) ?: pkg.apply {
            if (i in 0 until total) {
                this.sPkg = SimpleResourcePkg(i, "")
            }
        }
    }

    /**
     * Starts a lesson session: it forgets earlier coursewares and the prepared one, but keeps
     * uploadCallback and courseNameListener.
     */
    override fun uploadResource(context: Context, skipUpload: Boolean, lessonKey: String,
                                type: Int, listener: (ResourcePkg, Flowable<Pair<UploadResult, Bitmap>>) -> Unit) {
        courseWareList.clear()
        courseware = null
        knowledgeCourseware = null
        this.context = context
        uploadHelper = UploadUsedResourceHelper(skipUpload, lessonKey, type)
        uploadListener = listener
    }

    /**
     * Sends the courseware's own package, the one it reports itself.
     */
    private fun dispatchCourseware(courseware: BaseCourseware<*>) {
        val helper = uploadHelper ?: return
        this.courseware = courseware
        uploadListener?.invoke(courseware.getPkg(), courseware.upload(context, helper))
    }

    /**
     * Sends the package at index, for a stored courseware picked again at another page.
     */
    private fun dispatchCoursewareWithIndex(courseware: BaseCourseware<*>, index: Int) {
        val helper = uploadHelper ?: return
        this.courseware = courseware
        val pkg = courseware.getPkgAt(index)
        uploadListener?.invoke(pkg, courseware.upload(context, helper))
    }

    /**
     * Sends the courseware's current package, which is what openResource needs to resend it
     * unchanged.
     */
    private fun dispatchCoursewareDefault(courseware: BaseCourseware<*>) {
        val helper = uploadHelper ?: return
        this.courseware = courseware
        uploadListener?.invoke(courseware.getCurrentPkg(), courseware.upload(context, helper))
    }

    override fun init(context: Context?) {
    }

    // The built ResourceApi's members that this version lacks, written from the members above.

    /** Starts with no coursewares and no lesson session, as after destroyClassMode. */
    override fun initResource() {
        destroyClassMode()
    }

    override fun showPkgDialog(pkg: ResourcePkg, manager: FragmentManager) {
        previewCourseware(pkg, manager)
    }

    /** Forgets a dispatched courseware, so openResource and previewCourseware no longer find it. */
    override fun removeResource(pkgId: String) {
        courseWareList.removeAll { it.getPkg().id == pkgId }
    }

    /** Like previewCourseware, for the dispatched courseware of that name; an unknown name is ignored. */
    override fun showResourceByName(name: String, manager: FragmentManager) {
        val courseware = courseWareList.find { it.getResourceName() == name } ?: return
        courseware.pickCourseware(manager) {
            dispatchCourseware(it)
        }
    }

    /** The model's title with its page count, once the pages are known (a guess at the preview's text). */
    override fun loadPreviewText(context: Context, mPreviewModel: PreviewModel): Flowable<String> {
        return mPreviewModel.loadImageCount(context).map { "${mPreviewModel.title}（共${it}页）" }
    }

    /** Empties the resource folder's cache (logout). */
    override fun clearResources() {
        clearCache()
    }

    /**
     * Unlike uploadResource, it also drops the helper and listeners, so dispatches and name
     * callbacks do nothing until uploadResource runs again; uploadCallback is kept.
     */
    fun destroyClassMode() {
        courseWareList.clear()
        courseware = null
        knowledgeCourseware = null
        context = lateInitKodein.direct.instance()
        uploadHelper = null
        uploadListener = null
        courseNameListener = null
    }

    /**
     * Holds the PDF and knowledge coursewares picked this session, looked up by package id or
     * resource name; image coursewares are never added.
     */
    private val courseWareList: MutableList<BaseCourseware<*>> by lazy { mutableListOf<BaseCourseware<*>>() }

    /**
     * Each instance is tied to the dialog it dismisses, so a crop view and its parent dialog can
     * close the same dialog.
     */
    private inner class FudaoResourceSelectListener(val dialog: DialogFragment) : OnResourceSelectListener {
        override fun onResourceSelected(resource: BaseResource) {
            dialog.dismiss()
            // The dialog is dismissed for every pick; non-courseware resources stop here.
            if (resource is BaseCourseware<*>) {
                when (resource.getPkg().type) {
                    CoursewareType.PDF -> {
                        // let returns Unit, so the fallback lambda runs only when no stored entry
                        // has this id. A first PDF pick is dispatched whole and stored; a later
                        // pick of the same id resends the stored courseware at the newly selected
                        // index, such as page 3.
                        courseWareList.find { it.getPkg().id == resource.getPkg().id }?.let {
                            dispatchCoursewareWithIndex(it, resource.getPkg().sPkg.index)
                        } ?: {
                            dispatchCourseware(resource)
                            // Added after dispatch, so it is stored even when dispatch returned
                            // early for lack of a helper.
                            courseWareList.add(resource)
                        }()
                    }
                    CoursewareType.KNOWLEDGE -> {
                        // Handled like PDF: stored on first pick, re-sent at the selected index
                        // afterwards.
                        courseWareList.find { it.getPkg().id == resource.getPkg().id }?.let {
                            dispatchCoursewareWithIndex(it, resource.getPkg().sPkg.index)
                        } ?: {
                            dispatchCourseware(resource)
                            courseWareList.add(resource)
                        }()
                    }
                    // Image picks are dispatched every time and never stored, so openResource and
                    // previewCourseware cannot find them.
                    CoursewareType.IMAGE -> dispatchCourseware(resource)
                    else -> {
                    }
                }
            }
        }
    }

}
