package com.allalix.fudao.appointment.appointmentformal

import android.view.View

/** Which side of its anchor a guide tip shows on. */
enum class GuideDirection { UP, DOWN }

/** Which edge of its anchor a guide tip lines up with. */
enum class GuideEdge { LEFT, MIDDLE, RIGHT }

/**
 * One step of a guide: a tip [text] pointing at [anchor]; [showUnderLine] underlines the tip.
 */
class AnchorViewBean(
        val anchor: View,
        val text: String,
        val showUnderLine: Boolean = false,
        val direction: GuideDirection = GuideDirection.DOWN,
        val edge: GuideEdge = GuideEdge.MIDDLE
)
