/*
 * Handles a click on the continue button. It first reports an ActionUnpayDegrade with code 3
 * through the owner, then passes the order's id and aid to the dialog's clickToPay callback.
 */
package com.allalix.hfs

import android.view.View
import com.allalix.yxdnaui.CustomDialogView
import com.allalix.yxrequest.action.ActionUnpayDegrade
import com.allalix.yxrequest.lives.entity.OriginOrder

class SubsidyContinueClick(
    private val order: OriginOrder,
    private val parent: SubsidyDialogInit,
    private val dialogView: CustomDialogView
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Unlike the close and cancel handlers, no PaymentsOrderReq is built here, and null is
        // passed in its place.
        parent.owner.onBtnClick(
            null, ActionUnpayDegrade(
                order.cardType, 3, order.degradeType,
                parent.owner.channel, order.degradeLevel
            )
        )
        // This call runs only after the report above.
        parent.clickToPay(
            order.id, order.aid
        )
    }
}
