/*
 * Handles file downloads started inside the Beacon web view. On Android versions before 10 (Q), a
 * missing storage write permission stops the download with a long toast. Otherwise, `blob:` URLs
 * are passed with the web view to `evaluateBlobFetch`, and any other URL only gets a short "not
 * supported" toast. Every exception raised along the way is logged (when debug logging is on) and
 * reported to the user with a toast.
 */
package com.melvinia.beacon.internal.presentation.webview

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.DownloadListener
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.download.evaluateBlobFetch
import beacon.DebugConfig
import logging.AppLog
import tracing.ActionHelper

class BeaconDownloadListener(
    private val activity: Activity,
    private val webView: BeaconWebView,
) : DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        try {
            ActionHelper.log("DownloadHandler", "Download started")

            // The permission is checked only below Android 10 (Q); from Q on this block is skipped
            // and the download goes straight to the URL check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                // A failure while reading the debug flag counts as "logging off", so it cannot
                // escape and prevent the toast that follows.
                val loggingEnabled =
                    try {
                        DebugConfig.isLoggingEnabled()
                    } catch (ignored: Exception) {
                        false
                    }
                if (loggingEnabled) {
                    AppLog.log.tag("DownloadHandler")
                    AppLog.log.warn("Storage permission not granted")
                }
                android.widget.Toast
                    .makeText(
                        activity,
                        "Storage permission required to download files. Please grant permission in app settings.",
                        android.widget.Toast.LENGTH_LONG,
                    ).show()
                return
            }

            // A `blob:` URL can only be resolved inside the page that created it, so the fetch is
            // started through the web view rather than by the app.
            if (url.startsWith("blob:")) {
                evaluateBlobFetch(webView, url)
            } else {
                Toast.makeText(
                    activity,
                    "Regular file downloads not yet supported",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        } catch (e: Exception) {
            // This catch also covers failures in the permission branch and in `evaluateBlobFetch`,
            // so a download attempt always ends with either a result or a user-visible toast.
            val loggingEnabled =
                try {
                    DebugConfig.isLoggingEnabled()
                } catch (ignored: Exception) {
                    false
                }
            if (loggingEnabled) {
                AppLog.log.tag("DownloadHandler")
                AppLog.log.error(e, "Failed to download file")
            }
            Toast
                .makeText(
                    activity,
                    "Failed to download file",
                    Toast.LENGTH_SHORT,
                ).show()
        }
    }
}
