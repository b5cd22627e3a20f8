package com.melrirex.seller.activity

/**
 * The shop's own mobile page ("我的店铺"): extras "url" and "title", as in [WebViewActivity].
 */
class WebView2Activity : WebViewActivity()
