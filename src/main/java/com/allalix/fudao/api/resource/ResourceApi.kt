/*
 * Declares the resource-folder module's ARouter service. Callers create the resource picker for a
 * ResourceMode and register selection and upload callbacks. They can also upload files and show or
 * dismiss dialogs on a FragmentManager they supply. Preview text and PDF paths are returned as
 * RxJava Flowables.
 */
package com.allalix.fudao.api.resource

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

import com.alibaba.android.arouter.facade.template.IProvider
import com.allalix.hfs.fudao.datasource.channel.api.entities.ChatResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api.entities.ResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api.entities.UploadResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.QuestionDetailV2
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel

import io.reactivex.Flowable

interface ResourceApi : IProvider {
    fun initResource()
    /**
     * callback defaults to null, so a picker can be created without a listener; when one is given,
     * it takes a ChatResourcePkg.
     */
    fun newResourceFragment(model: ResourceMode, callback: ((ChatResourcePkg) -> Unit)? = null): DialogFragment
    //资料夹资源回调监听
    fun setResourceSelectCallback(callback: (path: String) -> Unit)
    /**
     * Unlike setResourceSelectCallback, the parameter is nullable, so null is accepted here.
     */
    fun setUploadCallback(callback:((type: String, time: Int) -> Unit)?)
    /**
     * success receives the created ResourcePkg together with a Flowable of UploadResult and Bitmap
     * pairs.
     */
    fun uploadResource(context: Context, takePhoto: Boolean, name: String,
                       mode: Int, success: (ResourcePkg, Flowable<Pair<UploadResult, Bitmap>>) -> Unit)
    fun showResourceDialog(manager: FragmentManager)
    fun dismissResourceDialog(manager: FragmentManager)
    fun showPkgDialog(pkg: ResourcePkg, manager: FragmentManager)
    fun showQuestionDetail(detail: QuestionDetailV2, manager: FragmentManager, showReport: (Boolean) -> Unit)
    //删除资料
    fun removeResource(pkgId: String)
    //根据名字显示资料
    fun showResourceByName(name: String, manager: FragmentManager)
    fun loadPreviewText(context: Context, mPreviewModel: PreviewModel): Flowable<String>
    fun openResource(context: Context, pkgId: String)
    /**
     * The return type is Any?, so callers must cast the result and handle null.
     */
    fun getResourceDetail(item: ResourceItem): Any?
    //下载PDF预览的文件，给出本地路径
    fun downloadPDF(context: Context, pdfModel: PreviewModel): Flowable<String>
    //代理资料夹选择资料一夹返回
    fun selectResourcePkg(position: Int, pkg: ResourcePkg): ResourcePkg
    //清空资料夹
    fun clearResources()
}
