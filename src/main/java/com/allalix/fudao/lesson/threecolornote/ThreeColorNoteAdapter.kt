/*
 * Binds each `ThreeColorNote` to a row that shows its name and opens a preview of the note when
 * tapped. A tap first checks write-storage permission through `GranterUtils`. It then builds a
 * PDF-format path from the note's name and url and asks `ResourceApi`, looked up through
 * `ARouter`, for a `PreviewModel`. In portrait the preview is opened directly; in landscape a
 * preview fragment is posted on `RxBus`. A toast is shown when no model comes back.
 */
package com.allalix.fudao.lesson.threecolornote

import android.Manifest
import android.app.Activity
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.api.homework.HomeworkApi
import com.allalix.fudao.api.resource.ResourceApi
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ThreeColorNote
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.toPDFFormat
import com.allalix.hfs.fudao.datasource.event.PdfPreviewFragmentEvent
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import com.allalix.hfs.utils.GranterUtils

class ThreeColorNoteAdapter : BaseQuickAdapter<ThreeColorNote, BaseViewHolder>(R.layout.item_three_color_note) {

    override fun convert(helper: BaseViewHolder, item: ThreeColorNote) {
        val tv = helper.getView<TextView>(R.id.noteNameTv)
        tv.text = item.name
        helper.itemView.onClick {
            // Taps are ignored unless the adapter's context is an Activity, because `preview`
            // casts `mContext` to Activity for the permission request.
            if (mContext == null || mContext !is Activity) {
                return@onClick
            }
            preview(item)
        }
    }

    private fun preview(note: ThreeColorNote) {
        val activity = mContext as Activity
        // All preview work runs in the first listener, after the permission check passes. No
        // rationale is shown, and the second listener is empty, so a refusal has no visible
        // effect.
        GranterUtils.create(activity)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withShowRationale(false)
                .checkWithListeners({
                    val resourceApi: ResourceApi = ARouter.getInstance().navigation(ResourceApi::class.java)

                    // Only `createTime` is set on this `ResourceItem`; the path itself comes from
                    // `toPDFFormat` with the note's name and url.
                    val path = ResourceItem(createTime = 0L).toPDFFormat(note.name, note.url)
                    // The safe cast turns any result that is not a `PreviewModel` into null, which
                    // then takes the toast branch.
                    val previewModel = resourceApi.getResourceDetail(path) as? PreviewModel
                    // This is set before the orientation branch, so both preview routes receive
                    // `useOriginPicture = false`.
                    previewModel?.useOriginPicture = false

                    if (previewModel != null) {
                        // In portrait the preview opens on its own; otherwise it is shown as a fragment via the bus
                        if (mContext.isPortrait()) {
                            ARouter.getInstance().navigation(HomeworkApi::class.java).openPreview(mContext, previewModel)
                        } else {
                            val previewFragment: BaseFragment = ARouter.getInstance().navigation(HomeworkApi::class.java).getPreviewFragment(mContext, previewModel)
                            // The fragment is not attached here; whether it is displayed depends
                            // on whoever subscribes to `PdfPreviewFragmentEvent`.
                            RxBus.post(PdfPreviewFragmentEvent(previewFragment, "PdfPreviewFragment"))
                        }
                    } else {
                        Toast.makeText(mContext, "没有可显示的内容哦~", Toast.LENGTH_SHORT).show()
                    }
                }, {
                })
    }

}
