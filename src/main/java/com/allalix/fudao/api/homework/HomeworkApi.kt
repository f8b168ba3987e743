/*
 * Declares the homework module's ARouter service. Other modules use it to open homework screens
 * and previews, get its fragments, and query or toggle its state without referencing its
 * implementation.
 */
package com.allalix.fudao.api.homework

import android.content.Context
import android.support.annotation.IdRes
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel

interface HomeworkApi : IProvider {
    fun openPreview(context: Context, mPreviewModel: PreviewModel)
    fun showHomework(lessonItemId: String)
    fun jumpToHomework(lessonItemId: String, materialId: String, activity:Context)
    fun getFragment(@IdRes position: Int): Fragment
    fun isHomeworkOpen(): Boolean
    fun setEnabled(enabled: Boolean)
    fun isHomeworkFragment(fragment: Fragment): Boolean
    /**
     * id and title have no defaults but follow the defaulted type, so a caller that omits type
     * must pass them by name, e.g. newHomeworkAnalyseActivity(ctx, id = x, title = y).
     */
    fun newHomeworkAnalyseActivity(context: Context, type: Int = 0, id: String,title:String,isPurchase:Boolean =false)
    fun startHomework(context: Context, lessonItemId: String)
    fun openHomeworkDetail(context: Context, lessonItemId: String,courseId:String)
    fun getPreviewFragment(context: Context, mPreviewModel: PreviewModel): BaseFragment
    fun markHomeworkReportChecked(homeworkId: String)
}
