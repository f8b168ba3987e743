/*
 * Kotlin extension functions on ImageView that load an image with Glide from a URL, asset path,
 * file path or resource id, optionally adding a circle crop, a placeholder or a custom
 * transformation. The URL variants pass the string through toNoTokenUrl first, so each network
 * load uses its result as the Glide model. All of them except showWithOptions return the
 * ViewTarget produced by into().
 */
package com.allalix.fudao.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.Glide
import java.io.File

fun ImageView.showUrl(url: String): ViewTarget<ImageView, Drawable> {
    return Glide.with(context).load(url.toNoTokenUrl())
            .into(this)
}

fun ImageView.showFromAssets(path: String): ViewTarget<ImageView, Drawable> {
    return Glide.with(context).load(path)
            .into(this)
}

fun ImageView.showFromPath(path: String): ViewTarget<ImageView, Drawable> {
    return Glide.with(context).load(File(path))
            .into(this)
}

fun ImageView.showResource(resId: Int): ViewTarget<ImageView, Drawable> {
    return Glide.with(context).load(resId)
            .into(this)
}

fun ImageView.showCircle(url: String): ViewTarget<ImageView, Drawable> {
    return Glide.with(context).load(url.toNoTokenUrl())
            .circleCrop()
            .into(this)
}

fun ImageView.showCircleResource(resId: Int): ViewTarget<ImageView, Drawable> {
    return Glide.with(context).load(resId)
            .circleCrop()
            .into(this)
}

fun ImageView.showWithPlaceholder(url: String, placeholderResId: Int): ViewTarget<ImageView, Drawable> {
    return Glide.with(context).load(url.toNoTokenUrl())
            .placeholder(placeholderResId)
            .into(this)
}

fun ImageView.showCircleWithPlaceholder(url: String, placeholderResId: Int): ViewTarget<ImageView, Drawable> {
    return Glide.with(context).load(url.toNoTokenUrl())
            .circleCrop()
            .placeholder(placeholderResId)
            .into(this)
}

fun ImageView.showWithTransform(url: String, placeholderResId: Int, transformation: BitmapTransformation?): ViewTarget<ImageView, Drawable> {
    // A null transformation falls back to the plain placeholder load rather than passing null to
    // transform().
    if (transformation == null) {
        return showWithPlaceholder(url, placeholderResId)
    }
    return Glide.with(context).load(url.toNoTokenUrl())
            .placeholder(placeholderResId)
            .transform(transformation)
            .into(this)
}

/**
 * 共用options的图片加载
 */
fun ImageView.showWithOptions(url: String, block: RequestOptions.() -> Unit) {
    val options = RequestOptions()
    block(options)
    // circleCrop is chained after the caller's options are applied, so the result is
    // circle-cropped whatever the block sets.
    Glide.with(context).load(url.toNoTokenUrl())
            .apply(options)
            .circleCrop()
            .into(this)
}

/**
 * 去除带token的url
 */
fun String.toNoTokenUrl(): Any {
    // Returns Any because the result is either a GlideUrlNoToken model or, when its constructor
    // throws, a string fallback that is handed to Glide instead of letting the exception
    // propagate.
    return try {
        GlideUrlNoToken(this)
    } catch (ex: Exception) {
        ""
    }
}
