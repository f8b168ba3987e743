// Stand-in for Anko (org.jetbrains.anko.internals): AnkoInternals.internalStartActivity, starting an activity with
// the pairs as intent extras.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        if (params.isNotEmpty()) intent.putExtras(toBundle(params))
        ctx.startActivity(intent)
    }

    /** The pairs as a Bundle; a value of a type a Bundle cannot hold is an error. */
    @JvmStatic
    fun toBundle(params: Array<out Pair<String, Any?>>): Bundle {
        val bundle = Bundle()
        for ((key, value) in params) {
            when (value) {
                null -> bundle.putSerializable(key, null)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is String -> bundle.putString(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is Short -> bundle.putShort(key, value)
                is Byte -> bundle.putByte(key, value)
                is Char -> bundle.putChar(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is BooleanArray -> bundle.putBooleanArray(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is Array<*> -> when {
                    // In this stub an array of any other element type, CharSequence arrays
                    // included, falls through to putSerializable, whereas Anko puts CharSequence
                    // arrays as such and throws AnkoException for the rest; an unsupported value
                    // here throws IllegalArgumentException rather than AnkoException.
                    value.isArrayOf<String>() -> @Suppress("UNCHECKED_CAST") bundle.putStringArray(key, value as Array<String>)
                    value.isArrayOf<Parcelable>() -> @Suppress("UNCHECKED_CAST") bundle.putParcelableArray(key, value as Array<Parcelable>)
                    else -> bundle.putSerializable(key, value)
                }
                is Serializable -> bundle.putSerializable(key, value)
                else -> throw IllegalArgumentException("extra \"$key\" has unsupported type ${value.javaClass.name}")
            }
        }
        return bundle
    }
}
