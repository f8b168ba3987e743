/*
 * setOptions rebuilds one row per sorted key and records each key's label in keyViews. showAnswer
 * stores an answer, and pick (the row tap) replaces it with a changed copy. Both end in render,
 * which colours every label from the stored answer. render reads tempAnswer while doing the
 * exercise and studentAnswer when showing results.
 */
package com.allalix.fudao.homework.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KbStemOptions
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TempAnswer
import com.allalix.latex.LatexTextView

/**
 * The options of a choice question, one row per key in key order. In DO_EXERCISE mode a tap picks
 * the key (single choice) or toggles it (multiple choice) in the shown answer and reports the
 * changed answer; in SHOW_RESULT mode the right keys show green and wrongly picked ones red.
 */
class QuestionOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    enum class QuestionOptionsMode { DO_EXERCISE, SHOW_RESULT }

    private var mode = QuestionOptionsMode.DO_EXERCISE
    private var single = true
    private var answer: HomeworkAnswer? = null
    private var onAnswerChanged: ((HomeworkAnswer?) -> Unit)? = null
    /**
     * Insertion order follows the sorted keys, so render walks the labels from top to bottom.
     */
    private val keyViews = linkedMapOf<String, TextView>()

    init {
        orientation = VERTICAL
    }

    fun setOptions(options: KbStemOptions, mode: QuestionOptionsMode) {
        this.mode = mode
        removeAllViews()
        keyViews.clear()
        val pad = (12 * resources.displayMetrics.density).toInt()
        options.keys.sorted().forEach { key ->
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(pad, pad / 2, pad, pad / 2)
            }
            val keyTv = TextView(context).apply {
                text = key
                gravity = Gravity.CENTER
                setPadding(pad, pad / 2, pad, pad / 2)
            }
            row.addView(keyTv)
            row.addView(LatexTextView(context).apply { setLatexs(options[key]) })
            if (mode == QuestionOptionsMode.DO_EXERCISE) {
                // Rows in SHOW_RESULT mode get no click listener, so pick runs only while doing
                // the exercise.
                row.setOnClickListener { pick(key) }
            }
            keyViews[key] = keyTv
            addView(row)
        }
        // Calls render so that an answer already stored colours the new rows right away.
        render()
    }

    /** single: a tap replaces the picked key; otherwise taps toggle keys. */
    fun setOnAnswerChanged(single: Boolean, listener: (HomeworkAnswer?) -> Unit) {
        // Read on every tap, so it must be set before the first one; until then taps act as single
        // choice.
        this.single = single
        onAnswerChanged = listener
    }

    fun showAnswer(homeworkAnswer: HomeworkAnswer) {
        answer = homeworkAnswer
        render()
    }

    private fun pick(key: String) {
        // taps before the saved answer has come are ignored
        val current = answer ?: return
        val keys = current.tempAnswer.map { it.answer }.toMutableList()
        if (single) {
            keys.clear()
            keys.add(key)
        } else if (!keys.remove(key)) {
            keys.add(key)
            keys.sort()
        }
        // The stored answer is replaced by a copy rather than changed in place; the listener
        // receives that copy.
        val changed = current.copy(tempAnswer = keys.map { TempAnswer(it) }.toMutableList())
        answer = changed
        render()
        onAnswerChanged?.invoke(changed)
    }

    private fun render() {
        val picked = answer?.let { a ->
            if (mode == QuestionOptionsMode.SHOW_RESULT) a.studentAnswer.toList() else a.tempAnswer.map { it.answer }
        } ?: emptyList()
        val right = answer?.rightAnswer ?: emptyList<String>()
        keyViews.forEach { (key, tv) ->
            val color = when {
                // Order matters: a right key is green whether or not it was picked, so red marks
                // only keys that were picked and are wrong.
                mode == QuestionOptionsMode.SHOW_RESULT && key in right -> Color.parseColor("#2BC17E")
                mode == QuestionOptionsMode.SHOW_RESULT && key in picked -> Color.parseColor("#F25B4B")
                key in picked -> Color.parseColor("#3A8BFF")
                else -> Color.TRANSPARENT
            }
            tv.setBackgroundColor(color)
            // White text on any coloured background and dark grey on none; isSelected follows the
            // pick alone, in either mode.
            tv.setTextColor(if (color == Color.TRANSPARENT) Color.DKGRAY else Color.WHITE)
            tv.isSelected = key in picked
        }
    }
}
