/*
 * Sets up a WebView with JavaScript on and autoplay allowed without a tap, then loads the passed
 * URL. The WebView is destroyed when the screen ends.
 */
package com.melrirex.seller.activity

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity

/**
 * Plays a goods video: loads the "url" extra (a play URL) in a WebView.
 */
class WebViewVideoActivity : BaseActivity() {

    override fun getResourceId(): Int {
        return R.layout.activity_web_view_video
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "视频"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_view_video_wv)
        webView.settings.javaScriptEnabled = true
        // Lets the video start as the page loads instead of waiting for a user gesture.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onDestroy() {
        // Destroying the WebView stops playback and releases it together with the screen.
        findViewById<WebView>(R.id.web_view_video_wv).destroy()
        super.onDestroy()
    }
}
