/*
 * Routes WebView page events by mode: in mode 0 it records load attempts, keeps disallowed URLs
 * out of the WebView and feeds main-frame errors to the BeaconWebView's retry handling; in other
 * modes it defers to default WebViewClient behaviour and only reports finished pages. The delegate
 * is cast to the type the mode expects on each call, so its type has to match the mode given at
 * construction.
 */
package com.melvinia.beacon.internal.presentation.webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ui.PageFinishedListener

// Mode 0 drives a BeaconWebView; any other mode reports finished pages to a PageFinishedListener.
class DelegatingWebViewClient(
    @JvmField val delegate: Any?,
    @JvmField val mode: Int,
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        if (mode == 0) {
            val delegate = delegate as BeaconWebView
            // Set on every finished page in this mode; main-frame errors set it as well.
            delegate.hasAttemptedLoad = true
            super.onPageFinished(view, url)
            return
        }
        super.onPageFinished(view, url)
        (delegate as PageFinishedListener?)?.run {
            onTitleReceived(view!!.title)
            onUrlFinished(url!!)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (mode != 0) return super.shouldOverrideUrlLoading(view, request)
        val delegate = delegate as BeaconWebView
        val url = request?.url?.toString() ?: return false
        // Returning true stops the WebView from loading the URL and sends it to openExternally
        // instead; false lets the WebView load it.
        return if (!delegate.isAllowedUrl(url, request.isForMainFrame)) {
            delegate.openExternally(url)
            true
        } else {
            false
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (mode != 0) return super.shouldOverrideUrlLoading(view, url)
        val delegate = delegate as BeaconWebView
        // This older overload has no frame information, so every URL is checked as a main-frame
        // load; a null URL is left to the WebView.
        return if (url != null && !delegate.isAllowedUrl(url, true)) {
            delegate.openExternally(url)
            true
        } else {
            false
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (mode != 0) return super.onReceivedError(view, request, error)
        val delegate = delegate as BeaconWebView
        super.onReceivedError(view, request, error)
        // Subresource failures are ignored; only a main-frame failure counts as a load attempt.
        if (request?.isForMainFrame == true) {
            delegate.hasAttemptedLoad = true
            val handler = delegate.networkErrorHandler
            if (handler != null) {
                val uri = request.url?.toString()
                if (error != null) {
                    val code = error.errorCode
                    val job = handler.job
                    // A retry starts only when no handler job is running, so repeated errors do
                    // not start overlapping retries.
                    if (job == null || !job.isActive) {
                        handler.retryPending = true
                        handler.retry()
                    }
                }
            } else {
                // Without a handler the view is only flagged for reset.
                delegate.awaitingReset = true
            }
        }
    }
}
