/*
 * A finger-drawing page: each touch-down starts a Path that goes straight into the drawn list, so
 * the stroke shows while it is being drawn. Undo and redo move whole paths between that list and a
 * redo stack. Every change redraws and reports the button states to the callback, and save renders
 * the same paths onto a white bitmap.
 */
package com.allalix.hfs.fudao.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.File
import java.io.FileOutputStream

/**
 * A rough-book page to write on with a finger: strokes can be undone and redone, cleared, and the
 * page saved as a PNG. The callback hears which of redo / undo / delete / save can be used now.
 */
class AfdRoughBookView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : View(context, attrs) {

    interface Callback {
        fun onStateChanged(redoEnabled: Boolean, undoEnabled: Boolean, deleteEnabled: Boolean, saveEnabled: Boolean)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        // Three density-independent pixels, so at density 2.0 the line is 6 px wide.
        strokeWidth = 3 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val strokes = mutableListOf<Path>()
    /**
     * Holds the undone strokes, with the last one undone at the end. Any new stroke empties it, so
     * redo only works straight after an undo.
     */
    private val undone = mutableListOf<Path>()
    private var current: Path? = null
    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
        // Reports at once, so the new listener starts from the current state.
        notifyState()
    }

    fun canUndo() = strokes.isNotEmpty()

    fun canRedo() = undone.isNotEmpty()

    fun undo() {
        if (canUndo()) undone.add(strokes.removeAt(strokes.size - 1))
        changed()
    }

    fun redo() {
        // Both lists act as stacks. With strokes [A,B,C], two undos leave strokes [A] and undone
        // [C,B], and one redo brings back B.
        if (canRedo()) strokes.add(undone.removeAt(undone.size - 1))
        changed()
    }

    fun clear() {
        strokes.clear()
        undone.clear()
        changed()
    }

    /** Writes the page to dir/name (PNG, the given quality); onSaved gets the file, or null on failure. */
    fun save(dir: String, name: String, quality: Int, onSaved: (File?) -> Unit) {
        val file = try {
            // The bitmap is at least 1x1 because createBitmap rejects a zero size, which the view
            // has before layout.
            val bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            strokes.forEach { canvas.drawPath(it, paint) }
            File(dir).mkdirs()
            File(dir, name).also { f -> FileOutputStream(f).use { bitmap.compress(Bitmap.CompressFormat.PNG, quality, it) } }
        } catch (e: Exception) {
            // Any failure, from making the folder to writing the file, ends here. onSaved still
            // runs, on the calling thread.
            null
        }
        onSaved(file)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The action is not masked, so events from extra fingers match no branch, though they
        // still redraw and notify.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                current = Path().also { it.moveTo(event.x, event.y); strokes.add(it) }
                undone.clear()
            }
            MotionEvent.ACTION_MOVE -> current?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> current = null
        }
        changed()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokes.forEach { canvas.drawPath(it, paint) }
    }

    private fun changed() {
        invalidate()
        notifyState()
    }

    private fun notifyState() {
        // Delete and save are both enabled exactly when something is drawn.
        callback?.onStateChanged(canRedo(), canUndo(), strokes.isNotEmpty(), strokes.isNotEmpty())
    }
}
