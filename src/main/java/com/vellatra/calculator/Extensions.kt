/*
 * Short-toast helpers for fragments and contexts show the toast and return it, and two helpers
 * convert between dp and pixels by screen density.
 */
package com.vellatra.calculator

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.showToast(content: String): Toast {
    return Toast.makeText(activity?.applicationContext, content, Toast.LENGTH_SHORT).also { it.show() }
}

fun Context.showToast(content: String): Toast {
    return Toast.makeText(this, content, Toast.LENGTH_SHORT).also { it.show() }
}

fun View.dip2px(dipValue: Float): Float {
    val scale = resources.displayMetrics.density
    // The 0.5 is added but the result stays a Float, so 10 dp at density 2.0 returns 20.5.
    return 0.5f + dipValue * scale
}

fun View.px2dip(pxValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before toInt rounds to the nearest value, so 31 px at density 2.0 gives 16.
    return (pxValue / scale + 0.5f).toInt()
}
