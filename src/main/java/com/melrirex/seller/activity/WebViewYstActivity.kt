package com.melrirex.seller.activity

/**
 * The cloud-account signing page ("url" extra). SignAgreementActivity asks the server to send the
 * browser to the yst-app-jump page when signing ends; reaching it closes this screen.
 */
class WebViewYstActivity : WebViewActivity() {
    override fun onPageUrl(url: String): Boolean {
        if (url.contains("yst-app-jump")) {
            finish()
            return true
        }
        return false
    }
}
