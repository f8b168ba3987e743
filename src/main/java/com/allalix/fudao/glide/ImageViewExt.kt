package com.allalix.fudao.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.allalix.utils.GlideApp
import java.io.File

/**
 * The url loaders below pass the url through toNoTokenUrl first; asset, path and resource loaders
 * use their input as given.
 */
fun ImageView.showUrl(url: String): ViewTarget<ImageView, Drawable> {
    return GlideApp.c(context).d(url.toNoTokenUrl())
            .a(this)
}

fun ImageView.showFromAssets(path: String): ViewTarget<ImageView, Drawable> {
    return GlideApp.c(context).c(path)
            .a(this)
}

fun ImageView.showFromPath(path: String): ViewTarget<ImageView, Drawable> {
    return GlideApp.c(context).c(File(path))
            .a(this)
}

fun ImageView.showResource(resId: Int): ViewTarget<ImageView, Drawable> {
    return GlideApp.c(context).c(resId)
            .a(this)
}

fun ImageView.showCircle(url: String): ViewTarget<ImageView, Drawable> {
    return GlideApp.c(context).d(url.toNoTokenUrl())
            .o()
            .a(this)
}

fun ImageView.showCircleResource(resId: Int): ViewTarget<ImageView, Drawable> {
    return GlideApp.c(context).c(resId)
            .o()
            .a(this)
}

fun ImageView.showWithPlaceholder(url: String, placeholderResId: Int): ViewTarget<ImageView, Drawable> {
    return GlideApp.c(context).d(url.toNoTokenUrl())
            .a(placeholderResId)
            .a(this)
}

fun ImageView.showCircleWithPlaceholder(url: String, placeholderResId: Int): ViewTarget<ImageView, Drawable> {
    return GlideApp.c(context).d(url.toNoTokenUrl())
            .o()
            .a(placeholderResId)
            .a(this)
}

fun ImageView.showWithTransform(url: String, placeholderResId: Int, transformation: BitmapTransformation?): ViewTarget<ImageView, Drawable> {
    // A null transformation falls back to the plain placeholder load.
    if (transformation == null) {
        return showWithPlaceholder(url, placeholderResId)
    }
    return GlideApp.c(context).d(url.toNoTokenUrl())
            .a(placeholderResId)
            .a(transformation)
            .a(this)
}

/**
 * 共用options的图片加载
 */
fun ImageView.showWithOptions(url: String, block: RequestOptions.() -> Unit) {
    // A new RequestOptions is built on every call and filled by the caller's block.
    val options = RequestOptions()
    block(options)
    GlideApp.c(context).d(url.toNoTokenUrl())
            .b(options)
            .o()
            .a(this)
}

/**
 * 去除带token的url
 */
fun String.toNoTokenUrl(): Any {
    return try {
        GlideUrlNoToken(this)
    } catch (ex: Exception) {
        ""
    }
}
