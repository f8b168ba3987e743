package com.dravotec.bussiness.playback.view

import android.content.Context
import com.allalix.fudao.appointment.widget.CommonSelectPop

/**
 * The drop-down list of playback types under a title check box: a tap closes it and hands the
 * item to [onSelect]. Rows are the fudao selection pop's.
 */
abstract class CheckBoxPop<T>(context: Context, items: List<T>, onSelect: (T) -> Unit) :
        CommonSelectPop<T>(context, items, onSelect, {})
