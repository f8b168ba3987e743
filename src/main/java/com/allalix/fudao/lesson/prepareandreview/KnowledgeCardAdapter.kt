/*
 * Binds each PrepareAndReviewCard to a row showing its name and makes the row open that card's
 * single image. On click it reads the card type from the owning fragment's arguments. In portrait
 * it starts PreviewActivity with a one-item URL list and the type. Otherwise it posts an RxBus
 * event carrying an ImagesPreviewFragment, which a subscriber of PdfPreviewFragmentEvent must
 * display.
 */
package com.allalix.fudao.lesson.prepareandreview

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.PreviewActivity
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewCard
import com.allalix.hfs.fudao.datasource.event.PdfPreviewFragmentEvent
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.preview.previewpager2.ImagesPreviewFragment
import org.jetbrains.anko.startActivity

class KnowledgeCardAdapter(private val fragment: KnowledgeCardFragment, layout: Int)
    : BaseQuickAdapter<PrepareAndReviewCard, BaseViewHolder>(layout) {


    override fun convert(helper: BaseViewHolder, item: PrepareAndReviewCard) {
        helper.getView<TextView>(R.id.noteNameTv).text = item.name
        helper.itemView.onClick {
            val images = arrayListOf<String>()
            images.add(item.image)
            // Missing arguments or a missing type default to the prepare type, so PreviewActivity
            // always gets a non-null type.
            val type = fragment.arguments?.getString(KnowledgeCardActivity.CARD_TYPE) ?: KnowledgeCardActivity.PREPARE_CARD
            if (mContext.isPortrait()) {
                fragment.requireActivity().startActivity<PreviewActivity>("urls" to images, "type" to type)
            } else {
                // Index 0 is the only image in the list built above.
                RxBus.post(PdfPreviewFragmentEvent(ImagesPreviewFragment.newInstance(images, 0), "ImagesPreviewFragment"))
            }

        }
    }
}
