/*
 * Keeps string values in the private preferences file "config". get falls back to the default when
 * the key is absent, and put writes through apply, which updates memory at once and disk later.
 */
package com.vellatra.calculator

import android.content.Context

/**
 * Strings kept in the app's SharedPreferences.
 */
object SPUtil {
    private const val NAME = "config"

    fun get(context: Context, key: String, default: String): String =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, default) ?: default

    fun put(context: Context, key: String, value: String) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
