package com.allalix.fudao.palette.cache

import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool

/**
 * Bitmaps kept for reuse by the drawing boards of the module, sized to an eighth of the app's
 * memory class. [clear] gives them all back, when memory runs short.
 */
object PaletteBitmapPool {

    private var pool: BitmapPool? = null

    fun init(context: Context) {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val bytes = manager.memoryClass.toLong() * 1024 * 1024 / 8
        pool = LruBitmapPool(bytes)
    }

    fun clear() {
        pool?.clearMemory()
    }
}
