/*
 * Loads the address in the "url" extra into the layout's WebView once, when the activity is
 * created.
 */
package com.vellatra.calculator

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_web.*

/**
 * Shows the page named by the "url" extra.
 */
class WebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        wvWeb.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
