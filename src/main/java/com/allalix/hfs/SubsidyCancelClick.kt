/*
 * Handles a click on the dialog's cancel button. It passes two objects to the owner's onBtnClick:
 * a PaymentsOrderReq and an ActionUnpayDegrade, both built from the order's fields with code 2.
 */
package com.allalix.hfs

import android.view.View
import com.allalix.yxdnaui.CustomDialogView
import com.allalix.yxrequest.action.ActionUnpayDegrade
import com.allalix.yxrequest.lives.entity.OriginOrder
import com.allalix.yxrequest.lives.request.PaymentsOrderReq

internal class SubsidyCancelClick(
    private val order: OriginOrder,
    private val parent: SubsidyDialogInit,
    private val dialogView: CustomDialogView
) : (View) -> Unit {
    override fun invoke(p1: View) {
        // The same code 2 goes into both objects. SubsidyCloseClick has the same body but uses 1.
        parent.owner.onBtnClick(
            PaymentsOrderReq(order.id, 2, order.degradeLevel, order.degradeType),
            ActionUnpayDegrade(
                order.cardType, 2, order.degradeType,
                parent.owner.channel, order.degradeLevel
            )
        )
    }
}
