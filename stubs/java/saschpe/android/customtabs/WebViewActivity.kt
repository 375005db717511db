// Stand-in for android-customtabs' WebViewActivity (saschpe.android.customtabs; not served): the in-app
// fallback when no browser shows custom tabs. It opens the URL given in EXTRA_URL in a WebView that
// fills the screen; links stay in it, and back goes back in its history first.
package saschpe.android.customtabs

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewActivity : Activity() {
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        val url = intent?.getStringExtra(EXTRA_URL)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        title = url
        webView.loadUrl(url)
    }

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        if (::webView.isInitialized && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        /** The extra that holds the URL to open. */
        const val EXTRA_URL = "extra.url"

        /** [EXTRA_URL] under the short names the app's code reads it by. */
        @JvmField
        val u: String = EXTRA_URL

        @JvmField
        val x: String = EXTRA_URL
    }
}
