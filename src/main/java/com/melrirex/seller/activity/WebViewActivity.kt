package com.melrirex.seller.activity

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity

/**
 * Shows the page given by the "url" extra under the title bar, with the "title" extra as its title.
 */
open class WebViewActivity : BaseActivity() {
    private lateinit var webView: WebView

    override fun getResourceId(): Int = R.layout.activity_web_view

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = intent.getStringExtra("title")
        findViewById<android.view.View>(R.id.title_top_iv_back).setOnClickListener { onBackPressed() }
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = onPageUrl(url)
        }
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    /** Called before the page moves to [url]; true keeps the WebView from loading it. */
    protected open fun onPageUrl(url: String): Boolean = false

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
