/*
 * Fills the pending-payment dialog when applied to a CustomDialogView, showing the name, price and
 * discount of originOrder. Each of its three buttons reports through waitPayOrder.onBtnClick,
 * passing an ActionUnpayDegrade built from the order and waitPayOrder.channel. Cancel and close
 * also pass a PaymentsOrderReq, while continue passes null and then calls clickToPay. No handler
 * here dismisses the dialog itself. All views are bound on the inflated layout before it becomes
 * the dialog's content.
 */
package com.allalix.hfs

import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.allalix.hfs.base.BaseActivity
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.onClick
import com.allalix.yxdnaui.CustomDialogView
import com.allalix.yxrequest.action.ActionUnpayDegrade
import com.allalix.yxrequest.lives.entity.OriginOrder
import com.allalix.yxrequest.lives.request.PaymentsOrderReq

internal class ShowWaiteDialogLambda(
    private val baseActivity: BaseActivity,
    private val waitPayOrder: V2WaitPayOrder,
    private val originOrder: OriginOrder,
    private val clickToPay: (String, String) -> Unit
) : (CustomDialogView) -> Unit {
    override fun invoke(dialogView: CustomDialogView) {
        // Touches outside the dialog do not cancel it.
        dialogView.dialog.setCanceledOnTouchOutside(false)
        @Suppress("DEPRECATION")
        val view = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_pending_payment_order_v2, null, false)

        val order = originOrder

        val nameTv: TextView = view.findViewById(R.id.goodNameTv)
        nameTv.text = order.name

        val priceTv: TextView = view.findViewById(R.id.priceTv)
        priceTv.text = CommonUtils.formatPrice(order.cost.toDouble())

        val cancelBtn: View = view.findViewById(R.id.cancelPayBtn)
        // Cancel and close send the same PaymentsOrderReq; only the second ActionUnpayDegrade
        // argument differs, 2 for cancel and 1 for close.
        cancelBtn.onClick {
            waitPayOrder.onBtnClick.invoke(
                PaymentsOrderReq(order.id, 2, order.degradeLevel, order.degradeType),
                ActionUnpayDegrade(order.cardType, 2, order.degradeType, waitPayOrder.channel, order.degradeLevel)
            )
        }

        val ivClose: View = view.findViewById(R.id.ivClose)
        ivClose.onClick {
            waitPayOrder.onBtnClick.invoke(
                PaymentsOrderReq(order.id, 2, order.degradeLevel, order.degradeType),
                ActionUnpayDegrade(order.cardType, 1, order.degradeType, waitPayOrder.channel, order.degradeLevel)
            )
        }

        val discountTv: TextView = view.findViewById(R.id.discountTv)
        val discountLeftTv: TextView = view.findViewById(R.id.discountLeftTv)
        val discountRightTv: TextView = view.findViewById(R.id.discountRightTv)

        // A minus of exactly 0 hides all three discount views, though the amount is still
        // formatted into discountTv.
        discountTv.visibility = if (order.minus == 0f) View.GONE else View.VISIBLE
        discountLeftTv.visibility = if (order.minus == 0f) View.GONE else View.VISIBLE
        discountRightTv.visibility = if (order.minus == 0f) View.GONE else View.VISIBLE

        discountTv.text = CommonUtils.formatPrice(order.minus.toDouble())

        val continuePayBtn: View = view.findViewById(R.id.continuePayBtn)
        // Continue sends no PaymentsOrderReq and action value 3, then passes the order id and aid
        // to clickToPay.
        continuePayBtn.onClick {
            waitPayOrder.onBtnClick.invoke(
                null,
                ActionUnpayDegrade(order.cardType, 3, order.degradeType, waitPayOrder.channel, order.degradeLevel)
            )
            clickToPay.invoke(order.id, order.aid)
        }

        // The views were found on view itself, so setting it as the content only after binding is
        // enough.
        dialogView.setContentView(view)

        // The container's parent gets a transparent background only when it is a ViewGroup.
        val container: FrameLayout = dialogView.findViewById(R.id.container)
        val parent = container.parent
        if (parent is ViewGroup) {
            parent.background = ColorDrawable(ContextCompat.getColor(baseActivity, R.color.transparent))
        }
    }
}
