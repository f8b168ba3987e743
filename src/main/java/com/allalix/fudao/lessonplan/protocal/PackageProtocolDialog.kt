/*
 * Shows a full-screen consent dialog for the course purchase agreement that the back key and
 * outside touches cannot close. In the shown code, only the agree button dismisses it. That button
 * first saves a true flag under showLessonProtocolKey in YxSP, then dismisses, then runs the
 * caller's action. The highlighted agreement title opens the agreement page in a web view, built
 * from GlobalConfig.fudaoBaseUrl plus a fixed path, without closing the dialog.
 */
package com.allalix.fudao.lessonplan.protocal

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.allalix.fudao.lesson.R
import com.allalix.fudao.web.WebViewLauncher
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.resource.resColor
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.MaxHeightScrollView
import com.allalix.hfs.fudao.widget.span.buildSpannable
import com.allalix.yxsp.YxSP
import org.jetbrains.anko.dip
import org.kodein.di.direct
import org.kodein.di.generic.instance

class PackageProtocolDialog(context: Context, private val action: () -> Unit) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent decor background lets the inflated layout's own background and shape show
        // through.
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_package_protocol, null)
        if ( !context.isPortrait() ) {
            // keep the dialog inside the screen when not in portrait
            val scrollView = dialogView.findViewById<MaxHeightScrollView>(R.id.scrollView)
            // Multiplying before dividing keeps integer precision. With a 2000 px screen height
            // and a density of 2, the cap is 2000*4/5 - 360 = 1240 px.
            scrollView.setMaxHeight(context.screenHeight() * 4 / 5 - dialogView.context.dip(180))
        }
        dialogView.findViewById<View>(R.id.agree).onClick {
            // remember that the protocol was accepted
            lateInitKodein().direct.instance<YxSP>().putBoolean(showLessonProtocolKey, true)
            // The flag is written before dismiss and before action runs, so code started by action
            // already sees the agreement as accepted.
            dismiss()
            action()
        }
        val goProtocolTv = dialogView.findViewById<TextView>(R.id.goProtocolTv)
        // The plain prefix stays in default colour, and only the bracketed title takes colour r25.
        goProtocolTv.text = buildSpannable {
            addText("购买即表示同意")
            addForegroundColor(resColor(goProtocolTv.context, R.color.r25)) {
                addText("《好分数辅导课程购买协议》")
            }
        }
        goProtocolTv.onClick {
            val intent = WebViewLauncher.createIntent(
                    context,
                    GlobalConfig.fudaoBaseUrl,
                    "好分数辅导课程购买协议", "/purchaseAgreement.html"
            )
            context.startActivity(intent)
        }
        // -1 is MATCH_PARENT for both width and height.
        setContentView(dialogView, ViewGroup.LayoutParams(-1, -1))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    companion object {
        /**
         * The same key is used for the write above, so whatever reads it must use this constant.
         */
        const val showLessonProtocolKey = "KEY_SHOW_THE_LESSON_PROTOCOL_DIALOG"
    }
}
