/*
 * Shows a closable dialog that lists package services, with each service's name and description in
 * a RecyclerView. The content view and the maximum width and height are lazies behind private
 * getters, so each is computed once on first access. onCreate inflates the layout, fills the title
 * and binds the list. show() then resizes the window to 3/5 of the screen width and 5/9 of the
 * screen height, using integer arithmetic. On a 1920×1200 screen that gives 1152×666.
 */
package com.allalix.fudao.lessonplan.detail.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DimensionDirection
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.screenWidth

/**
 * @desc : 平板套餐服务Dialog
 */
class PadServiceDialog(context: Context, private val title: String, private val list: List<DimensionDirection>) : Dialog(context) {
    private val contentViewLazy: Lazy<View> = lazy {
        // Inflating with a null parent means the root's own layout params are not applied. The
        // window size set in show() decides the dialog's dimensions instead.
        LayoutInflater.from(context).inflate(R.layout.dialog_package_service, null)
    }
    private val maxWidthLazy: Lazy<Int> = lazy {
        context.screenWidth() * 3 / 5
    }
    private val maxHeightLazy: Lazy<Int> = lazy {
        context.screenHeight() * 5 / 9
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window background lets the inflated layout's own background and shape
        // show, instead of the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(contentView)
        contentView.apply {
            findViewById<TextView>(R.id.titleTv).text = title
            findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
            val serviceRv = findViewById<RecyclerView>(R.id.serviceRv)
            // The list passed to the constructor is handed straight to the adapter. Each item
            // binds only its name and description.
            serviceRv.adapter = object : BaseQuickAdapter<DimensionDirection, BaseViewHolder>(R.layout.item_package_service, list) {
                override fun convert(helper: BaseViewHolder, item: DimensionDirection) {
                    helper.setText(R.id.name, item.name)
                            .setText(R.id.content, item.description)
                }
            }
            serviceRv.addItemDecoration(PadServiceItemDecoration(serviceRv.context))
        }
    }

    override fun show() {
        // The size is applied after super.show(), so it overrides the default dialog size the
        // window has by then. Setting it before showing could be replaced.
        super.show()
        window?.apply {
            // Attributes are modified and then reassigned, because changing the returned object
            // alone does not update the window.
            attributes = window?.attributes?.apply {
                width = maxWidth
                height = maxHeight
            }
        }
    }

    private val contentView: View
        get() = contentViewLazy.value

    private val maxWidth: Int
        get() = maxWidthLazy.value

    private val maxHeight: Int
        get() = maxHeightLazy.value
}
