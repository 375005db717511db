/*
 * Hosts the Beacon page in a WebView, builds that page from asset files and links the page to the
 * app through a JavaScript bridge named "Android". Commands given to `enqueueCommand` are held in
 * `pendingCommands` until the page has reported both "SDK loaded" and "ready" through the bridge.
 * On "SDK loaded", only the latest `InitBeacon` is sent and every `InitBeacon` is removed from the
 * queue. On "ready", the remaining commands are sent in order. Each bridge callback is posted to
 * the view's thread, so the state flags and the queue are changed there. Assigning a network error
 * handler while `awaitingErrorHandler` is set resets this state and reloads the page.
 */
package com.melvinia.beacon.internal.presentation.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.browser.customtabs.CustomTabsIntent
import app.download.BlobSaveTask
import beacon.BeaconUiListener
import beacon.DebugConfig
import beacon.command.BeaconCommand
import beacon.command.InitBeacon
import com.bumptech.glide.d_2
import com.melvinia.beacon.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.AppLog
import network.AccountSessionState
import webclient.BeaconWebViewClient

class BeaconWebView(
    context: Context,
) : WebView(context) {
    /**
     * Null means `defaultBaseUrl` is used. The value is only read when the page is loaded, and the
     * first load runs in the constructor, so `setBaseURL` only affects later reloads.
     */
    private var baseUrl: String? = null
    /**
     * Reading `isErrorShown`, `retryJob`, `showError`, `onRecovered` and `dismiss` here lets the
     * bridge show and clear load errors; while this is null, load errors and recoveries are
     * ignored.
     */
    internal var networkErrorHandler: AccountSessionState? = null
        set(value) {
            field = value
            // Reload once a handler is available after an earlier failed load
            if (awaitingErrorHandler && value != null) {
                // The flags are reset before reloading so that commands queued from now on wait
                // for fresh "SDK loaded" and "ready" events from the new page.
                awaitingErrorHandler = false
                sdkLoaded = false
                beaconReady = false
                hasAttemptedLoad = true
                value.dismiss()
                loadWrapperHtml()
            }
        }

    // State tracking
    private var sdkLoaded = false
    /**
     * While this is true, the next non-null assignment to `networkErrorHandler` clears it and
     * reloads the page.
     */
    internal var awaitingErrorHandler = false
    private var beaconReady = false
    /**
     * Set only inside this class: true after a handler-triggered reload, false again after the
     * page reports it was destroyed.
     */
    internal var hasAttemptedLoad = false
        private set
    /**
     * This is a plain `ArrayList`, and the bridge changes it on the view's thread, so
     * `enqueueCommand` must run on that same thread.
     */
    private val pendingCommands = ArrayList<BeaconCommand>()
    /**
     * Insertion-ordered with no duplicates. Handlers loop over a `toList()` copy, so a listener
     * can remove itself during a callback without breaking the loop.
     */
    internal val listeners = LinkedHashSet<BeaconUiListener>()

    // Coroutine scope
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // Constants
    private val defaultBaseUrl = "https://example.com/"

    /**
     * The settings, client and bridge must be in place before the first load, because the page can
     * call back through "Android" as soon as it runs.
     */
    init {
        setupWebView()
        loadWrapperHtml()
    }

    private fun getCurrentBaseUrl(): String = baseUrl ?: defaultBaseUrl

    internal fun setBaseURL(baseUrl: String?) {
        this.baseUrl = baseUrl
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        setBackgroundColor(Color.TRANSPARENT)
        with(settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            // Content and file access are on, but pages loaded from file URLs may not read other
            // files or other origins.
            allowFileAccess = true
            allowContentAccess = true
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            userAgentString = buildUserAgentString()
        }

        setVerticalScrollBarEnabled(false)
        setHorizontalScrollBarEnabled(false)
        webViewClient = BeaconWebViewClient(1, this)
        setupCookieManager()
        // The name "Android" must match the object the page scripts call and the name removed in
        // `destroy`.
        addJavascriptInterface(BeaconJsBridge(), "Android")
    }

    /**
     * Builds `BeaconMobileSDK/<sdkVersion> (<manufacturer>; <model>; <os>; <appId>/<appVersion>)`,
     * where each of the five values in parentheses is first passed through `d_2.a`. For example,
     * on a phone running Android 14 the os value starts as "Android 14", and on a tablet as
     * "Android 14 Tablet".
     */
    private fun buildUserAgentString(): String {
        val sdkVersion =
            try {
                // Falls back to "1.0.0" when the package "com.melvinia.beacon" is not found or
                // has no versionName.
                context.packageManager.getPackageInfo("com.melvinia.beacon", 0).versionName ?: "1.0.0"
            } catch (e: PackageManager.NameNotFoundException) {
                "1.0.0"
            }
        val osVersion =
            if (context.resources.getBoolean(R.bool.hs_beacon_is_tablet)) {
                "Android ${Build.VERSION.RELEASE} Tablet"
            } else {
                "Android ${Build.VERSION.RELEASE}"
            }

        // Any failure here falls back to the pair ("Unknown", "1.0.0"), so the user agent is
        // always built.
        val (appId, appVersion) =
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                context.packageName to (packageInfo.versionName ?: "1.0.0")
            } catch (e: Exception) {
                "Unknown" to "1.0.0"
            }

        val manufacturer = Build.MANUFACTURER
        val deviceModel = Build.MODEL

        val encodedManufacturer = d_2.a(manufacturer)
        val encodedModel = d_2.a(deviceModel)
        val encodedOsVersion = d_2.a(osVersion)
        val encodedAppId = d_2.a(appId)
        val encodedAppVersion = d_2.a(appVersion)

        return buildString {
            append("BeaconMobileSDK/")
            append(sdkVersion)
            append(" (")
            append(encodedManufacturer)
            append("; ")
            append(encodedModel)
            append("; ")
            append(encodedOsVersion)
            append("; ")
            append("$encodedAppId/$encodedAppVersion")
            append(")")
        }
    }

    private fun setupCookieManager() {
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // Third-party cookies are allowed for this view only, through the per-WebView setting.
            setAcceptThirdPartyCookies(this@BeaconWebView, true)
        }
    }

    /**
     * Binds the chrome client and the download listener to the given activity; calling it again
     * replaces both.
     */
    fun attach(activity: FragmentActivity) {
        listeners.removeAll(BeaconCommandFilter(1))
        webChromeClient = BeaconWebChromeClient(activity)
        setupDownloadListener(activity)
    }

    /**
     * Sends the command straight away, without checking readiness, and ignores the script's
     * result; only `enqueueCommand` waits for the page.
     */
    fun dispatchCommand(command: BeaconCommand) {
        scope.launch {
            evaluateJavascript(command.toScript(context), null)
        }
    }

    /**
     * Both flags are needed. For example, after "SDK loaded" but before "ready", the command is
     * still queued and is sent later by `handleBeaconReady`.
     */
    fun enqueueCommand(command: BeaconCommand) {
        if (sdkLoaded && beaconReady) {
            dispatchCommand(command)
        } else {
            pendingCommands.add(command)
        }
    }

    /**
     * The handler is detached and the bridge removed before the page is unloaded, so nothing can
     * be called back during teardown. `super.destroy()` runs last because the view cannot be used
     * after it.
     */
    override fun destroy() {
        networkErrorHandler?.dismiss()
        // Assigning null runs the setter, but its reload branch needs a non-null value, so no
        // reload starts here.
        networkErrorHandler = null

        listeners.clear()
        pendingCommands.clear()

        try {
            removeJavascriptInterface("Android")
        } catch (e: Exception) {
            // Ignore errors during cleanup
        }

        webViewClient = Permission2()
        webChromeClient = null
        stopLoading()
        clearHistory()
        loadUrl("about:blank")

        (parent as? ViewGroup)?.removeView(this)
        super.destroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * The page is loaded under an https base URL, where the relative script tag would not point at
     * the assets, so the script text is inlined. The replace needs an exact match of the tag text;
     * if the template differs, nothing is inlined.
     */
    private fun loadWrapperHtml() {
        try {
            val htmlTemplate =
                context.assets.open("beacon_wrapper.html").use { stream ->
                    stream.bufferedReader().use { it.readText() }
                }
            val jsContent =
                context.assets.open("beacon_wrapper.js").use { stream ->
                    stream.bufferedReader().use { it.readText() }
                }

            val htmlContent =
                htmlTemplate
                    .replace(
                        "<script src=\"beacon_wrapper.js\"></script>",
                        "<script>$jsContent</script>",
                    )

            loadDataWithBaseURL(
                getCurrentBaseUrl(),
                htmlContent,
                "text/html",
                "UTF-8",
                null,
            )
        } catch (e: Exception) {
            val loggingEnabled =
                try {
                    DebugConfig.isLoggingEnabled()
                } catch (ignored: Exception) {
                    false
                }
            if (loggingEnabled) {
                AppLog.log.tag("BeaconWebView")
                AppLog.log.error(e, "Failed to load Beacon HTML content")
            }
            // This fallback loads from the asset URL, so `baseUrl` is not applied on this path.
            loadUrl("file:///android_asset/beacon_wrapper.html")
        }
    }

    companion object {
        @JvmStatic
        fun shouldOverrideUrl(
            view: BeaconWebView,
            url: String,
            hasGesture: Boolean,
        ): Boolean {
            if (!hasGesture) return true

            val allowedSchemes =
                listOf("file://", "about:", "data:", "javascript:")
            return allowedSchemes.any { url.startsWith(it) } ||
                Uri.parse(url).let { it.scheme == "https" && it.host == "beacon-v2.melvinia.net" }
        }

        @JvmStatic
        fun openExternalUrl(
            view: BeaconWebView,
            url: String,
        ) {
            try {
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url),
                    ).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }

                try {
                    val customTabsIntent =
                        CustomTabsIntent.Builder()
                            .setShowTitle(true)
                            .build()
                    customTabsIntent.launchUrl(view.context, Uri.parse(url))
                } catch (e: Exception) {
                    view.context.startActivity(intent)
                }
            } catch (e: Exception) {
                val loggingEnabled =
                    try {
                        DebugConfig.isLoggingEnabled()
                    } catch (ignored: Exception) {
                        false
                    }
                if (loggingEnabled) {
                    AppLog.log.tag("BeaconWebView")
                    AppLog.log.error(e, "Failed to open URL externally")
                }
            }
        }

        /**
         * Used by `BeaconCommandFilter` kind 0 to pick out init commands from the queue.
         */
        internal fun isSdkLoadedCommand(command: BeaconCommand): Boolean = command is InitBeacon
    }

    inner class BeaconJsBridge {
        private fun dispatchBackPressed(
            view: BeaconWebView,
            result: String,
        ) {
            // Only a trimmed "true" in any letter case gives false. For example, " TRUE " gives
            // false, while "false" or an empty string give true.
            val shouldShow = !result.trim().equals("true", ignoreCase = true)
            view.listeners.toList().forEach { listener ->
                listener.onVisibilityChanged(shouldShow)
            }
        }

        /**
         * The init command is sent before "ready" arrives, and all other commands stay queued. If
         * no `InitBeacon` is queued, nothing is sent and the queue is left unchanged.
         */
        private fun handleSdkLoaded(view: BeaconWebView) {
            view.sdkLoaded = true
            // Only the most recent init command is sent; older ones are dropped
            val commandToDispatch = view.pendingCommands.findLast { it is InitBeacon }

            if (commandToDispatch != null) {
                view.dispatchCommand(commandToDispatch)
                view.pendingCommands.removeAll(BeaconCommandFilter(0))
            }
        }

        private fun handleBeaconClosed(view: BeaconWebView) {
            val loggingEnabled =
                try {
                    DebugConfig.isLoggingEnabled()
                } catch (ignored: Exception) {
                    false
                }
            if (loggingEnabled) {
                AppLog.log.tag("BeaconWebView")
                AppLog.log.info("Beacon closed")
            }
            view.listeners.toList().forEach { listener ->
                listener.onClose()
            }
        }

        /**
         * After this, new commands queue again until both "SDK loaded" and "ready" are reported by
         * a new page.
         */
        private fun handleBeaconDestroyed(view: BeaconWebView) {
            view.sdkLoaded = false
            view.beaconReady = false
            view.hasAttemptedLoad = false
            view.pendingCommands.clear()
        }

        private fun handleBeaconOpened(view: BeaconWebView) {
            val loggingEnabled =
                try {
                    DebugConfig.isLoggingEnabled()
                } catch (ignored: Exception) {
                    false
                }
            if (loggingEnabled) {
                AppLog.log.tag("BeaconWebView")
                AppLog.log.info("Beacon opened")
            }
            view.listeners.toList().forEach { listener ->
                listener.onDestroy()
            }
        }

        /**
         * Listeners are told first, then a shown error is cleared, then the queue is flushed in
         * the order it was filled. If "SDK loaded" never came, any queued `InitBeacon` commands
         * are flushed here as well.
         */
        private fun handleBeaconReady(view: BeaconWebView) {
            view.beaconReady = true
            // This is the same list, not a copy, so the `clear()` below empties `pendingCommands`.
            val commands = view.pendingCommands

            view.listeners.toList().forEach { listener ->
                listener.onOpen()
            }

            view.networkErrorHandler?.let { handler ->
                if (handler.isErrorShown) {
                    handler.onRecovered.invoke()
                    handler.dismiss()
                }
            }

            commands.forEach { command ->
                view.dispatchCommand(command)
            }
            commands.clear()
        }

        private fun handleSdkLoadError(
            view: BeaconWebView,
            error: String,
        ) {
            // Without a handler, load errors are dropped. While a retry job is active, the error
            // is not shown again.
            view.networkErrorHandler?.let { handler ->
                val retryJob = handler.retryJob
                if (retryJob == null || !retryJob.isActive) {
                    handler.isErrorShown = true
                    handler.showError()
                }
            }
        }

        /**
         * The detailed message only goes to the log; the user sees a generic toast.
         */
        private fun handleBlobDataError(
            view: BeaconWebView,
            error: String,
        ) {
            val context = view.context
            val message = "Blob extraction failed: $error"
            val loggingEnabled =
                try {
                    DebugConfig.isLoggingEnabled()
                } catch (ignored: Exception) {
                    false
                }
            if (loggingEnabled) {
                AppLog.log.tag("DownloadHandler")
                AppLog.log.errorMessage(message)
            }
            Toast.makeText(context, "Failed to download file", Toast.LENGTH_SHORT).show()
        }

        /**
         * The page's event string is passed to `onMessage` unchanged.
         */
        private fun handleChatStarted(
            view: BeaconWebView,
            eventData: String,
        ) {
            view.listeners.toList().forEach { listener ->
                listener.onMessage(eventData)
            }
        }

        /**
         * The page's event string is passed to `onEvent` unchanged.
         */
        private fun handleEmailSent(
            view: BeaconWebView,
            eventData: String,
        ) {
            view.listeners.toList().forEach { listener ->
                listener.onEvent(eventData)
            }
        }

        @JavascriptInterface
        fun onBeaconSdkLoaded(): Boolean =
            this@BeaconWebView.post {
                handleSdkLoaded(this@BeaconWebView)
            }

        @JavascriptInterface
        fun onBeaconBackPressed(result: String): Boolean =
            this@BeaconWebView.post {
                dispatchBackPressed(this@BeaconWebView, result)
            }

        @JavascriptInterface
        fun onBeaconClosed(): Boolean =
            this@BeaconWebView.post {
                handleBeaconClosed(this@BeaconWebView)
            }

        @JavascriptInterface
        fun onBeaconDestroyed(): Boolean =
            this@BeaconWebView.post {
                handleBeaconDestroyed(this@BeaconWebView)
            }

        @JavascriptInterface
        fun onBeaconOpened(): Boolean =
            this@BeaconWebView.post {
                handleBeaconOpened(this@BeaconWebView)
            }

        @JavascriptInterface
        fun onBeaconReady(): Boolean =
            this@BeaconWebView.post {
                handleBeaconReady(this@BeaconWebView)
            }

        @JavascriptInterface
        fun onBeaconSdkLoadError(error: String): Boolean =
            this@BeaconWebView.post {
                handleSdkLoadError(this@BeaconWebView, error)
            }

        @JavascriptInterface
        fun onBlobDataError(error: String): Boolean =
            this@BeaconWebView.post {
                handleBlobDataError(this@BeaconWebView, error)
            }

        /**
         * The whole file arrives as one Base64 string. The post only moves the work onto the
         * view's thread before the save task is launched.
         */
        @JavascriptInterface
        fun onBlobDataReady(
            base64Data: String,
            filename: String,
            mimetype: String,
        ): Boolean {
            val view = this@BeaconWebView
            return view.post {
                val context = view.context
                // Runs in app.download's scope rather than this view's scope.
                app.download.scope.launch {
                    BlobSaveTask(base64Data, filename, mimetype, context).run()
                }
            }
        }

        @JavascriptInterface
        fun onChatStarted(eventData: String): Boolean =
            this@BeaconWebView.post {
                handleChatStarted(this@BeaconWebView, eventData)
            }

        @JavascriptInterface
        fun onEmailSent(eventData: String): Boolean =
            this@BeaconWebView.post {
                handleEmailSent(this@BeaconWebView, eventData)
            }
    }

    private fun setupDownloadListener(activity: Activity) {
        setDownloadListener(BeaconDownloadListener(activity, this))
    }
}
