package com.allalix.yxdnaui

import android.app.ProgressDialog
import android.content.Context

/**
 * A plain waiting dialog (spinner and message) that the caller sets up and shows.
 */
fun normal(context: Context): ProgressDialog = ProgressDialog(context).apply { isIndeterminate = true }

/**
 * The same waiting dialog, made from the context it shows on.
 */
fun Context.indeterminateProgressDialog(): ProgressDialog = normal(this)
