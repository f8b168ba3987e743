package com.allalix.fudao.util

import android.content.Context
import android.graphics.Rect
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Helpers for the replay web pages: the sound follows the headset (plugged: headset, unplugged:
 * speaker), and a full-screen page keeps its content above the soft keyboard.
 */
object WebViewHelper {

    private fun audioManager(): AudioManager? =
            lateInitKodein.direct.instance<Context>().getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    fun onHeadsetPlugged() {
        audioManager()?.isSpeakerphoneOn = false
    }

    fun onHeadsetUnplugged() {
        audioManager()?.isSpeakerphoneOn = true
    }

    /** Sizes the content view to the visible part of the window (full-screen windows don't resize for the keyboard). */
    fun fixWebViewLayout(decorView: View) {
        val content = decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) ?: return
        val visible = Rect()
        decorView.getWindowVisibleDisplayFrame(visible)
        val height = visible.bottom
        if (height > 0 && content.layoutParams.height != height) {
            content.layoutParams.height = height
            content.requestLayout()
        }
    }
}
